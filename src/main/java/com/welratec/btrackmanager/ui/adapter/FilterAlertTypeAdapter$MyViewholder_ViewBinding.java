/*
 * Binds the checkbox and name label of FilterAlertTypeAdapter.MyViewholder from its row. Unlike
 * the bindings that leave their views set, this one keeps the holder so that unbind can null those
 * fields once.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class FilterAlertTypeAdapter$MyViewholder_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind runs; null marks the bindings as cleared.
     */
    private FilterAlertTypeAdapter.MyViewholder target;

    public FilterAlertTypeAdapter$MyViewholder_ViewBinding(final FilterAlertTypeAdapter.MyViewholder target, View source) {
        this.target = target;
        target.chMain = Utils.findRequiredViewAsType(source, R.id.ch_main, "field 'chMain'", AppCompatCheckBox.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterAlertTypeAdapter.MyViewholder target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views, so the holder is released even though the fields are
        // nulled afterwards.
        this.target = null;
        target.chMain = null;
        target.tvName = null;
    }
}
