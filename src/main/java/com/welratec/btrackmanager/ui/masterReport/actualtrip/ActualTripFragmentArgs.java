/*
 * Reads the emergencyTrip flag from a Bundle. When the key is absent, the default of true is kept.
 */
package com.welratec.btrackmanager.ui.masterReport.actualtrip;

import android.os.Bundle;

public class ActualTripFragmentArgs {
    private boolean emergencyTrip = true;

    private ActualTripFragmentArgs() {
    }

    public static ActualTripFragmentArgs fromBundle(Bundle bundle) {
        ActualTripFragmentArgs result = new ActualTripFragmentArgs();
        if (bundle.containsKey("emergencyTrip")) {
            result.emergencyTrip = bundle.getBoolean("emergencyTrip");
        }
        return result;
    }

    public boolean getEmergencyTrip() {
        return this.emergencyTrip;
    }
}
