/*
 * Drawer item click handler. It navigates, through the NavController found from the clicked view,
 * with the action_reports directions and passes the item's name as the toReport argument. The
 * Intrinsics checks throw if the view or the item is null.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.view.View;

import androidx.navigation.Navigation;

import com.welratec.btrackmanager.model.DrawerItem;

import kotlin.jvm.internal.Intrinsics;

import app.drawer.DrawerAdapter;

public final class ReportDrawerClickListener implements DrawerAdapter.OnItemClickListener {

  ReportDrawerClickListener() {
  }

  @Override
  public void onItemClick(View view, DrawerItem drawerItem, int position) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(drawerItem, "drawerItem");
    ReportsDirections.ReportsAction action = ReportsDirections.action();
    action.setReportName(drawerItem.getName());
    Navigation.findNavController(view).navigate(action);
  }
}
