/*
 * Gson model of one playback point: position, angle, distance, speed and unit, status codes, time
 * strings, a location and a history flag, all read from short JSON keys.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

public class PlayPathItem {
    @SerializedName("agl")
    public String agl;
    /**
     * Private and set only through setHistoryStatus; it is read only through isHistoryPath.
     */
    @SerializedName("status")
    private String historyStatus;
    @SerializedName("km")
    public String km;
    @SerializedName("lat")
    public double lat;
    /**
     * The JSON key is lon, but the field is named lng.
     */
    @SerializedName("lon")
    public double lng;
    @SerializedName("loc")
    private String loc;
    @SerializedName("millis")
    private String millis;
    @SerializedName("spd")
    public String spd;
    @SerializedName("spdUnit")
    public String spdUnit;
    @SerializedName("sts")
    public String sts;
    @SerializedName("tm")
    public String tm;

    public String getAgl() {
        return this.agl;
    }

    public String getKm() {
        return this.km;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getLoc() {
        return this.loc;
    }

    public String getMillis() {
        return this.millis;
    }

    /**
     * Latitude and longitude default to 0.0 when absent, which gives the point 0,0.
     */
    public LatLng getPosition() {
        return new LatLng(this.lat, this.lng);
    }

    public String getSpd() {
        return this.spd;
    }

    public String getSpdUnit() {
        return this.spdUnit;
    }

    public String getSts() {
        return this.sts;
    }

    public String getTm() {
        return this.tm;
    }

    public boolean isHistoryPath() {
        // Case-insensitive match on "H"; historyStatus must be non-null, or equalsIgnoreCase
        // throws NullPointerException.
        return this.historyStatus.equalsIgnoreCase("H");
    }

    public void setHistoryStatus(String historyStatus) {
        this.historyStatus = historyStatus;
    }
}
