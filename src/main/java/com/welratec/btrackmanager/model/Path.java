package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

/**
 * One point of a trip's travelled path. latLng has no JSON key: the caller fills it from latitude
 * and longitude.
 */
public class Path {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("data_status")
    private String dataStatus;

    private LatLng latLng;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * True only for "H" in either case, as for Stoppages: points sent late from the device's
     * history.
     */
    public boolean isHistoryPath() {
        return dataStatus != null && dataStatus.equalsIgnoreCase("H");
    }
}
