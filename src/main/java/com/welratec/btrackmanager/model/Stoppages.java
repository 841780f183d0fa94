/*
 * Holds one stop along a route as read by Gson from JSON keys, along with display state (counter,
 * a LatLng and a marker object) that callers set afterwards through setters. Almost every accessor
 * is plain field access. The exceptions are the point name, which falls back to an empty string,
 * and the history check, which reads the status code.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

public class Stoppages {

    @SerializedName("data_status")
    private String dataStatus;

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    @SerializedName("halt_time")
    private String haltTime;

    @SerializedName("reach_time")
    private long reachTime;

    @SerializedName("stoppage_type")
    private String stoppageType;

    @SerializedName("student")
    private String student;

    @SerializedName("point_name")
    private String pointName;

    @SerializedName("tolerance")
    private double tolerance = 100;

    @SerializedName("delay")
    private String delay;

    private String counter;
    private LatLng latLng;
    private Object marker;

    public String getCounter() {
        return counter;
    }

    public String getDelay() {
        return delay;
    }

    public String getHaltTime() {
        return haltTime;
    }

    public double getLat() {
        return lat;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public double getLng() {
        return lng;
    }

    public Object getMarker() {
        return marker;
    }

    /**
     * Null becomes "", so callers can compare or concatenate without a null check; a stored ""
     * comes back as is.
     */
    public String getPointName() {
        return pointName == null ? "" : pointName;
    }

    public long getReachTime() {
        return reachTime;
    }

    public String getStoppageType() {
        return stoppageType;
    }

    public String getStudent() {
        return student;
    }

    public double getTolerance() {
        return tolerance;
    }

    /**
     * True only for a non-null status equal to "H" ignoring case, so "h" also counts, while null
     * or any other code gives false.
     */
    public boolean isHistoryStoppage() {
        return dataStatus != null && dataStatus.equalsIgnoreCase("H");
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setHaltTime(String haltTime) {
        this.haltTime = haltTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMarker(Object marker) {
        this.marker = marker;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setReachTime(long reachTime) {
        this.reachTime = reachTime;
    }

    public void setStoppageType(String stoppageType) {
        this.stoppageType = stoppageType;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
    }

}
