/*
 * Holds one playback row: a stoppage container, an image, time, extra and status texts, and a
 * history info icon.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class PlaybackAdapter$VHolder extends RecyclerView.ViewHolder {

    /**
     * layStoppage is typed as ViewGroup, so lay_stoppage can be any container.
     */
    ViewGroup layStoppage;
    ImageView imageView;
    TextView tvTime;
    TextView tvExtra;
    TextView tvStatus;
    ImageView ivHistoryInfo;

    protected PlaybackAdapter$VHolder(View itemView) {
        super(itemView);
    }
}
