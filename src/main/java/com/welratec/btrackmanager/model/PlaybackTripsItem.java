/*
 * Describes one trip that can be played back, mapped from JSON by Gson. It holds two integer ids,
 * start and end times as longs, and name, status and type strings.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class PlaybackTripsItem {
    /**
     * Primitive int, so a key missing from the JSON leaves 0 rather than null; the same holds for
     * the long times and tripId.
     */
    @SerializedName("actual_trip_id")
    private int actualTripId;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("trip_id")
    private int tripId;
    @SerializedName("trip_name")
    private String tripName;
    @SerializedName("trip_status")
    private String tripStatus;
    @SerializedName("trip_type")
    private String tripType;

    public int getActualTripId() {
        return actualTripId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTripId() {
        return tripId;
    }

    public String getTripName() {
        return tripName;
    }

    /**
     * Maps a null trip_status to an empty string, so equalsIgnoreCase and similar calls on the
     * result never meet null.
     */
    public String getTripStatus() {
        return tripStatus==null?"":tripStatus;
    }

    public String getTripType() {
        return tripType;
    }

    public void setActualTripId(int actualTripId) {
        this.actualTripId = actualTripId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }
}
