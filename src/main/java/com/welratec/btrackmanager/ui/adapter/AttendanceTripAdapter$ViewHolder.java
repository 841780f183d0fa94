/*
 * Holds the views of one attendance trip row: trip name and type, vehicle number, driver name,
 * total students, a type icon and a divider.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AttendanceTripAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView tripName;
    TextView tripType;
    TextView vehicleNo;
    TextView driverName;
    TextView totalStudents;
    View tripAttendanceDivider;
    ImageView ivTripType;

    /**
     * AttendanceTripAdapter$ViewHolder_ViewBinding fills these fields; this constructor does not.
     */
    protected AttendanceTripAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
