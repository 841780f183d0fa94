/*
 * Holds one stoppage row of an emergency trip's detail list: stoppage type icon and text, stoppage
 * index, reached time and halt.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class EmergencyTripDetailAdapter$ViewHolder extends RecyclerView.ViewHolder {
    ImageView ivStoppageType;
    TextView tvStoppageType;
    TextView tvStoppageIndex;
    TextView tvReachedTime;
    TextView tvHalt;

    protected EmergencyTripDetailAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
