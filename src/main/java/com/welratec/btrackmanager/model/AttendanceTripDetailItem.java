/*
 * Models one student's attendance on a trip and renders it as three report cells: full name,
 * attendance and class. getFormatData and getTableRowData return those values in the same order,
 * matching the three headers from Companion.getTitleItems. studentId and imageId are held for
 * callers but appear in no row. The setters reject null through the Kotlin intrinsics check.
 */
package com.welratec.btrackmanager.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.welratec.btrackmanager.R;
import com.welratec.report.overview.interfaces.ReportRowData;
import com.welratec.report.overview.model.ReportColumn;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class AttendanceTripDetailItem implements Serializable , ReportRowData {
    public static final Companion Companion = new Companion(null);

    @SerializedName("student_id")
    private int studentId;

    @SerializedName("student_first_name")
    private String studentFirstName = "";

    @SerializedName("student_last_name")
    private String studentLastName = "";

    @SerializedName("class_name")
    private String className = "";

    @SerializedName("division_name")
    private String divName = "";

    @SerializedName("attendance")
    private String attendance = "";

    @SerializedName("image_id")
    private String imageId = "";


    public final String getAttendance() {
        return this.attendance;
    }

    public final String getClassName() {
        return this.className;
    }

    public final String getDivName() {
        return this.divName;
    }

    /**
     * The third cell repeats getStudentClass inline, so a change to that format has to be made in
     * both places.
     */
    public final String[] getFormatData() {
        return new String[]{this.getStudentFullName(), this.attendance, this.className + " - " + this.divName};
    }

    public final String getImageId() {
        return this.imageId;
    }

    /**
     * Joins class and division with " - ": class "5" and division "C" give "5 - C", and with both
     * empty the result is " - ", never an empty string.
     */
    public final String getStudentClass() {
        return this.className + " - " + this.divName;
    }

    public final String getStudentFirstName() {
        return this.studentFirstName;
    }

    /**
     * Joins the first and last names with one space, so "X" and "Y" give "X Y". An empty last name
     * leaves a trailing space, as in "X ".
     */
    public final String getStudentFullName() {
        return this.studentFirstName + " " + this.studentLastName;
    }

    public final int getStudentId() {
        return this.studentId;
    }

    public final String getStudentLastName() {
        return this.studentLastName;
    }

    public final void setAttendance(String attendance) {
        Intrinsics.checkParameterIsNotNull(attendance, "<set-?>");
        this.attendance = attendance;
    }

    public final void setClassName(String className) {
        Intrinsics.checkParameterIsNotNull(className, "<set-?>");
        this.className = className;
    }

    public final void setDivName(String divName) {
        Intrinsics.checkParameterIsNotNull(divName, "<set-?>");
        this.divName = divName;
    }

    public final void setImageId(String imageId) {
        Intrinsics.checkParameterIsNotNull(imageId, "<set-?>");
        this.imageId = imageId;
    }

    public final void setStudentFirstName(String studentFirstName) {
        Intrinsics.checkParameterIsNotNull(studentFirstName, "<set-?>");
        this.studentFirstName = studentFirstName;
    }

    public final void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public final void setStudentLastName(String studentLastName) {
        Intrinsics.checkParameterIsNotNull(studentLastName, "<set-?>");
        this.studentLastName = studentLastName;
    }

    /**
     * Returns the same three values as getFormatData, rebuilt on each call. The context is checked
     * for null and not otherwise used.
     */
    @Override
    public ArrayList<String> getTableRowData(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return CollectionsKt.arrayListOf(this.getStudentFullName(), this.attendance, this.className + " - " + this.divName);
    }



    public static final class Companion {
        private Companion() {
        }

        // Marker overload used to create the static instance
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first two headers share one set of ReportColumn arguments and the class header uses
         * another, so moving a title means moving its arguments with it. Each getString result is
         * checked, and a null throws.
         */
        public static ArrayList<ReportColumn> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportColumn> titleItems = new ArrayList<>();
            String title = context.getString(R.string.master_student_name);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_student_name)");
            titleItems.add(new ReportColumn(title, 160, false, 0, 12, null));

            title = context.getString(R.string.master_attendance);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_attendance)");
            titleItems.add(new ReportColumn(title, 160, false, 0, 12, null));

            title = context.getString(R.string.master_class);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_class)");
            titleItems.add(new ReportColumn(title, 0, false, 0, 14, null));

            return titleItems;
        }
    }
}
