/*
 * One vehicle's live position and status as read from JSON by Gson, shown on the map as a cluster
 * item through VehicleClusterItem. Position, heading, status and type feed the overridden
 * interface methods, while the trip fields, the data status and the local isChecked flag serve
 * other callers. The class is Serializable, and every field type is itself serializable, so
 * instances can be passed in serialized form.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.btrackmanager.widget.map.VehicleClusterItem;

import java.io.Serializable;

public class LiveTrackingModel implements VehicleClusterItem, Serializable {
    @SerializedName("ANGLE")
    private Float angle;
    @SerializedName("DATA_STATUS")
    private String dataStatus;
    @SerializedName("inserted_time")
    private String insertedTime;
    private boolean isChecked = true;
    @SerializedName("LAT")
    private Double lat;
    @SerializedName("LON")
    private Double lon;
    /**
     * TRIP_STATUS is read into a primitive boolean, so an absent key means not on trip.
     */
    @SerializedName("TRIP_STATUS")
    private boolean onTrip;
    @SerializedName("TRIP_RUNNING_STATUS")
    private String runningStatus;
    @SerializedName("TRIP_NAME")
    private String tripName;
    @SerializedName("TRIP_TYPE")
    private String tripType;
    @SerializedName("VEHICLE_ID")
    private int vehicleId;
    @SerializedName("VEHICLE_NUMBER")
    private String vehicleNumber;
    @SerializedName("VEHICLESTATUS")
    private String vehiclestatus;
    @SerializedName("VEHICLETYPE")
    private String vehicletype;

    @Override
    public float getAngle() {
        // Unboxes the Float, so angle must be non-null; a missing ANGLE key makes this throw
        // NullPointerException.
        return this.angle.floatValue();
    }

    public String getInsertedTime() {
        return this.insertedTime;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getLon() {
        return this.lon;
    }

    @Override
    public LatLng getPosition() {
        // Both lat and lon must be non-null for the same reason. LatLng clamps latitude to -90..90
        // and wraps longitude, so a longitude of 190 becomes -170.
        return new LatLng(this.lat.doubleValue(), this.lon.doubleValue());
    }

    /**
     * Null maps to "" here, but getTripName and getTripType return null unchanged.
     */
    public String getRunningStatus() {
        String runningStatus = this.runningStatus;
        return runningStatus == null ? "" : runningStatus;
    }

    /**
     * Cluster items get no title or snippet; both getters return null.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getTripName() {
        return this.tripName;
    }

    public String getTripType() {
        return this.tripType;
    }

    public int getVehicleId() {
        return this.vehicleId;
    }

    public String getVehicleNumber() {
        return this.vehicleNumber;
    }

    @Override
    public String getVehicleStatus() {
        return this.vehiclestatus;
    }

    @Override
    public String getVehicleType() {
        return this.vehicletype;
    }

    /**
     * Reads the same field as getVehicleStatus. setVehicleStatus and setVehiclestatus both write
     * it, and setChecked and setIsChecked both write isChecked.
     */
    public String getVehiclestatus() {
        return this.vehiclestatus;
    }

    public String getVehicletype() {
        return this.vehicletype;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isHistoryData() {
        // Case-insensitive match on "H", so "h" also counts; dataStatus must be set, because
        // calling equalsIgnoreCase on null throws NullPointerException.
        return this.dataStatus.equalsIgnoreCase("H");
    }

    public boolean isOnTrip() {
        return this.onTrip;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setInsertedTime(String insertedTime) {
        this.insertedTime = insertedTime;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setOnTrip(boolean onTrip) {
        this.onTrip = onTrip;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVehicleStatus(String vehiclestatus) {
        this.vehiclestatus = vehiclestatus;
    }

    public void setVehiclestatus(String vehiclestatus) {
        this.vehiclestatus = vehiclestatus;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }
}
