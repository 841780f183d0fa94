/*
 * Fills the command, source icon, status, date-time and action-by views of
 * HistoryAdapter.HistoryViewHolder from a lay_history row. The holder's constructor runs this
 * binding through ButterKnife.bind.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
    public HistoryAdapter$HistoryViewHolder_ViewBinding(final HistoryAdapter.HistoryViewHolder target, View source) {
        target.tvCommand = Utils.findRequiredViewAsType(source, R.id.tv_command, "field 'tvCommand'", TextView.class);
        target.imgFrom = Utils.findRequiredViewAsType(source, R.id.img_from, "field 'imgFrom'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
        target.tvActionBy = Utils.findRequiredViewAsType(source, R.id.tv_action_by, "field 'tvActionBy'", TextView.class);
    }

    /**
     * unbind is empty, so the five views stay on the holder after it is called.
     */
    @Override
    public void unbind() {
    }
}
