/*
 * Describes one sensor of a SensorItem: its id and name, the port it is attached to with that
 * port's id, name and value, a port specification id, and its list of ports as
 * SensorItem.PortData. Two unannotated fields, changedTime and isSensorChecked, are held alongside
 * the JSON values and changed through their setters.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SensorsData implements Serializable,Comparable {

  @SerializedName("sensor_id")
  private String sensorId;
  @SerializedName("sensor_name")
  private String sensorName;
  @SerializedName("attached_port_id")
  private String sensorPortId;
  @SerializedName("attached_port_name")
  private String sensorPortName;
  @SerializedName("attached_port_value")
  private String sensorPortValue;
  @SerializedName("port_specification_id")
  private String portSpecificationId;
  private String changedTime;
  private boolean isSensorChecked;
  /**
   * Shares PortData with SensorItem, so each port's checked flag lives on the PortData object
   * itself.
   */
  @SerializedName("ports")
  private ArrayList<SensorItem.PortData> ports;

  public String getChangedTime() {
    return changedTime;
  }

  public String getPortSpecificationId() {
    return portSpecificationId;
  }

  public ArrayList<SensorItem.PortData> getPorts() {
    return ports;
  }

  public String getSensorId() {
    return sensorId;
  }

  public String getSensorName() {
    return sensorName;
  }

  public String getSensorPortId() {
    return sensorPortId;
  }

  public String getSensorPortName() {
    return sensorPortName;
  }

  public String getSensorPortValue() {
    return sensorPortValue;
  }

  public boolean isSensorChecked() {
    return isSensorChecked;
  }

  public void setChangedTime(String changedTime) {
    this.changedTime = changedTime;
  }

  public void setPortSpecificationId(String portSpecificationId) {
    this.portSpecificationId = portSpecificationId;
  }

  public void setPorts(ArrayList<SensorItem.PortData> ports) {
    this.ports = ports;
  }

  public void setSensorChecked(boolean sensorChecked) {
    isSensorChecked = sensorChecked;
  }

  public void setSensorId(String sensorId) {
    this.sensorId = sensorId;
  }

  public void setSensorName(String sensorName) {
    this.sensorName = sensorName;
  }

  public void setSensorPortId(String sensorPortId) {
    this.sensorPortId = sensorPortId;
  }

  public void setSensorPortName(String sensorPortName) {
    this.sensorPortName = sensorPortName;
  }

  public void setSensorPortValue(String sensorPortValue) {
    this.sensorPortValue = sensorPortValue;
  }

  @Override
  public int compareTo(Object o) {
    // Always 0, so under this ordering every SensorsData equals every other.
    return 0;
  }
}
