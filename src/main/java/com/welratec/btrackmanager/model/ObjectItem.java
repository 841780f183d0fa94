/*
 * Gson model pairing a vehicle type name with its id, read from vehicle_type and vehicle_type_id;
 * the id is kept as the String received and is never parsed.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class ObjectItem {
    @SerializedName("vehicle_type")
    private String vehicleType;
    @SerializedName("vehicle_type_id")
    private String vehicleTypeId;

    public String getVehicleType() {
        return this.vehicleType;
    }

    public String getVehicleTypeId() {
        return this.vehicleTypeId;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }
}
