/*
 * Models one tracked object with its sensors, as read from JSON by Gson. It holds identifiers for
 * company, device model, location, object and object type, the IMEI and SIM numbers, an odometer
 * value wrapped in DistCal, and a list of SensorsData entries. SensorsData in turn uses the nested
 * PortData type for its ports, so the two files describe one nested structure. The class is
 * Serializable and Comparable, but compareTo treats every pair as equal.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SensorItem implements Serializable,Comparable {


  @SerializedName("company_id")
  private String companyId;
  @SerializedName("device_model_id")
  private String deviceModelId;
  @SerializedName("dist_cal")
  private DistCal distCal;
  @SerializedName("imei_no")
  private String imeiNo;
  @SerializedName("location_id")
  private String locationId;
  @SerializedName("object_id")
  private String objectId;
  @SerializedName("object_name")
  private String objectName;
  @SerializedName("object_type_id")
  private String objectTypeId;
  @SerializedName("sim_no")
  private String simNo;
  /**
   * Stays null when sensors_data is absent from the JSON; no empty list is created in its place.
   */
  @SerializedName("sensors_data")
  private ArrayList<SensorsData>sensorsData;


  /**
   * Static nested class, so it can be built without an outer SensorItem. It wraps the single
   * odometer string found under dist_cal.
   */
  public static class DistCal {
    @SerializedName("odometer")
    private String odometer;

    public String getOdometer() {
      return odometer;
    }

    public void setOdometer(String odometer) {
      this.odometer = odometer;
    }
  }

  public static class PortData {
    @SerializedName("port_id")
    private String portId;
    @SerializedName("port_name")
    private String portName;
    private boolean isChecked;

    public String getPortId() {
      return portId;
    }

    public String getPortName() {
      return portName;
    }

    public boolean isChecked() {
      return isChecked;
    }

    public void setChecked(boolean checked) {
      isChecked = checked;
    }

    public void setPortId(String portId) {
      this.portId = portId;
    }

    public void setPortName(String portName) {
      this.portName = portName;
    }
  }

  public String getCompanyId() {
    return companyId;
  }

  public String getDeviceModelId() {
    return deviceModelId;
  }

  public DistCal getDistCal() {
    return distCal;
  }

  public String getImeiNo() {
    return imeiNo;
  }

  public String getLocationId() {
    return locationId;
  }

  public String getObjectId() {
    return objectId;
  }

  public String getObjectName() {
    return objectName;
  }

  public String getObjectTypeId() {
    return objectTypeId;
  }

  public ArrayList<SensorsData> getSensorsData() {
    return sensorsData;
  }

  public String getSimNo() {
    return simNo;
  }

  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  public void setDeviceModelId(String deviceModelId) {
    this.deviceModelId = deviceModelId;
  }

  public void setDistCal(DistCal distCal) {
    this.distCal = distCal;
  }

  public void setImeiNo(String imeiNo) {
    this.imeiNo = imeiNo;
  }

  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public void setObjectTypeId(String objectTypeId) {
    this.objectTypeId = objectTypeId;
  }

  public void setSensorsData(ArrayList<SensorsData> sensorsData) {
    this.sensorsData = sensorsData;
  }

  public void setSimNo(String simNo) {
    this.simNo = simNo;
  }

  @Override
  public int compareTo(Object o) {
    // Returns 0 for any argument, so all items compare equal, and a stable sort such as
    // Collections.sort leaves a list of them in its original order.
    return 0;
  }
}
