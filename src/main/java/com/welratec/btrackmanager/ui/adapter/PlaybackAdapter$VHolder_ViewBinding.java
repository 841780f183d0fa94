/*
 * Fills every field of PlaybackAdapter$VHolder from its row by resource id. A failed lookup throws
 * IllegalStateException and leaves the later fields unset.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class PlaybackAdapter$VHolder_ViewBinding implements Unbinder {
    public PlaybackAdapter$VHolder_ViewBinding(final PlaybackAdapter$VHolder target, View source) {
        // layStoppage only needs to be a ViewGroup, so the layout may use any container type for
        // lay_stoppage.
        target.layStoppage = Utils.findRequiredViewAsType(source, R.id.lay_stoppage, "field 'layStoppage'", ViewGroup.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tvExtra'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // iv_history_info must be an ImageView, or the class check throws.
        target.ivHistoryInfo = Utils.findRequiredViewAsType(source, R.id.iv_history_info, "field 'ivHistoryInfo'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views stay on the holder
    }
}
