/*
 * Carries one flagged point of a playback track, read from JSON whose keys are mostly upper case,
 * such as LAT, LON, TM and TYPE. Distance, duration, speed and alert counts are kept as strings
 * exactly as received. Latitude and longitude are boxed Doubles, and getPosition turns them into a
 * LatLng for the map. As in PlayStopItem, the class carries a data_status flag read by
 * isHistoryStoppage, a tolerance string defaulting to "100.0" and an untyped marker slot.
 * getStatus hides a missing status behind an empty string.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class PlaybackFlag {
    /**
     * Boxed, so a missing LAT key leaves null rather than 0.0; getPosition unboxes it.
     */
    @SerializedName("LAT")
    private Double lat;
    @SerializedName("LON")
    private Double lon;
    /**
     * Boxed Long, so an absent millis key leaves null, and a caller that unboxes it must check for
     * that first.
     */
    @SerializedName("millis")
    private Long millis;
    @SerializedName("TM")
    private String tm;
    @SerializedName("TYPE")
    private String type;


    @SerializedName("students")
    private ArrayList<Students> students;

    @SerializedName("LOCATION")
    private String location;
    @SerializedName("NOOFALERT")
    private String  noofalert;
    @SerializedName("PARKING")
    private String parking;
    @SerializedName("ARRIVAL")
    private String  arrival;
    @SerializedName("DEPARTURE")
    private String  departure;
    @SerializedName("DISTANCE")
    private String distance;
    @SerializedName("TOTALDISTANCE")
    private String totaldistance;

    @SerializedName("AVGSPEED")
    private String avgspeed;
    @SerializedName("SPEEDUNIT")
    private String speedunit;
    @SerializedName("DURATION")
    private String duration;
    @SerializedName("TOTALDURATION")
    private String totalduration;

    @SerializedName("data_status")
    private String dataStatus;

    @SerializedName("status")
    private String status;

    /**
     * Same default as in PlayStopItem: the text "100.0", kept when the JSON has no
     * stoppage_distance_tolerance key.
     */
    @SerializedName("stoppage_distance_tolerance")
    private String tolerance =String.valueOf(100.0);

    private LatLng position;
    private Object marker;

    public String getArrival() {
        return arrival;
    }

    public String getAvgspeed() {
        return avgspeed;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public Double getLat() {
        return lat;
    }

    public String getLocation() {
        return location;
    }

    public Double getLon() {
        return lon;
    }

    public Object getMarker() {
        return marker;
    }

    public Long getMillis() {
        return millis;
    }

    public String getNoofalert() {
        return noofalert;
    }

    public String getParking() {
        return parking;
    }

    /**
     * Builds a new LatLng from lat and lon on each call. Both must be non-null, because unboxing a
     * null Double throws NullPointerException.
     */
    public LatLng getPosition() {
        return new LatLng(lat,lon);
    }

    public String getSpeedunit() {
        return speedunit;
    }

    /**
     * Returns an empty string in place of null, so callers can compare the result without a null
     * check; setStatus(null) is still stored as null.
     */
    public String getStatus() {
        return status==null?"":status;
    }

    public ArrayList<Students> getStudents() {
        return students;
    }

    public String getTm() {
        return tm;
    }

    public String getTolerance() {
        return tolerance;
    }

    public String getTotaldistance() {
        return totaldistance;
    }

    public String getTotalduration() {
        return totalduration;
    }

    public String getType() {
        return type;
    }

    /**
     * True only for "H" in either case; a null data_status gives false.
     */
    public boolean isHistoryStoppage() {
        return dataStatus!=null && dataStatus.equalsIgnoreCase("H");
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setMarker(Object marker) {
        this.marker = marker;
    }

    public void setMillis(Long millis) {
        this.millis = millis;
    }

    public void setNoofalert(String noofalert) {
        this.noofalert = noofalert;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setSpeedunit(String speedunit) {
        this.speedunit = speedunit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudents(ArrayList<Students> students) {
        this.students = students;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setTolerance(String tolerance) {
        this.tolerance = tolerance;
    }

    public void setTotaldistance(String totaldistance) {
        this.totaldistance = totaldistance;
    }

    public void setTotalduration(String totalduration) {
        this.totalduration = totalduration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
