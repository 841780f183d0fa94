/*
 * Models one alert row of a master report, parsed from upper-case JSON keys and rendered as five
 * table cells. getFormatData and getTableRowData return the same five values in the same order:
 * vehicle number, connected entity, alert, alert date and location. Companion.getTitleItems
 * returns five headers, which the report pairs with those values by position. Category, alert id,
 * millisecond and the coordinates are kept on the item but appear in no row. The setters throw on
 * null through the Kotlin intrinsics check.
 */
package com.welratec.btrackmanager.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.btrackmanager.R;
import com.welratec.report.overview.interfaces.ReportRowData;
import com.welratec.report.overview.model.ReportColumn;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class AlertItemMasterReport implements Serializable , ReportRowData {
    public static final Companion Companion = new Companion(null);

    @Expose
    @SerializedName("CONNECTEDENTITY")
    private String connectedentity = "";

    @Expose
    @SerializedName("ALERTDATE")
    private String alertdate = "";

    @Expose
    @SerializedName("CATEGORY")
    private String category = "";

    @Expose
    @SerializedName("ALERT")
    private String alert = "";

    @Expose
    @SerializedName("LOCATION")
    private String location = "";

    @Expose
    @SerializedName("VEHICLENO")
    private String vehicleno = "";

    /**
     * millisecond, lon and lat stay 0 when their keys are missing.
     */
    @Expose
    @SerializedName("MILLISECOND")
    private long millisecond;

    @Expose
    @SerializedName("LON")
    private double lon;

    @Expose
    @SerializedName("LAT")
    private double lat;

    @Expose
    @SerializedName("ALERTID")
    private String alertid = "";


    public final String getAlert() {
        return this.alert;
    }

    public final String getAlertdate() {
        return this.alertdate;
    }

    public final String getAlertid() {
        return this.alertid;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getConnectedentity() {
        return this.connectedentity;
    }

    /**
     * Builds a fresh array on each call, so a caller can change it without affecting the item. Its
     * order must stay in step with getTableRowData and the headers.
     */
    public final String[] getFormatData() {
        return new String[]{vehicleno, connectedentity, alert, alertdate, location};
    }

    public final double getLat() {
        return this.lat;
    }

    public final String getLocation() {
        return this.location;
    }

    public final double getLon() {
        return this.lon;
    }

    public final long getMillisecond() {
        return this.millisecond;
    }


    public final String getVehicleno() {
        return this.vehicleno;
    }

    public final void setAlert(String alert) {
        Intrinsics.checkParameterIsNotNull(alert, "<set-?>");
        this.alert = alert;
    }

    public final void setAlertdate(String alertdate) {
        Intrinsics.checkParameterIsNotNull(alertdate, "<set-?>");
        this.alertdate = alertdate;
    }

    public final void setAlertid(String alertid) {
        Intrinsics.checkParameterIsNotNull(alertid, "<set-?>");
        this.alertid = alertid;
    }

    public final void setCategory(String category) {
        Intrinsics.checkParameterIsNotNull(category, "<set-?>");
        this.category = category;
    }

    public final void setConnectedentity(String connectedentity) {
        Intrinsics.checkParameterIsNotNull(connectedentity, "<set-?>");
        this.connectedentity = connectedentity;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLocation(String location) {
        Intrinsics.checkParameterIsNotNull(location, "<set-?>");
        this.location = location;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public final void setVehicleno(String vehicleno) {
        Intrinsics.checkParameterIsNotNull(vehicleno, "<set-?>");
        this.vehicleno = vehicleno;
    }

    /**
     * Returns the same five values as getFormatData. The context is only checked for null and is
     * not otherwise used.
     */
    @Override
    public ArrayList<String> getTableRowData(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return CollectionsKt.arrayListOf(this.vehicleno, this.connectedentity, this.alert, this.alertdate, this.location);
    }


    public static final class Companion {
        private Companion() {
        }

        // Marker overload used to create the static instance
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Header positions line up with row values: the vehicle number sits under master_object,
         * the connected entity under master_alert, the alert under master_alert_information, the
         * alert date under master_alert_time and the location under location. The first two
         * columns share one set of ReportColumn arguments and the last three share another, so
         * reordering a column means moving its arguments along with its title. A null from any
         * getString makes the expression check throw.
         */
        public static ArrayList<ReportColumn> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportColumn> titleItems = new ArrayList<>();
            String title = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_object)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_alert);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_alert)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            title = context.getString(R.string.master_alert_information);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026master_alert_information)");
            titleItems.add(new ReportColumn(title, 160, false, 0, 12, null));

            title = context.getString(R.string.master_alert_time);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_alert_time)");
            titleItems.add(new ReportColumn(title, 160, false, 0, 12, null));

            title = context.getString(R.string.location);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.location)");
            titleItems.add(new ReportColumn(title, 200, false, 0, 12, null));

            return titleItems;
        }
    }
}
