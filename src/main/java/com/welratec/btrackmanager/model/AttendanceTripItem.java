/*
 * Holds one trip's attendance record as parsed by Gson and turns it into report rows. The eight
 * values from getFormatData and getTableRowData follow the order of the eight headers built by
 * Companion.getTitleItems: vehicle, trip type, trip name, date, present, absent, allocated,
 * driver. Each row method recomputes the absent figure as totalStudents minus presentStudents
 * instead of reading the stored field, and setAbsentStudents stores the same difference. The
 * counts are kept as strings, so every absent computation needs both to hold integer text.
 */
package com.welratec.btrackmanager.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.extra.util.DateUtils;
import com.welratec.report.overview.interfaces.ReportRowData;
import com.welratec.report.overview.model.ReportColumn;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.common.base.callback.TableItem;
import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import java.io.Serializable;
import java.util.ArrayList;

public final class AttendanceTripItem implements Serializable, TableItem, ReportRowData {

    /**
     * Single shared Companion instance; getTitleItems is static, so it can also be reached through
     * the nested class without this field.
     */
    public static final Companion Companion = new Companion(null);

    @SerializedName("trip_id")
    private int tripId;
    @SerializedName("trip_name")
    private String tripName = "";
    @SerializedName("trip_type")
    private String tripType = "";
    @SerializedName("vehicle_no")
    private String vehicleNo = "";
    @SerializedName("total_student")
    private String totalStudents = "";
    @SerializedName("present")
    private String presentStudents = "";
    @SerializedName("driver_name")
    private String driverName = "";
    private String absentStudents = "";

    /**
     * Read as milliseconds by DateUtils.formatMillis in both row methods. getDate, getDateValue
     * and getTripDate all return this value.
     */
    @SerializedName("trip_date")
    private long tripDate;

    public final String getAbsentStudents() {
        return this.absentStudents;
    }

    public long getDate() {
        return this.tripDate;
    }

    public Long getDateValue() {
        return Long.valueOf(getDate());
    }

    public final String getDriverName() {
        return this.driverName;
    }

    /**
     * Uses a fixed pattern instead of the saved date format: isHrs24 true gives dd-MM-yyyy HH:mm,
     * false gives dd-MM-yyyy hh:mm a. Absent is derived here, so totalStudents "40" and
     * presentStudents "35" give "5". Integer.parseInt throws NumberFormatException when either
     * count is not integer text.
     */
    public final String[] getFormatData(boolean isHrs24) {
        return new String[]{
                this.vehicleNo,
                this.tripType,
                this.tripName,
                DateUtils.instance.formatMillis("dd-MM-yyyy " + (isHrs24 ? "HH:mm" : "hh:mm a"), Long.valueOf(getDate())),
                this.presentStudents,
                String.valueOf(Integer.parseInt(this.totalStudents) - Integer.parseInt(this.presentStudents)),
                this.totalStudents,
                this.driverName};
    }

    public String getName() {
        return this.tripName;
    }

    public final String getPresentStudents() {
        return this.presentStudents;
    }

    /**
     * Returns the same eight values as getFormatData. The date pattern is the SessionPrefs value
     * under PrefKeys.dateFormat, then a space, then CommonUtils.getTimeFormat for the current
     * 24-hour setting, so the text follows the session's settings.
     */
    @Override
    public ArrayList<String> getTableRowData(Context context) {
        return CollectionsKt.arrayListOf(new String[]{this.vehicleNo, this.tripType, this.tripName, DateUtils.instance.formatMillis(SessionPrefs.getInstance(context).getString(PrefKeys.dateFormat) + " " + CommonUtils.getTimeFormat(CommonUtils.is24HourFormat()), Long.valueOf(getDate())), this.presentStudents, String.valueOf(Integer.parseInt(this.totalStudents) - Integer.parseInt(this.presentStudents)), this.totalStudents, this.driverName});
    }

    public final String getTotalStudents() {
        return this.totalStudents;
    }

    public final long getTripDate() {
        return this.tripDate;
    }

    public final int getTripId() {
        return this.tripId;
    }

    public final String getTripName() {
        return this.tripName;
    }

    public final String getTripType() {
        return this.tripType;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    /**
     * Parses both counts on each call, so run it only after they are set. A present count above
     * the total stores a negative value; for example, 30 minus 32 stores "-2".
     */
    public final void setAbsentStudents() {
        this.absentStudents = String.valueOf(Integer.parseInt(this.totalStudents) - Integer.parseInt(this.presentStudents));
    }

    public final void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public final void setPresentStudents(String presentStudents) {
        this.presentStudents = presentStudents;
    }

    public final void setTotalStudents(String totalStudents) {
        this.totalStudents = totalStudents;
    }

    public final void setTripDate(long tripDate) {
        this.tripDate = tripDate;
    }

    public final void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public final void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public final void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds a new list of eight headers from string resources through the given Context. They
         * are in the same order as the row values, so adding or moving a column means changing
         * both row methods as well.
         */
        public static ArrayList<ReportColumn> getTitleItems(Context context) {
            ArrayList titles = new ArrayList<ReportColumn>();
            String vehicleTitle = context.getString(R.string.master_vehicle);
            // All eight columns pass the same arguments apart from the title, so a layout change
            // must be repeated in every call.
            titles.add(new ReportColumn(vehicleTitle, 0, false, 0, 14, null));
            String tripTypeTitle = context.getString(R.string.master_trip_type);
            titles.add(new ReportColumn(tripTypeTitle, 0, false, 0, 14, null));
            String tripNameTitle = context.getString(R.string.master_trip_name);
            titles.add(new ReportColumn(tripNameTitle, 0, false, 0, 14, null));
            String dateTitle = context.getString(R.string.master_date);
            titles.add(new ReportColumn(dateTitle, 0, false, 0, 14, null));
            String presentTitle = context.getString(R.string.master_present_student);
            titles.add(new ReportColumn(presentTitle, 0, false, 0, 14, null));
            String absentTitle = context.getString(R.string.master_absent_student);
            titles.add(new ReportColumn(absentTitle, 0, false, 0, 14, null));
            String allocatedTitle = context.getString(R.string.master_allocated_student);
            titles.add(new ReportColumn(allocatedTitle, 0, false, 0, 14, null));
            String driverTitle = context.getString(R.string.master_driver);
            titles.add(new ReportColumn(driverTitle, 0, false, 0, 14, null));
            return titles;
        }
    }
}
