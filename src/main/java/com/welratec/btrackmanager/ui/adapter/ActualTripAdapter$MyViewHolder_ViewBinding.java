/*
 * Connects an ActualTripAdapter$MyViewHolder to its row layout by finding each child view by
 * resource id and storing it in the matching holder field. The constructor does all of this work,
 * and unbind leaves the fields set.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class ActualTripAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Utils.findRequiredViewAsType throws IllegalStateException if the id is not found under
     * source, or if the view found is not of the given class. The quoted field name is used only
     * in that error message, so renaming a field does not change the lookup.
     */
    public ActualTripAdapter$MyViewHolder_ViewBinding(final ActualTripAdapter$MyViewHolder target, View source) {
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_End_time, "field 'tvEndTime'", TextView.class);
        target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
        target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
        target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tvVehicle'", TextView.class);
        target.tvTripName = Utils.findRequiredViewAsType(source, R.id.tv_trip_name, "field 'tvTripName'", TextView.class);
        target.tvStartAmpm = Utils.findRequiredViewAsType(source, R.id.tv_start_ampm, "field 'tvStartAmpm'", TextView.class);
        target.tvEndAmpm = Utils.findRequiredViewAsType(source, R.id.tv_End_ampm, "field 'tvEndAmpm'", TextView.class);
        // ivTripType is found under the id img_arrow, not under an id named after the field.
        target.ivTripType = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'ivTripType'", ImageView.class);
        target.tvTripType = Utils.findRequiredViewAsType(source, R.id.tv_trip_type, "field 'tvTripType'", TextView.class);
        target.tvEmergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
        // findRequiredView does no cast check, so the divider can be any View type in the layout.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
