/*
 * Full-screen dialog for choosing a speed filter across three tabs: speeds above a value, speeds
 * below a value, or no speed. Tab index, fragment list index and pager page share one order: 0
 * greater, 1 less, 2 none. Every switch and getTabAt call relies on that order. On opening, the
 * last saved tab and speed are restored from SessionPrefs. Save reports the choice to a
 * SpeedSelectionListener and stores it. Cancel reports whether a saved speed exists and may clear
 * the settings. The listener is found in onAttach, and the views are bound in onCreateView before
 * initViews uses them.
 */
package com.welratec.btrackmanager.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import com.google.android.material.tabs.TabLayout;
import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.ui.fragments.tracking.OverSpeedFragment;

import java.util.ArrayList;

public class DialogPlaybackSpeed extends androidx.appcompat.app.AppCompatDialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    Button btnCancel;
    Button btnSave;
    TabLayout tabLayout;
    ViewPager viewPager;
    private String[] tabTitles;
    private OverSpeedFragment noSpeedFragment;
    private OverSpeedFragment greaterSpeedFragment;
    private OverSpeedFragment lessSpeedFragment;
    private ArrayList<OverSpeedFragment> speedFragments;
    private SessionPrefs speedPrefs;
    /**
     * Holds the stored speed value read from speedValue, not a tab position. It is passed to
     * populateSpeeds so the matching button is pre-checked.
     */
    private int selectedTab = 0;
    private String speedUnit;
    private SpeedSelectionListener speedListener;

    private void initViews() {
        speedPrefs = new SessionPrefs(getActivity());
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        setCancelable(false);

        tabTitles = new String[]{getString(R.string.speed).concat(" >"),
                getString(R.string.speed).concat(" <"), getString(R.string.no_speed)};
        noSpeedFragment = OverSpeedFragment.newInstance();
        greaterSpeedFragment = OverSpeedFragment.newInstance();
        lessSpeedFragment = OverSpeedFragment.newInstance();

        speedFragments = new ArrayList<>();
        speedFragments.add(greaterSpeedFragment);
        speedFragments.add(lessSpeedFragment);
        speedFragments.add(noSpeedFragment);
        selectedTab = speedPrefs.getInt(PrefKeys.speedValue);

        // A limit of 3 keeps every page's fragment created, so populateSpeeds and showNoSpeedPanel
        // find their views whenever a tab is chosen.
        viewPager.setOffscreenPageLimit(speedFragments.size());
        SpeedPagerAdapter speedPagerAdapter = new SpeedPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(speedPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);

        // Posted so it runs after the tabs are populated. Selecting tab 0 while the pager is
        // already on page 0 fires no page change, so onPageSelected is called directly to fill
        // that list.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int selectTab = speedPrefs.getInt(PrefKeys.speedTabPosition);
                tabLayout.getTabAt(selectTab).select();
                if (selectTab == 0) {
                    onPageSelected(selectTab);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A list is filled only when its tab is selected. The greater page and the less page both
     * pre-check the same stored speed.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                greaterSpeedFragment.populateSpeeds(selectedTab, speedUnit);
                break;
            case 1:
                lessSpeedFragment.populateSpeeds(selectedTab, speedUnit);
                break;
            case 2:
                noSpeedFragment.showNoSpeedPanel();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                dismiss();
                if (speedListener != null) {
                    // The checked id of the fragment on the selected tab is the speed. The
                    // no-speed page never gets buttons, so there it is -1. Example: tab 1 with 30
                    // checked reports (true, false, 30) and stores speed 30 and tab 1. Tab 2
                    // reports (false, false, -1) and stores speed 0. Preferences are written only
                    // when a listener is attached.
                    int speedValue = speedFragments.get(tabLayout.getSelectedTabPosition()).getCheckedSpeed();
                    speedListener.onSpeedFilterSaved(speedValue > 0, tabLayout.getTabAt(0).isSelected(), speedValue);
                    speedPrefs.putInt(PrefKeys.speedValue, (speedValue > 0
                            ? speedFragments.get(tabLayout.getSelectedTabPosition()).getCheckedSpeed() : 0));
                    speedPrefs.putInt(PrefKeys.speedTabPosition, tabLayout.getSelectedTabPosition());
                }
                break;
            default:
                boolean noPerSpeedSelected;
                if (speedListener != null) {
                    // On Cancel, the speed settings are cleared only when the no-speed tab is not
                    // selected and no positive speed is stored. Example: stored speed 0 with tab 0
                    // selected clears them. The listener only learns whether a positive speed is
                    // stored.
                    noPerSpeedSelected = tabLayout.getTabAt(2).isSelected() || speedPrefs.getIntOrDefault(PrefKeys.speedValue, 0) > 0;
                    speedListener.onSpeedFilterChanged(speedPrefs.getIntOrDefault(PrefKeys.speedValue, 0) > 0);
                    if (!noPerSpeedSelected) {
                        speedPrefs.clearSpeedSettings();
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener takes precedence over the host activity.
        // If neither implements it, speedListener stays null and both buttons only dismiss.
        if (getParentFragment() instanceof SpeedSelectionListener) {
            speedListener = (SpeedSelectionListener) getParentFragment();
        } else if (context instanceof SpeedSelectionListener) {
            speedListener = (SpeedSelectionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_playback_speed, container, false);
        ButterKnife.bind(this, view);
        // A window feature must be requested before content is set, and DialogFragment sets the
        // dialog's content after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Must follow bind, because initViews uses the bound buttons, tab layout and pager.
        initViews();
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window is shown by super.onStart. Setting the layout afterwards stretches
            // it to fill the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * onSpeedFilterChanged receives, on Cancel, whether a positive speed is stored.
     * onSpeedFilterSaved receives, on Save, whether a speed was checked, whether the greater tab
     * is selected, and the checked id.
     */
    public interface SpeedSelectionListener {
        void onSpeedFilterChanged(boolean greaterSelected);

        void onSpeedFilterSaved(boolean speedEnabled, boolean greaterSelected, int speed);
    }

    private class SpeedPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private SpeedPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            // tabTitles is set in initViews before this adapter is created, so the pager sees 3
            // pages.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        // Returns the fragment to display for that page
        @Override
        public OverSpeedFragment getItem(int position) {
            return speedFragments.get(position);
        }

        // Keeps the fields on the fragments the pager actually shows, which may be restored ones.
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            OverSpeedFragment fragment = (OverSpeedFragment) super.instantiateItem(container, position);
            speedFragments.set(position, fragment);
            if (position == 0) {
                greaterSpeedFragment = fragment;
            } else if (position == 1) {
                lessSpeedFragment = fragment;
            } else {
                noSpeedFragment = fragment;
            }
            return fragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
