package com.welratec.btrackmanager.ui.activity;

import android.os.Bundle;

public class ReportsSettingsArgs {
    /**
     * The name of the report to open, as ReportsDirections puts it under "toReport". Stays null
     * unless the bundle carries the key.
     */
    private String destination;

    private ReportsSettingsArgs() {
    }

    /**
     * The default is replaced only when the key is present. A null bundle (no extras) keeps it.
     */
    public static ReportsSettingsArgs fromBundle(Bundle bundle) {
        ReportsSettingsArgs result = new ReportsSettingsArgs();
        if (bundle != null && bundle.containsKey("toReport")) {
            result.destination = bundle.getString("toReport");
        }
        return result;
    }

    public String getDestination() {
        return this.destination;
    }
}
