/*
 * Holds a GPS device's model name, model id and the value sent under the odometer key, all kept as
 * strings read by Gson.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceItem implements Serializable {
    /**
     * Despite the field name, the JSON key odometer lands here, so getGpsDeviceDistCal returns
     * that key's value.
     */
    @SerializedName(value = "odometer")
    private String gpsDeviceDistCal;
    @SerializedName(value = "gps_device_model")
    private String gpsDeviceModel;
    @SerializedName(value = "gps_device_model_id")
    private String gpsDeviceModelId;

    public String getGpsDeviceDistCal() {
        return gpsDeviceDistCal;
    }

    public String getGpsDeviceModel() {
        return gpsDeviceModel;
    }

    public String getGpsDeviceModelId() {
        return gpsDeviceModelId;
    }

    public void setGpsDeviceDistCal(String gpsDeviceDistCal) {
        this.gpsDeviceDistCal = gpsDeviceDistCal;
    }

    public void setGpsDeviceModel(String gpsDeviceModel) {
        this.gpsDeviceModel = gpsDeviceModel;
    }

    public void setGpsDeviceModelId(String gpsDeviceModelId) {
        this.gpsDeviceModelId = gpsDeviceModelId;
    }
}
