package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a trip's travelled path. latLng has no JSON key: the caller fills it from latitude
 * and longitude.
 */
public class Path extends UnplannedTripMapItem.Point {
    @SerializedName("data_status")
    private String dataStatus;

    /**
     * True only for "H" in either case, as for Stoppages: points sent late from the device's
     * history.
     */
    public boolean isHistoryPath() {
        return dataStatus != null && dataStatus.equalsIgnoreCase("H");
    }
}
