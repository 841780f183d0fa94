/*
 * Holds one vehicle's live-tracking filter state: its id, whether it is ticked, its vehicle
 * status, trip name and type, trip flag and running status. The constructor fills every field at
 * once. Setters then change fields one at a time, or status and trip labels together through the
 * three-argument setVehicleStatus. Trip name and type read back as "" when null, while the other
 * getters return their fields unchanged.
 */
package com.welratec.btrackmanager.model;

public class FilterLiveTrackingCheck {
    private String vehicleId;
    private boolean isChecked = true;
    private String vehicleStatus = "NODATA", tripName, tripType, runningStatus;
    private boolean tripStatus;

    public FilterLiveTrackingCheck(String vehicleId, boolean isChecked, String vehicleStatus, String tripName, String tripType, boolean tripStatus, String runningStatus) {
        this.vehicleId = vehicleId;
        this.isChecked = isChecked;
        this.vehicleStatus = vehicleStatus;
        this.tripName = tripName;
        this.tripType = tripType;
        this.tripStatus = tripStatus;
        this.runningStatus = runningStatus;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    /**
     * Returns "" in place of null so callers can compare or display the name without a null check;
     * getRunningStatus has no such fallback.
     */
    public String getTripName() {
        return tripName == null ? "" : tripName;
    }

    public boolean getTripStatus() {
        return tripStatus;
    }

    public String getTripType() {
        return tripType == null ? "" : tripType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public void setTripStatus(boolean tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    /**
     * Updates status, trip name and trip type in one call; tripStatus and runningStatus keep their
     * old values.
     */
    public void setVehicleStatus(String vehicleStatus, String tripName, String tripType) {
        this.vehicleStatus = vehicleStatus;
        this.tripName = tripName;
        this.tripType = tripType;
    }
}
