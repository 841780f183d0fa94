/*
 * Gson model of one student's ride on an attendance trip: the annotated JSON keys fill the fields,
 * and the getters return them unchanged. Path points reuse the coordinate fields of
 * UnplannedTripMapItem.Point and add a setter that builds the LatLng from two doubles.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * One student's ride on an attendance trip: where and when the student boarded and alighted, and
 * the path the vehicle drove between.
 */
public class AttendanceTripMapItem {
    @SerializedName("start_location")
    private String startLocation;
    @SerializedName("end_location")
    private String endLocation;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("source")
    private Source source;
    @SerializedName("destination")
    private Destination destination;
    /**
     * Gson leaves this null when the reply has no "path" key, so a caller must check it before
     * iterating.
     */
    @SerializedName("path")
    private ArrayList<Path> path;

    public String getStartLocation() {
        return startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Source getSource() {
        return source;
    }

    public Destination getDestination() {
        return destination;
    }

    public ArrayList<Path> getPath() {
        return path;
    }

    public static class Path extends UnplannedTripMapItem.Point {
        /**
         * The inherited latLng field has no JSON key and stays null until this setter or the
         * LatLng overload is called.
         */
        public void setLatLng(double latitude, double longitude) {
            setLatLng(new LatLng(latitude, longitude));
        }
    }
}
