/*
 * Gson model of a planned trip's end point. getDestinationLatLng builds a new LatLng from the two
 * coordinates on each call.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

/**
 * The end point of a planned trip, the counterpart of Source.
 */
public class Destination {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * Keeps 100.0 when the reply omits the key, because Gson runs this initializer through the
     * no-argument constructor.
     */
    @SerializedName("tolerance")
    private double tolerance = 100.0;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLng getDestinationLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public double getTolerance() {
        return tolerance;
    }
}
