/*
 * Fills every view field of an EmergencyTripAdapter$ViewHolder from its row by finding each child
 * by resource id. The constructor does all of this work, and unbind leaves the fields set.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class EmergencyTripAdapter$ViewHolder_ViewBinding implements Unbinder {
    public EmergencyTripAdapter$ViewHolder_ViewBinding(final EmergencyTripAdapter$ViewHolder target, View source) {
        // Each lookup is independent, but the first failure throws IllegalStateException and
        // leaves every field after it unset.
        target.panelMain = Utils.findRequiredViewAsType(source, R.id.panel_main, "field 'panelMain'", ViewGroup.class);
        target.ivTripType = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'ivTripType'", ImageView.class);
        target.tvTripType = Utils.findRequiredViewAsType(source, R.id.tv_trip_type, "field 'tvTripType'", TextView.class);
        target.tvTripName = Utils.findRequiredViewAsType(source, R.id.tv_trip_name, "field 'tvTripName'", TextView.class);
        target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_name, "field 'tvVehicleName'", TextView.class);
        target.tvTripStartTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_start_time, "field 'tvTripStartTime'", TextView.class);
        target.tvTripEndTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_end_time, "field 'tvTripEndTime'", TextView.class);
        // The AM/PM labels have their own ids, tv_trip_start_time_ampm and tv_trip_end_time_ampm,
        // separate from the time text views.
        target.tvStartAmpm = Utils.findRequiredViewAsType(source, R.id.tv_trip_start_time_ampm, "field 'tvStartAmpm'", TextView.class);
        target.tvEndAmpm = Utils.findRequiredViewAsType(source, R.id.tv_trip_end_time_ampm, "field 'tvEndAmpm'", TextView.class);
        // The class check must match the layout: a view under tv_visited_point that is not a
        // TextView makes binding throw.
        target.tvVisitedPoint = Utils.findRequiredViewAsType(source, R.id.tv_visited_point, "field 'tvVisitedPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
