/*
 * Navigation directions for action_reports, which ReportDrawerClickListener uses. The single
 * argument sits under toReport, and its value stays the literal text "null" unless setReportName
 * supplies a name. Every getArguments call returns a fresh Bundle.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.welratec.btrackmanager.R;

public class ReportsDirections {
    public static ReportsAction action() {
        return new ReportsAction();
    }

    public static class ReportsAction implements NavDirections {
        private String reportName = "null";

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("toReport", reportName);
            return bundle;
        }

        public ReportsAction setReportName(String name) {
            this.reportName = name;
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_reports;
        }
    }
}
