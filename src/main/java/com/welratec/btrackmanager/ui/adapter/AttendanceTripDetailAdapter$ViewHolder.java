/*
 * Holds one student row of a trip's attendance detail: student name, class name, a present/absent
 * text view, a student image and a divider.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AttendanceTripDetailAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView studentName;
    TextView className;
    /**
     * ivPresent is a TextView, and it must stay one to pass the binding's TextView.class check.
     */
    TextView ivPresent;
    ImageView ivStudentName;
    View tripAttendanceDivider;

    protected AttendanceTripDetailAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
