/*
 * Gson shapes for alert counts grouped two ways: by alert type, where each Alerts lists its
 * Vehicles, and by vehicle, where each Vehicles lists its Alerts. The two nested classes refer to
 * each other, so either level can nest the other, and totals and ids stay strings.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlertItem implements Serializable {

    @SerializedName("alerts")
    public List<Alerts> alerts;
    @SerializedName("vehicles")
    public List<Vehicles> vehicles;

    public static class Vehicles implements Serializable {

        @SerializedName("v_no")
        public String v_no;
        @SerializedName("total")
        public String total;
        @SerializedName("alerts")
        public List<Alerts> alerts;
        @SerializedName("v_id")
        public String v_id;
    }

    public static class Alerts implements Serializable {

        @SerializedName("alert_id")
        public String alert_id;
        @SerializedName("total")
        public String total;
        @SerializedName("vehicles")
        public List<Vehicles> vehicles;
        @SerializedName("type")
        public String type;
    }
}
