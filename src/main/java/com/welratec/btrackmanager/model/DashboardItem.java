/*
 * Holds dashboard totals parsed by Gson: alert, reminder and trip counts kept as strings, plus a
 * list of TripCount entries that pair an hour with a trip number. Nothing here converts or checks
 * the counts, and each field stays null when its JSON key is missing.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardItem {
    /**
     * Counts arrive as strings, so callers must parse them before doing arithmetic. A missing key
     * leaves the field null, not "0".
     */
    @SerializedName("alert_count")
    private String alertCount;
    @SerializedName("delayed_trip")
    private String delayedTrip;
    @SerializedName("emergency_trip")
    private String emergencyTrip;
    @SerializedName("ontime_trip")
    private String ontimeTrip;
    @SerializedName("reminder_count")
    private String reminderCount;
    @SerializedName("running_trip")
    private String runningTrip;
    @SerializedName("total_trip")
    private String totalTrip;
    /**
     * This is null, not empty, when trip_count is absent, so code that loops over it must check
     * for null first.
     */
    @SerializedName("trip_count")
    private List<TripCount> tripCount;

    public String getAlertCount() {
        return this.alertCount;
    }

    public String getDelayedTrip() {
        return this.delayedTrip;
    }

    public String getEmergencyTrip() {
        return this.emergencyTrip;
    }

    public String getOntimeTrip() {
        return this.ontimeTrip;
    }

    public String getReminderCount() {
        return this.reminderCount;
    }

    public String getRunningTrip() {
        return this.runningTrip;
    }

    public String getTotalTrip() {
        return this.totalTrip;
    }

    public List<TripCount> getTripCount() {
        return this.tripCount;
    }

    public void setAlertCount(String alertCount) {
        this.alertCount = alertCount;
    }

    public void setDelayedTrip(String delayedTrip) {
        this.delayedTrip = delayedTrip;
    }

    public void setEmergencyTrip(String emergencyTrip) {
        this.emergencyTrip = emergencyTrip;
    }

    public void setOntimeTrip(String ontimeTrip) {
        this.ontimeTrip = ontimeTrip;
    }

    public void setReminderCount(String reminderCount) {
        this.reminderCount = reminderCount;
    }

    public void setRunningTrip(String runningTrip) {
        this.runningTrip = runningTrip;
    }

    public void setTotalTrip(String totalTrip) {
        this.totalTrip = totalTrip;
    }

    public void setTripCount(List<TripCount> tripCount) {
        this.tripCount = tripCount;
    }

    /**
     * Both fields are ints, so a missing hour or trip key reads as 0 instead of null.
     */
    public static class TripCount {
        @SerializedName("hour")
        private int hour;
        @SerializedName("trip")
        private int trip;

        public int getHour() {
            return this.hour;
        }

        public int getTrip() {
            return this.trip;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setTrip(int trip) {
            this.trip = trip;
        }
    }
}
