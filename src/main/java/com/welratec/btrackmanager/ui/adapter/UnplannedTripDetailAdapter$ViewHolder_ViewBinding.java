/*
 * Fills every view field of a trip detail holder from its row by resource id at construction. It
 * uses ButterKnife's Utils helpers, which throw IllegalStateException naming the field when a
 * required view is missing.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class UnplannedTripDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public UnplannedTripDetailAdapter$ViewHolder_ViewBinding(UnplannedTripDetailAdapter$ViewHolder viewHolder, View view) {
        // Looked up without a type check, since the field is a plain View.
        viewHolder.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
        viewHolder.tvTripDuration = Utils.findRequiredViewAsType(view, R.id.tv_trip_duration, "field 'tvTripDuration'", TextView.class);
        viewHolder.tvTripStartTime = Utils.findRequiredViewAsType(view, R.id.tv_trip_start_time, "field 'tvTripStartTime'", TextView.class);
        viewHolder.tvTripEndTime = Utils.findRequiredViewAsType(view, R.id.tv_trip_end_time, "field 'tvTripEndTime'", TextView.class);
        viewHolder.tvTripStartTimeAmpm = Utils.findRequiredViewAsType(view, R.id.tv_trip_start_time_ampm, "field 'tvTripStartTimeAmpm'", TextView.class);
        viewHolder.tvTripEndTimeAmpm = Utils.findRequiredViewAsType(view, R.id.tv_trip_end_time_ampm, "field 'tvTripEndTimeAmpm'", TextView.class);
        viewHolder.tvTripDistance = Utils.findRequiredViewAsType(view, R.id.tv_trip_distance, "field 'tvTripDistance'", TextView.class);
        viewHolder.tvTripAlert = Utils.findRequiredViewAsType(view, R.id.tv_trip_alert, "field 'tvTripAlert'", TextView.class);
        // tvTripIndex is bound to the view with id tv_trip_type, so renaming either one means
        // checking the other.
        viewHolder.tvTripIndex = Utils.findRequiredViewAsType(view, R.id.tv_trip_type, "field 'tvTripIndex'", TextView.class);
        viewHolder.tvTripDurationUnit = Utils.findRequiredViewAsType(view, R.id.tv_trip_duration_unit, "field 'tvTripDurationUnit'", TextView.class);
        viewHolder.tvTripDistanceUnit = Utils.findRequiredViewAsType(view, R.id.tv_trip_distance_unit, "field 'tvTripDistanceUnit'", TextView.class);
        // The panel only needs to be a ViewGroup, so any layout container class passes the type
        // check.
        viewHolder.panelMain = Utils.findRequiredViewAsType(view, R.id.panel_main, "field 'panelMain'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
