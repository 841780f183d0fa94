/*
 * Models one trip received as JSON and turns it into seven display columns for reports and tables.
 * getFormatData and getTableRowData both emit vehicle number, trip type, trip name, formatted
 * start and end times, delay and alert, in that order. Companion.getTitleItems returns the seven
 * matching headers in the same order, so the three must change together. getFormatData takes the
 * 12- or 24-hour choice as an argument, while getTableRowData builds its pattern from the
 * SessionPrefs date format and a CommonUtils time format. Items sort by the calendar day of
 * tripTime only.
 */
package com.welratec.btrackmanager.model;

import android.content.Context;

import app.common.base.callback.TableItem;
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
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class ActualTripItem implements Comparable<ActualTripItem>, Serializable, TableItem , ReportRowData {
    public static final Companion Companion = new Companion(null);

    @SerializedName("trip_id")
    private String tripId = "";

    @SerializedName("trip_type")
    private String tripType = "";

    @SerializedName("trip_name")
    private String tripName = "";

    /**
     * startTime, endTime and tripTime are handed to DateUtils.formatMillis as millisecond values,
     * and each stays 0 when its key is missing from the JSON.
     */
    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("imei_no")
    private String imeiNo = "";

    @SerializedName("vehicle_number")
    private String vehicleNumber = "";

    @SerializedName("vehicle_id")
    private int vehicleId;

    @SerializedName("trip_time")
    private long tripTime;

    @SerializedName("delay_time")
    private String delayTime = "";

    @SerializedName("alert")
    private String alert = "";

    @SerializedName("trip_category")
    private String tripCategory = "";


    public final String getAlert() {
        return this.alert;
    }

    public final String getDelayTime() {
        return this.delayTime;
    }


    public final long getEndTime() {
        return this.endTime;
    }

    /**
     * Returns a new seven-slot array. The pattern is "dd-MM-yyyy HH:mm" when is24Hour is true and
     * "dd-MM-yyyy hh:mm a" otherwise, so a start at 14:05 shows as 14:05 in the first case and as
     * 02:05 with an AM/PM marker in the second.
     */
    public final String[] getFormatData(boolean is24Hour) {
        String[] formatData = new String[7];
        formatData[0] = this.vehicleNumber;
        formatData[1] = this.tripType;
        formatData[2] = this.tripName;
        StringBuilder dateFormatSB = new StringBuilder().append("dd-MM-yyyy ");

        formatData[3] = DateUtils.instance.formatMillis(
                is24Hour ?
                        dateFormatSB.append("HH:mm").toString() :
                        dateFormatSB.append("hh:mm a").toString()
                , this.startTime);

        // A second builder is needed because the first already holds the full start pattern, and
        // appending to it again would repeat the time part.
        StringBuilder dateFormatSB_2 = new StringBuilder().append("dd-MM-yyyy ");

        // The condition here is negated compared with the start column, but the branches are
        // swapped too, so both time columns use the same pattern for a given is24Hour.
        formatData[4] = DateUtils.instance.formatMillis(
                !is24Hour ?
                        dateFormatSB_2.append("hh:mm a").toString() :
                        dateFormatSB_2.append("HH:mm").toString()
                , this.endTime);

        formatData[5] = this.delayTime;
        formatData[6] = this.alert;
        return formatData;
    }


    public final String getImeiNo() {
        return this.imeiNo;
    }


    public final long getStartTime() {
        return this.startTime;
    }


    public final String getTripCategory() {
        return this.tripCategory;
    }

    public final String getTripId() {
        return this.tripId;
    }

    public final String getTripName() {
        return this.tripName;
    }

    public final long getTripTime() {
        return this.tripTime;
    }

    public final String getTripType() {
        return this.tripType;
    }


    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNumber() {
        return this.vehicleNumber;
    }

    public final void setAlert(String alert) {
        Intrinsics.checkParameterIsNotNull(alert, "<set-?>");
        this.alert = alert;
    }

    public final void setDelayTime(String delayTime) {
        Intrinsics.checkParameterIsNotNull(delayTime, "<set-?>");
        this.delayTime = delayTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setImeiNo(String imeiNo) {
        Intrinsics.checkParameterIsNotNull(imeiNo, "<set-?>");
        this.imeiNo = imeiNo;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setTripCategory(String tripCategory) {
        Intrinsics.checkParameterIsNotNull(tripCategory, "<set-?>");
        this.tripCategory = tripCategory;
    }

    public final void setTripId(String tripId) {
        Intrinsics.checkParameterIsNotNull(tripId, "<set-?>");
        this.tripId = tripId;
    }

    public final void setTripName(String tripName) {
        Intrinsics.checkParameterIsNotNull(tripName, "<set-?>");
        this.tripName = tripName;
    }

    public final void setTripTime(long tripTime) {
        this.tripTime = tripTime;
    }

    public final void setTripType(String tripType) {
        Intrinsics.checkParameterIsNotNull(tripType, "<set-?>");
        this.tripType = tripType;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        Intrinsics.checkParameterIsNotNull(vehicleNumber, "<set-?>");
        this.vehicleNumber = vehicleNumber;
    }


    /**
     * getDate exposes tripTime rather than startTime, boxed as a Long, and getName returns the
     * trip name.
     */
    public Long getDate() {
        return this.tripTime;
    }

    public String getName() {
        return this.tripName;
    }

    /**
     * Builds the same seven values as getFormatData, but its pattern is the stored dateFormat
     * preference, a space, then the pattern CommonUtils.getTimeFormat gives for
     * CommonUtils.is24HourFormat(). Both the preference and the time format are read again for
     * each of the two time columns.
     */
    @Override
    public ArrayList<String> getTableRowData(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String[] dateFormat = new String[7];
        dateFormat[0] = vehicleNumber;
        dateFormat[1] = tripType;
        dateFormat[2] = tripName;
        dateFormat[3] = DateUtils.instance.formatMillis(
                SessionPrefs.getInstance(context).getString(PrefKeys.dateFormat) + " " + CommonUtils.getTimeFormat(CommonUtils.is24HourFormat())
                , startTime);

        // The end column's date part comes from the same stored date-format preference.
        dateFormat[4] = DateUtils.instance.formatMillis(
                 SessionPrefs.getInstance(context).getString(PrefKeys.dateFormat) + " " + CommonUtils.getTimeFormat(CommonUtils.is24HourFormat())
                , endTime);

        dateFormat[5] = delayTime;
        dateFormat[6] = alert;
        // Passing the array to the vararg arrayListOf spreads it, giving a list of seven strings
        // rather than a list holding one array.
        return CollectionsKt.arrayListOf(dateFormat);
    }


    /**
     * Orders by the day of tripTime only. Both times are rendered as "yyyy-MM-dd" and compared as
     * strings, which follows date order because the pattern is year-first and zero-padded. Two
     * trips on the same day, one at 08:00 and one at 17:00, compare as 0, and startTime and
     * endTime play no part.
     */
    @Override
    public int compareTo(ActualTripItem actualTripItem) {
        Intrinsics.checkParameterIsNotNull(actualTripItem, "actualTripItem");
        return DateUtils.instance.formatMillis("yyyy-MM-dd",
                this.tripTime).compareTo(DateUtils.instance.formatMillis("yyyy-MM-dd", actualTripItem.tripTime));
    }

    public static final class Companion {
        private Companion() {
        }

        // Marker overload used to create the static instance
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns seven column headers in the order of getTableRowData's values. Every column uses
         * the same ReportColumn arguments and differs only in its resource title.
         * checkExpressionValueIsNotNull throws if a getString call returns null.
         */
        public static ArrayList<ReportColumn> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportColumn> titleItems = new ArrayList<>();
            String title = context.getString(R.string.master_vehicle);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_vehicle)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_trip_type);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_trip_type)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_trip_name);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_trip_name)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_start_time);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_start_time)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_end_time);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_end_time)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_delay);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_delay)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_alert);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_alert)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            return titleItems;
        }
    }
}
