/*
 * Holds one trip row of an unplanned-trip detail report, filled by Gson from the JSON keys named
 * in @SerializedName, plus a serialNumber that the caller sets. getTableRowData turns the row into
 * five display strings: serial, distance with unit, duration, start time and end time. It uses the
 * saved date format and the 12/24-hour setting from CommonUtils, and Companion.getTitleItems
 * returns the five matching column headers. getFormatData builds the same five values with a fixed
 * dd-MM-yyyy pattern and an hour format the caller passes in. Locations, alert, id, millisecond
 * and total distance are carried for callers but appear in neither output.
 */
package com.welratec.btrackmanager.model;

import android.content.Context;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import com.google.gson.annotations.SerializedName;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.extra.util.DateUtils;
import com.welratec.report.overview.interfaces.ReportRowData;
import com.welratec.report.overview.model.ReportColumn;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class UnplannedTripDetailItem implements Serializable, ReportRowData {

    /**
     * The null argument only selects the synthetic constructor that takes
     * DefaultConstructorMarker, which forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The "" and 0 defaults stay in place for keys absent from the JSON, because Gson creates the
     * object through its implicit no-argument constructor, which runs these initializers.
     */
    @SerializedName("trip_id")
    private String tripId = "";
    @SerializedName("trip_duration")
    private String tripDuration = "";
    @SerializedName("trip_start_time")
    private long tripStartTime;
    @SerializedName("trip_millisecond")
    private long tripMillisecond;
    @SerializedName("trip_start_location")
    private String tripStartLocation = "";
    @SerializedName("trip_end_location")
    private String tripEndLocation = "";
    @SerializedName("trip_end_time")
    private long tripEndTime;
    @SerializedName("trip_distance")
    private String tripDistance = "";
    @SerializedName("trip_alert")
    private String tripAlert = "";
    @SerializedName("trip_distance_unit")
    private String tripDistanceUnit = "";
    @SerializedName("total_distance")
    private String totalDistance = "";
    private String serialNumber = "";

    /**
     * Distance is rounded with DecimalFormat("#.##") and the unit follows after a space, so
     * "7.126" with unit "km" gives "7.13 km" and "5.0" gives "5 km". Double.parseDouble runs with
     * no blank check here, so tripDistance must hold a number; the default "" throws
     * NumberFormatException. Both times share one pattern: "dd-MM-yyyy HH:mm" when is24HourFormat
     * is true, otherwise "dd-MM-yyyy hh:mm a".
     */
    public final String[] getFormatData(boolean is24HourFormat) {
        return new String[]{serialNumber,
                new StringBuilder().append(new DecimalFormat("#.##").format(Double.parseDouble(tripDistance))).append(" ").append(tripDistanceUnit).toString(),
                tripDuration,
                DateUtils.instance.formatMillis("dd-MM-yyyy " + (is24HourFormat ? "HH:mm" : "hh:mm a"), Long.valueOf(tripStartTime)), DateUtils.instance.formatMillis("dd-MM-yyyy " + (is24HourFormat ? "HH:mm" : "hh:mm a"), Long.valueOf(tripEndTime))
        };
    }

    public final String getSerialNumber()
    {
        return this.serialNumber;
    }

    // Start and end times both use the saved date format.
    @Override
    public ArrayList<String> getTableRowData(Context context) {
        // Element order must match Companion.getTitleItems. A null or whitespace-only tripDistance
        // yields an empty distance cell, with no unit, instead of reaching parseDouble, so a row
        // with the default "" still renders. Any other non-numeric text still throws
        // NumberFormatException. The pattern is built for each timestamp from the stored
        // PrefKeys.dateFormat, a space, and the time pattern CommonUtils returns for the current
        // 12/24-hour setting.
        return CollectionsKt.arrayListOf(new String[]{this.serialNumber, this.tripDistance == null || this.tripDistance.trim().isEmpty() ? "" : new DecimalFormat("#.##").format(Double.parseDouble(this.tripDistance)) + " " + this.tripDistanceUnit, this.tripDuration, DateUtils.instance.formatMillis(SessionPrefs.getInstance(context).getString(PrefKeys.dateFormat) + " " + CommonUtils.getTimeFormat(CommonUtils.is24HourFormat()), Long.valueOf(this.tripStartTime)), DateUtils.instance.formatMillis(SessionPrefs.getInstance(context).getString(PrefKeys.dateFormat) + " " + CommonUtils.getTimeFormat(CommonUtils.is24HourFormat()), Long.valueOf(this.tripEndTime))});
    }

    public final String getTotalDistance() {
        return this.totalDistance;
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

    public final String getTripEndLocation() {
        return this.tripEndLocation;
    }

    public final long getTripEndTime() {
        return this.tripEndTime;
    }

    public final String getTripId() {
        return this.tripId;
    }

    public final long getTripMillisecond() {
        return this.tripMillisecond;
    }

    public final String getTripStartLocation() {
        return this.tripStartLocation;
    }

    public final long getTripStartTime() {
        return this.tripStartTime;
    }

    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public final void setTripAlert(String tripAlert) {
        this.tripAlert = tripAlert;
    }

    /**
     * Both format methods parse this value as a double, so it should be numeric or blank.
     */
    public final void setTripDistance(String tripDistance) {
        this.tripDistance = tripDistance;
    }

    public final void setTripDistanceUnit(String tripDistanceUnit) {
        this.tripDistanceUnit = tripDistanceUnit;
    }

    public final void setTripDuration(String tripDuration) {
        this.tripDuration = tripDuration;
    }

    public final void setTripEndLocation(String tripEndLocation) {
        this.tripEndLocation = tripEndLocation;
    }

    public final void setTripEndTime(long tripEndTime) {
        this.tripEndTime = tripEndTime;
    }

    public final void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public final void setTripMillisecond(long tripMillisecond) {
        this.tripMillisecond = tripMillisecond;
    }

    public final void setTripStartLocation(String tripStartLocation) {
        this.tripStartLocation = tripStartLocation;
    }

    public final void setTripStartTime(long tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    /**
     * Groups the static column-title builder; its public constructor taking
     * DefaultConstructorMarker only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Column titles in the order of getTableRowData.
        public static ArrayList<ReportColumn> getTitleItems(Context context) {
            // Builds five ReportColumn entries, one per value in getTableRowData. Each title is
            // resolved from a string resource with the given Context. All five share the same
            // remaining constructor arguments, so a change to one column's settings is made in its
            // own call.
            ArrayList<ReportColumn> titleItems = new ArrayList<>();
            String srNoTitle = context.getString(R.string.master_sr_no);
            titleItems.add(new ReportColumn(srNoTitle, 0, false, 0, 14, null));
            String distanceTitle = context.getString(R.string.master_distance);
            titleItems.add(new ReportColumn(distanceTitle, 0, false, 0, 14, null));
            String durationTitle = context.getString(R.string.master_duration);
            titleItems.add(new ReportColumn(durationTitle, 0, false, 0, 14, null));
            String startTimeTitle = context.getString(R.string.master_start_time);
            titleItems.add(new ReportColumn(startTimeTitle, 0, false, 0, 14, null));
            String endTimeTitle = context.getString(R.string.master_end_time);
            titleItems.add(new ReportColumn(endTimeTitle, 0, false, 0, 14, null));
            return titleItems;
        }
    }
}
