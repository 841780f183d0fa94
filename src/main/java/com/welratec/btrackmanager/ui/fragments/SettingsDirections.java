/*
 * Directions object for action_settings, used by SettingsDrawerClickListener. The toReport string
 * argument holds whatever setReportName last set, or the literal text "null" otherwise.
 * getArguments creates a new Bundle on each call rather than reusing one.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.welratec.btrackmanager.R;

public class SettingsDirections {
    public static SettingsAction action() {
        return new SettingsAction();
    }

    public static class SettingsAction implements NavDirections {
        private String reportName = "null";

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("toReport", reportName);
            return bundle;
        }

        public SettingsAction setReportName(String name) {
            this.reportName = name;
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_settings;
        }
    }
}
