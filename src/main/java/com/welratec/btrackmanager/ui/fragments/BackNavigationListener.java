/*
 * Stateless shared click listener that finishes the activity returned by
 * ReportsSettingsActivity.Companion.getActivity(); because it holds no state, the single INSTANCE
 * is reused.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.view.View;

import com.welratec.btrackmanager.ui.activity.ReportsSettingsActivity;

final class BackNavigationListener implements View.OnClickListener {

  public static final BackNavigationListener INSTANCE = new BackNavigationListener();

  @Override
  public final void onClick(View view) {
    ReportsSettingsActivity.Companion.getActivity().finish();
  }
}
