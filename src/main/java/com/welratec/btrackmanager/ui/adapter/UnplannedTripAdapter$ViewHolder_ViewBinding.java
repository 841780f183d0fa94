/*
 * Looks up each view of an unplanned-trip row by resource id and stores it on the holder, all at
 * construction time, using ButterKnife's Utils helpers.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class UnplannedTripAdapter$ViewHolder_ViewBinding implements Unbinder {
    public UnplannedTripAdapter$ViewHolder_ViewBinding(UnplannedTripAdapter$ViewHolder viewHolder, View view) {
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from the row or the view is not of the given class, so the layout and the
        // holder must stay in step.
        viewHolder.tvBusNum = Utils.findRequiredViewAsType(view, R.id.tv_bus_num, "field 'tvBusNum'", TextView.class);
        viewHolder.tvTotalTrip = Utils.findRequiredViewAsType(view, R.id.tv_total_trip, "field 'tvTotalTrip'", TextView.class);
        viewHolder.tvDistance = Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        viewHolder.tvDuration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        viewHolder.tvAlert = Utils.findRequiredViewAsType(view, R.id.tv_alert, "field 'tvAlert'", TextView.class);
        viewHolder.panelMain = Utils.findRequiredViewAsType(view, R.id.panel_main, "field 'panelMain'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
