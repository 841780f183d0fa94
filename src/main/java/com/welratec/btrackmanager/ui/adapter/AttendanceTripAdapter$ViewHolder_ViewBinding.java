/*
 * Fills each field of an AttendanceTripAdapter$ViewHolder by finding its view in the row by id. A
 * missing or wrongly typed view stops construction with an exception, and the fields after it stay
 * unset.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class AttendanceTripAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AttendanceTripAdapter$ViewHolder_ViewBinding(final AttendanceTripAdapter$ViewHolder target, View source) {
        target.tripName = Utils.findRequiredViewAsType(source, R.id.tv_trip_name, "field 'tripName'", TextView.class);
        target.tripType = Utils.findRequiredViewAsType(source, R.id.tv_trip_type, "field 'tripType'", TextView.class);
        target.vehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'vehicleNo'", TextView.class);
        // The lookup uses the id tv_drivar_name exactly as written in R; the field name inside the
        // string only labels the error.
        target.driverName = Utils.findRequiredViewAsType(source, R.id.tv_drivar_name, "field 'driverName'", TextView.class);
        target.totalStudents = Utils.findRequiredViewAsType(source, R.id.tv_total_student, "field 'totalStudents'", TextView.class);
        // tripAttendanceDivider accepts any View because findRequiredView does not cast.
        target.tripAttendanceDivider = Utils.findRequiredView(source, R.id.divider, "field 'tripAttendanceDivider'");
        target.ivTripType = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'ivTripType'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
