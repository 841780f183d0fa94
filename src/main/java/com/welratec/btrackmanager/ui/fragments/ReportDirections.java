/*
 * Navigation directions for the action_report action, carrying one string argument under the key
 * toReport. The name is the literal text "null" until setReportName is called, and each
 * getArguments call builds a new Bundle.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.welratec.btrackmanager.R;

public class ReportDirections {
    public static ReportAction action() {
        return new ReportAction();
    }

    public static class ReportAction implements NavDirections {
        private String reportName = "null";

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("toReport", reportName);
            return bundle;
        }

        public ReportAction setReportName(String name) {
            this.reportName = name;
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_report;
        }
    }
}
