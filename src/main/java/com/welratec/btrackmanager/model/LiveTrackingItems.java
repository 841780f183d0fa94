/*
 * Gson model of a live-tracking response: per-status vehicle counts kept as strings, plus the list
 * of LiveTrackingModel vehicles. getVehicleCountByStatus picks a count for a trip filter and
 * formats it against the total. vehicleCount bundles the total, on-trip and off-trip counts for
 * callers that index them by position.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveTrackingItems {
    /**
     * Counts arrive as JSON strings and are never parsed here, so they pass to callers exactly as
     * sent, or as null when the key is missing.
     */
    @Expose
    @SerializedName("delayed_vehicles")
    private String delayedVehicles;
    @Expose
    @SerializedName("idle")
    private String idle;
    @Expose
    @SerializedName("inactive")
    private String inactive;
    @Expose
    @SerializedName("nodata")
    private String nodata;
    @Expose
    @SerializedName("off_trip_vehicles")
    private String offTripVehicles;
    @Expose
    @SerializedName("on_time_vehicles")
    private String onTimeVehicles;
    @Expose
    @SerializedName("on_trip_vehicles")
    private String onTripVehicles;
    @Expose
    @SerializedName("running")
    private String running;
    @Expose
    @SerializedName("stop")
    private String stop;
    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("vehicle_list")
    private ArrayList<LiveTrackingModel> vehicleList;

    public String getDelayedVehicles() {
        return this.delayedVehicles;
    }

    public String getIdle() {
        return this.idle;
    }

    public String getInactive() {
        return this.inactive;
    }

    public String getNodata() {
        return this.nodata;
    }

    public String getOffTripVehicles() {
        return this.offTripVehicles;
    }

    public String getOnTimeVehicles() {
        return this.onTimeVehicles;
    }

    public String getOnTripVehicles() {
        return this.onTripVehicles;
    }

    public String getRunning() {
        return this.running;
    }

    public String getStop() {
        return this.stop;
    }

    public String getTotal() {
        return this.total;
    }

    // Returns "count / total" for the on-trip or off-trip filter, otherwise just the total.
    public String getVehicleCountByStatus(String status) {
        // Matching is case-insensitive: "OnTrip" and "ONTRIP" both select the on-trip count.
        // status must be non-null, since toLowerCase is called on it directly.
        String lowerCase = status.toLowerCase();
        String count;
        if (lowerCase.equals("ontrip")) {
            count = getOnTripVehicles();
        } else if (lowerCase.equals("offtrip")) {
            count = getOffTripVehicles();
        } else {
            // Any status other than ontrip or offtrip, such as "all" or "idle", returns the bare
            // total with no slash.
            return getTotal();
        }
        if (status.equalsIgnoreCase("all")) {
            return getTotal();
        }
        // Example: an on-trip count of "12" and a total of "40" give "12 / 40". count must be
        // non-null for concat, while string concatenation appends a null total as the text "null".
        return count.concat(" / ").concat("" + getTotal());
    }

    public ArrayList<LiveTrackingModel> getVehicleList() {
        return this.vehicleList;
    }

    public void setDelayedVehicles(String delayedVehicles) {
        this.delayedVehicles = delayedVehicles;
    }

    public void setIdle(String idle) {
        this.idle = idle;
    }

    public void setInactive(String inactive) {
        this.inactive = inactive;
    }

    public void setNodata(String nodata) {
        this.nodata = nodata;
    }

    public void setOffTripVehicles(String offTripVehicles) {
        this.offTripVehicles = offTripVehicles;
    }

    public void setOnTimeVehicles(String onTimeVehicles) {
        this.onTimeVehicles = onTimeVehicles;
    }

    public void setOnTripVehicles(String onTripVehicles) {
        this.onTripVehicles = onTripVehicles;
    }

    public void setRunning(String running) {
        this.running = running;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVehicleList(ArrayList<LiveTrackingModel> vehicleList) {
        this.vehicleList = vehicleList;
    }

    /**
     * Fixed order: index 0 is total, 1 is on-trip, 2 is off-trip; any element is null if its key
     * was absent.
     */
    public String[] vehicleCount() {
        return new String[]{getTotal(), getOnTripVehicles(), getOffTripVehicles()};
    }
}
