/*
 * Fragment that turns the shared drawer layout into a reports list. It shows rvReportDrawer, hides
 * the settings and profile panels and sets the toolbar title. It fills the list with an app.drawer
 * DrawerAdapter whose clicks go to ReportDrawerClickListener. Views come from findCachedView, a
 * map from id to view for the current fragment view, which onDestroyView empties.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.widget.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import app.drawer.DrawerAdapter;

public final class ReportsFragment extends BaseFragment {

  private HashMap viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_drawer_layout;
  }

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(rootView, "rootView");
    RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rvReportDrawer);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvReportDrawer");
    recyclerView.setVisibility(View.VISIBLE);
    // SettingsFragment uses the same layout and shows these panels, so they are hidden here
    // explicitly.
    ConstraintLayout panel = (ConstraintLayout)this.findCachedView(R.id.panelSettingDrawer);
    Intrinsics.checkExpressionValueIsNotNull(panel, "panelSettingDrawer");
    panel.setVisibility(View.GONE);
    panel = (ConstraintLayout)this.findCachedView(R.id.panelProfile);
    Intrinsics.checkExpressionValueIsNotNull(panel, "panelProfile");
    panel.setVisibility(View.GONE);
    Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
    Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
    toolbar.setTitle(this.getMyContext().getString(R.string.reports));
    // Repeated lookups return the instance cached by the first call, so this is the same
    // RecyclerView.
    recyclerView = (RecyclerView)this.findCachedView(R.id.rvReportDrawer);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvReportDrawer");
    Context context = this.getMyContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView = (RecyclerView)this.findCachedView(R.id.rvReportDrawer);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvReportDrawer");
    context = this.getMyContext();
    recyclerView.setAdapter(new DrawerAdapter(context, new ReportDrawerClickListener()));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  /**
   * Creates the map on first use. On a cache hit the view is returned at once; otherwise it is
   * found under getView and stored. With no fragment view it returns null and caches nothing, and
   * the Intrinsics checks in initViews then throw.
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
