/*
 * Holds one alert parsed from upper-case JSON keys, with its coordinates as doubles; getPosition
 * wraps them in a new LatLng on each call for map use.
 */
package com.welratec.btrackmanager.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlertDetailItem implements Serializable {

    @SerializedName("LON")
    public double LON;
    @SerializedName("LAT")
    public double LAT;
    @SerializedName("CATEGORY")
    public String CATEGORY;
    @SerializedName("COMMENT")
    public String COMMENT;
    @SerializedName("ALERT")
    public String ALERT;
    @SerializedName("CONNECTEDENTITY")
    public String CONNECTEDENTITY;
    @SerializedName("ALERTDATE")
    public String ALERTDATE;
    @SerializedName("VEHICLENO")
    public String VEHICLENO;
    @SerializedName("MILLISECOND")
    public long MILLISECOND;
    @SerializedName("LOCATION")
    public String LOCATION;

    private Object marker;
    private String alertNo;

    public String getAlertNo() {
        return alertNo;
    }

    public String getCONNECTEDENTITY() {
        return CONNECTEDENTITY;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public long getMILLISECOND() {
        return MILLISECOND;
    }

    public Object getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return new LatLng(LAT, LON);
    }

    public void setAlertNo(String alertNo) {
        this.alertNo = alertNo;
    }

    public void setMarker(Object marker) {
        this.marker = marker;
    }
}
