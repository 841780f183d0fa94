/*
 * Fills an AttendanceTripDetailAdapter$ViewHolder from a student row by looking up each child view
 * by id. The constructor does all of the work.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class AttendanceTripDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AttendanceTripDetailAdapter$ViewHolder_ViewBinding(final AttendanceTripDetailAdapter$ViewHolder target, View source) {
        target.studentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'studentName'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'className'", TextView.class);
        // iv_present_absent is checked as a TextView, so the layout must declare a TextView or a
        // subclass there, or binding throws IllegalStateException.
        target.ivPresent = Utils.findRequiredViewAsType(source, R.id.iv_present_absent, "field 'ivPresent'", TextView.class);
        target.ivStudentName = Utils.findRequiredViewAsType(source, R.id.iv_studentName, "field 'ivStudentName'", ImageView.class);
        // This row's divider is found under view_divider, not under the divider id that the
        // trip-level rows use.
        target.tripAttendanceDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'tripAttendanceDivider'");
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
