/*
 * Shows a scrollable list of speed choices as radio buttons, or a placeholder panel in their
 * place. A host calls populateSpeeds to build the list with one choice pre-checked,
 * showNoSpeedPanel to swap in the placeholder, and getCheckedSpeed to read the choice back. Each
 * button's view id is its speed value, so the checked id is the speed itself. The view fields are
 * filled in initViews, so these calls need the fragment's view to exist.
 */
package com.welratec.btrackmanager.ui.fragments.tracking;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.widget.BaseFragment;

public class OverSpeedFragment extends BaseFragment {

    private RadioGroup radioGroup;
    private NestedScrollView scrollView;
    private ViewGroup noSpeedPanel;

    public static OverSpeedFragment newInstance() {
        return new OverSpeedFragment();
    }

    /**
     * Clears the group first, so repeated calls do not stack buttons. The ids run 5, 10, … 200
     * over the 40 passes. With selectedSpeed 35 the seventh button is checked, and a value off
     * that grid checks none. Any exception is printed and not rethrown.
     */
    public void populateSpeeds(int selectedSpeed, String speedUnit) {
        try {
            noSpeedPanel.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            radioGroup.removeAllViews();

            int id = 5;
            for (int i = 1; i <= 40; i++) {
                final AppCompatRadioButton radioButton = (AppCompatRadioButton) getMyContext().getLayoutInflater()
                        .inflate(R.layout.template_radiobutton, null);
                radioButton.setId(id);
                if (id == selectedSpeed) {
                    radioButton.setChecked(true);
                    // Posted because the new button has not been laid out yet. Bottom minus height
                    // is its top, so the list scrolls the checked row to the top edge.
                    scrollView.post(() -> scrollView.scrollTo(0, radioButton.getBottom() - radioButton.getHeight()));
                }

                radioButton.setText(String.valueOf(id).concat(" ").concat(speedUnit));
                id += 5;
                radioButton.setPadding(20, 20, 20, 20);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                radioButton.setCompoundDrawablePadding(20);
                radioGroup.addView(radioButton);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        radioGroup = view.findViewById(R.id.radio_group_value);
        scrollView = view.findViewById(R.id.scroll_view);
        noSpeedPanel = view.findViewById(R.id.panel_no_speed);
        setRetainInstance(true);
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_over_speed;
    }

    /**
     * Returns the checked button's speed, or -1 when nothing is checked, as RadioGroup reports.
     */
    public int getCheckedSpeed() {
        return radioGroup.getCheckedRadioButtonId();
    }

    public void showNoSpeedPanel() {
        scrollView.setVisibility(View.INVISIBLE);
        noSpeedPanel.setVisibility(View.VISIBLE);
    }
}
