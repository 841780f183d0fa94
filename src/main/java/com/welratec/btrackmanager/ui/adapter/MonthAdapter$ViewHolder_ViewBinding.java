/*
 * Fills MonthAdapter$ViewHolder.tvMonthName from the row's tv_month_name view. The lookup throws
 * IllegalStateException if that view is missing or is not a TextView.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class MonthAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MonthAdapter$ViewHolder_ViewBinding(final MonthAdapter$ViewHolder target, View source) {
        target.tvMonthName = Utils.findRequiredViewAsType(source, R.id.tv_month_name, "field 'tvMonthName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
