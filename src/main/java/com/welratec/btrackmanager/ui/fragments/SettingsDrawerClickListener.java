/*
 * Click handler for the ui.adapter DrawerAdapter's settings items. It builds action_settings
 * directions with the clicked item's name as toReport and navigates through the NavController
 * found from the clicked view. The Intrinsics checks throw if the view or the item is null.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.view.View;

import androidx.navigation.Navigation;

import com.welratec.btrackmanager.model.DrawerItem;
import com.welratec.btrackmanager.ui.adapter.DrawerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDrawerClickListener implements DrawerAdapter.OnDrawerItemClickListener {

  SettingsDrawerClickListener() {
  }

  @Override
  public void onItemClick(View view, DrawerItem drawerItem, int position) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(drawerItem, "drawerItem");
    SettingsDirections.SettingsAction action = SettingsDirections.action();
    action.setReportName(drawerItem.getName());
    Navigation.findNavController(view).navigate(action);
  }
}
