/*
 * Holds a reference point as latitude and longitude doubles plus a tolerance, all read from JSON
 * by Gson; getSourceLatLng combines the two coordinates into a map LatLng.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

public class Source {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * A double here, unlike the string tolerance in PlayStopItem and PlaybackFlag. The value 100.0
     * stays when the JSON has no tolerance key.
     */
    @SerializedName("tolerance")
    private double tolerance=100.0;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLng getSourceLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public double getTolerance() {
        return tolerance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
    }
}
