/*
 * Fills the three text fields of PlaybackStudentAdapter$ViewHolder by looking up the same student,
 * class and present/absent ids that the attendance detail rows use.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class PlaybackStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PlaybackStudentAdapter$ViewHolder_ViewBinding(final PlaybackStudentAdapter$ViewHolder target, View source) {
        target.studentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'studentName'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'className'", TextView.class);
        // iv_present_absent must be a TextView here as well, or binding throws
        // IllegalStateException.
        target.ivPresent = Utils.findRequiredViewAsType(source, R.id.iv_present_absent, "field 'ivPresent'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
