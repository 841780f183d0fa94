/*
 * Holds one per-vehicle row of an unplanned-trip summary report, filled by Gson from the JSON keys
 * in @SerializedName. getTableRowData produces five display strings: vehicle number, total trips,
 * rounded distance with unit, duration and alert. Companion.getTitleItems returns the headers in
 * that same order. getFormatData returns the same five values as an array but without the
 * blank-distance guard. tripId and vehicleId are carried for callers but appear in neither output.
 */
package com.welratec.btrackmanager.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import com.welratec.btrackmanager.R;
import com.welratec.report.overview.interfaces.ReportRowData;
import com.welratec.report.overview.model.ReportColumn;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class UnplannedTripSummaryItem implements Serializable, ReportRowData {

    /**
     * Passing null selects the synthetic DefaultConstructorMarker constructor, which forwards to
     * the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Every field is a String defaulting to "", and Gson keeps that default for absent keys
     * because it runs the implicit no-argument constructor first. totalTrips, duration and alert
     * are shown exactly as received, with no parsing.
     */
    @SerializedName("trip_id")
    private String tripId = "";
    @SerializedName("vehicle_id")
    private String vehicleId = "";
    @SerializedName("vehicle_no")
    private String vehicleNumber = "";
    @SerializedName("total_trips")
    private String totalTrips = "";
    @SerializedName("trip_distance")
    private String tripDistance = "";
    @SerializedName("trip_distance_unit")
    private String tripDistanceUnit = "";
    @SerializedName("trip_duration")
    private String tripDuration = "";
    @SerializedName("trip_alert")
    private String tripAlert = "";

    /**
     * Requires tripDistance to parse as a double. "12.5" with unit "km" gives "12.5 km" and
     * "3.456" gives "3.46 km", while the default "" throws NumberFormatException. The array order
     * is the same as in getTableRowData.
     */
    public final String[] getFormatData() {
        return new String[]{vehicleNumber,totalTrips,new StringBuilder().append(new DecimalFormat("#.##").format(Double.parseDouble(tripDistance))).append(" ").append(tripDistanceUnit).toString(),tripDuration, tripAlert};
    }

    @Override
    public ArrayList<String> getTableRowData(Context context) {
        // A null or blank tripDistance gives an empty distance cell, so the unit is dropped too;
        // other non-numeric text still throws NumberFormatException from parseDouble. Reordering
        // these values needs the same change in Companion.getTitleItems, or headers and cells will
        // no longer line up.
        return CollectionsKt.arrayListOf(new String[]{this.vehicleNumber, this.totalTrips, this.tripDistance == null || this.tripDistance.trim().isEmpty() ? "" : new DecimalFormat("#.##").format(Double.parseDouble(this.tripDistance)) + " " + this.tripDistanceUnit, this.tripDuration, this.tripAlert});
    }

    public final String getTotalTrips() {
        return this.totalTrips;
    }

    public final String getTripAlert() {
        return this.tripAlert;
    }

    public final String getTripDistance() {
        return this.tripDistance;
    }

    public final String getTripDistanceUnit() {
        return this.tripDistanceUnit;
    }

    public final String getTripDuration() {
        return this.tripDuration;
    }

    public final String getTripId() {
        return this.tripId;
    }

    public final String getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNumber() {
        return this.vehicleNumber;
    }

    public final void setTotalTrips(String totalTrips) {
        this.totalTrips = totalTrips;
    }

    public final void setTripAlert(String tripAlert) {
        this.tripAlert = tripAlert;
    }

    public final void setTripDistance(String tripDistance) {
        this.tripDistance = tripDistance;
    }

    public final void setTripDistanceUnit(String tripDistanceUnit) {
        this.tripDistanceUnit = tripDistanceUnit;
    }

    public final void setTripDuration(String tripDuration) {
        this.tripDuration = tripDuration;
    }

    public final void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public final void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Column titles in the order of getTableRowData.
        public static ArrayList<ReportColumn> getTitleItems(Context context) {
            // Titles are resolved through the given Context, so they follow its resources and
            // locale. All five columns share the same fixed constructor arguments.
            ArrayList<ReportColumn> titleItems = new ArrayList<>();
            String vehicleTitle = context.getString(R.string.master_vehicle);
            titleItems.add(new ReportColumn(vehicleTitle, 0, false, 0, 14, null));
            String totalTripsTitle = context.getString(R.string.master_total_trips);
            titleItems.add(new ReportColumn(totalTripsTitle, 0, false, 0, 14, null));
            String distanceTitle = context.getString(R.string.master_distance);
            titleItems.add(new ReportColumn(distanceTitle, 0, false, 0, 14, null));
            String durationTitle = context.getString(R.string.master_duration);
            titleItems.add(new ReportColumn(durationTitle, 0, false, 0, 14, null));
            String alertTitle = context.getString(R.string.master_alert);
            titleItems.add(new ReportColumn(alertTitle, 0, false, 0, 14, null));
            return titleItems;
        }
    }
}
