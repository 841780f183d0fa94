/*
 * Fills an EmergencyTripDetailAdapter$ViewHolder from a stoppage row by finding each of its five
 * child views by id. A missing or wrongly typed view throws IllegalStateException.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class EmergencyTripDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public EmergencyTripDetailAdapter$ViewHolder_ViewBinding(final EmergencyTripDetailAdapter$ViewHolder target, View source) {
        // The stoppage icon must be an ImageView under iv_stoppage_type, because the
        // ImageView.class check rejects any other type.
        target.ivStoppageType = Utils.findRequiredViewAsType(source, R.id.iv_stoppage_type, "field 'ivStoppageType'", ImageView.class);
        target.tvStoppageType = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_type, "field 'tvStoppageType'", TextView.class);
        target.tvStoppageIndex = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_index, "field 'tvStoppageIndex'", TextView.class);
        target.tvReachedTime = Utils.findRequiredViewAsType(source, R.id.tv_reached_time, "field 'tvReachedTime'", TextView.class);
        target.tvHalt = Utils.findRequiredViewAsType(source, R.id.tv_halt, "field 'tvHalt'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
