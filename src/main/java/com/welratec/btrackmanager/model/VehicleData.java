/*
 * Vehicle entry read by Gson from vehicle_id and vehicle_no, plus isVehicle and status, which have
 * no @SerializedName and so match only keys with those exact field names. The three constructors
 * cover Gson or default creation, an entry built from a number and flag, and a fully specified
 * entry.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class VehicleData {

    @SerializedName("vehicle_id")
    public int vehicleId = 0;
    @SerializedName("vehicle_no")
    public String vehicleNo = null;
    private boolean isVehicle = true;

    /**
     * Stays "NODATA" under the first two constructors; only the four-argument constructor or
     * setStatus changes it.
     */
    private String status = "NODATA";

    public VehicleData() {
        this.isVehicle = true;
    }

    /**
     * vehicleId stays 0 and status stays "NODATA" for entries built this way.
     */
    public VehicleData(String vehicleNo, boolean isVehicle) {
        this.vehicleNo = vehicleNo;
        this.isVehicle = isVehicle;
    }

    public VehicleData(boolean isVehicle, int vehicleId, String vehicleNo, String status) {
        this.isVehicle = isVehicle;
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public int getVehicleId() {
        return this.vehicleId;
    }

    public String getVehicleNo() {
        return this.vehicleNo;
    }

    public boolean isVehicle() {
        return this.isVehicle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVehicle(boolean isVehicle) {
        this.isVehicle = isVehicle;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
