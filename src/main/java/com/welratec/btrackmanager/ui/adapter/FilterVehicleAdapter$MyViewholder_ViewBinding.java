/*
 * Binds the checkbox and name label of FilterVehicleAdapter.MyViewholder from its row. It keeps
 * the holder so that one later unbind can null both fields.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class FilterVehicleAdapter$MyViewholder_ViewBinding implements Unbinder {
    /**
     * Stays non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private FilterVehicleAdapter.MyViewholder target;

    public FilterVehicleAdapter$MyViewholder_ViewBinding(final FilterVehicleAdapter.MyViewholder target, View source) {
        this.target = target;
        target.chMain = Utils.findRequiredViewAsType(source, R.id.ch_main, "field 'chMain'", AppCompatCheckBox.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterVehicleAdapter.MyViewholder target = this.target;
        // Calling unbind twice throws IllegalStateException, because the first call has already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.chMain = null;
        target.tvName = null;
    }
}
