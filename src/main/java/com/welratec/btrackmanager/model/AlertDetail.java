/*
 * Gson holder for an alert summary: a total and a date as strings, plus a list of Alerts, each
 * with a time, a location, a comment and lat/lon kept as strings. The public fields are filled
 * directly, and a missing key leaves its field null.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertDetail implements Serializable {

    @SerializedName("total")
    public String total;
    @SerializedName("date")
    public String date;
    @SerializedName("alerts")
    public ArrayList<Alerts> alerts;

    public static class Alerts implements Serializable {

        @SerializedName("time")
        public String time;
        @SerializedName("location")
        public String location;
        @SerializedName("comment")
        public String comment;
        @SerializedName("lat")
        public String lat;
        @SerializedName("lon")
        public String lon;
    }
}
