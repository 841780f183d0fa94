/*
 * Holds one trip summary row as parsed by Gson: an id, a name and a type, a vehicle id and name,
 * visited points, and start and end times.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an item can be passed whole where Java serialization is used; every field is a
 * String or a Long.
 */
public class EmergencyTripSummaryItem implements Serializable {
    /**
     * Start and end times are boxed Longs, so they are null when the JSON lacks them, and unboxing
     * a null one into a long throws NullPointerException.
     */
    @Expose
    @SerializedName(value = "trip_end_time")
    private Long tripEndTime;
    /**
     * The trip id is kept as a string, exactly as the JSON gives it.
     */
    @Expose
    @SerializedName(value = "trip_id")
    private String tripId;
    @Expose
    @SerializedName(value = "trip_name")
    private String tripName;
    @Expose
    @SerializedName(value = "trip_start_time")
    private Long tripStartTime;
    @Expose
    @SerializedName(value = "trip_type")
    private String tripType;
    @Expose
    @SerializedName(value = "vehicle_id")
    private String vehicleId;
    @Expose
    @SerializedName(value = "vehicle_name")
    private String vehicleName;
    /**
     * visited_points is kept as text, so any count or list inside it is left for the caller to
     * parse.
     */
    @Expose
    @SerializedName(value = "visited_points")
    private String visitedPoints;

    public Long getTripEndTime() {
        return this.tripEndTime;
    }

    public String getTripId() {
        return this.tripId;
    }

    public String getTripName() {
        return this.tripName;
    }

    public Long getTripStartTime() {
        return this.tripStartTime;
    }

    public String getTripType() {
        return this.tripType;
    }

    public String getVehicleId() {
        return this.vehicleId;
    }

    public String getVehicleName() {
        return this.vehicleName;
    }

    public String getVisitedPoints() {
        return this.visitedPoints;
    }

    public void setTripEndTime(Long tripEndTime) {
        this.tripEndTime = tripEndTime;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public void setTripStartTime(Long tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVisitedPoints(String visitedPoints) {
        this.visitedPoints = visitedPoints;
    }
}
