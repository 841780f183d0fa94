/*
 * Fragment that turns the shared drawer layout into a settings screen. It shows rvSettingDrawer
 * and the settings and profile panels, hides rvReportDrawer, sets the toolbar title, and shows the
 * user name from the session. The list uses the ui.adapter DrawerAdapter, whose clicks go to
 * SettingsDrawerClickListener, and tapping viewProfile opens SettingsActivity. Views come from
 * findCachedView, which is cleared in onDestroyView.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.PrefKeys;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.ui.activity.SettingsActivity;
import com.welratec.btrackmanager.ui.adapter.DrawerAdapter;
import com.welratec.btrackmanager.widget.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SettingsFragment extends BaseFragment {

  private HashMap viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_drawer_layout;
  }

  @Override
  protected void initViews(View rootView, final Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(rootView, "rootView");
    RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rvSettingDrawer);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvSettingDrawer");
    recyclerView.setVisibility(View.VISIBLE);
    // ReportsFragment uses the same layout and shows the reports list, so it is hidden here and
    // both panels are made visible.
    recyclerView = (RecyclerView)this.findCachedView(R.id.rvReportDrawer);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvReportDrawer");
    recyclerView.setVisibility(View.GONE);
    ConstraintLayout panel = (ConstraintLayout)this.findCachedView(R.id.panelSettingDrawer);
    Intrinsics.checkExpressionValueIsNotNull(panel, "panelSettingDrawer");
    panel.setVisibility(View.VISIBLE);
    panel = (ConstraintLayout)this.findCachedView(R.id.panelProfile);
    Intrinsics.checkExpressionValueIsNotNull(panel, "panelProfile");
    panel.setVisibility(View.VISIBLE);
    Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
    Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
    toolbar.setTitle(this.getMyContext().getString(R.string.settings));
    // The view is cast to AppCompatTextView but held as a TextView, since only setText is needed.
    TextView userNameView = (AppCompatTextView)this.findCachedView(R.id.tvUserName);
    Intrinsics.checkExpressionValueIsNotNull(userNameView, "tvUserName");
    // The user name is read from the session under userName.
    userNameView.setText(this.getSessionHelper().getString(PrefKeys.userName));
    recyclerView = (RecyclerView)this.findCachedView(R.id.rvSettingDrawer);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvSettingDrawer");
    Context context = this.getMyContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // Both lookups return the same cached RecyclerView, so the layout manager and the adapter are
    // set on one list.
    recyclerView = (RecyclerView)this.findCachedView(R.id.rvSettingDrawer);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvSettingDrawer");
    context = this.getMyContext();
    recyclerView.setAdapter(new DrawerAdapter(context, new SettingsDrawerClickListener()));
    this.findCachedView(R.id.viewProfile).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // The anonymous listener reaches the fragment through SettingsFragment.this to call
        // openActivity on each tap.
        SettingsFragment.this.openActivity(SettingsActivity.class);
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Emptying the cache keeps views of the destroyed hierarchy from being returned once the
    // fragment's view is recreated.
    this.clearViewCache();
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  /**
   * Memoises findViewById by id. Example: the first call for toolbar searches the root and stores
   * the view, and later calls return the stored one. When getView is null it returns null and
   * caches nothing. An id absent from the layout is stored as null and searched again on the next
   * call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(viewId);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }
}
