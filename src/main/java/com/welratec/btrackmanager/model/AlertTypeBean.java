/*
 * Holds one alert type for a checkable list, with Gson filling typeName from "alarm" and alertId
 * from "alarm_category_id". isCheck starts true, so items built by Gson or by the two-argument
 * constructor begin checked unless a value is given through the three-argument constructor or
 * setCheck.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

public class AlertTypeBean {

    @SerializedName("alarm")
    private String typeName;

    private boolean isCheck = true;

    @SerializedName("alarm_category_id")
    private int alertId;

    public AlertTypeBean() {
    }

    public AlertTypeBean(int alertId, String typeName, boolean isCheck) {
        this.typeName = typeName;
        this.isCheck = isCheck;
        this.alertId = alertId;
    }

    public AlertTypeBean(int alertId, String typeName) {
        this.typeName = typeName;
        this.alertId = alertId;
    }

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
