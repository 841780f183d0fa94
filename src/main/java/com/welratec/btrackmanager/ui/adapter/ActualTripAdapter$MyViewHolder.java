/*
 * Holds the views of one trip row for a RecyclerView list: start and end times with AM/PM labels,
 * trip name and type, vehicle, delay, alert, emergency text and a divider.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ActualTripAdapter$MyViewHolder extends RecyclerView.ViewHolder {
    TextView tvAlert;
    TextView tvDelay;
    TextView tvVehicle;
    TextView tvEndTime;
    TextView tvStartTime;
    TextView tvTripName;
    TextView tvStartAmpm;
    TextView tvEndAmpm;
    TextView tvTripType;
    ImageView ivTripType;
    View divider;
    TextView tvEmergency;

    /**
     * Every field starts null; ActualTripAdapter$MyViewHolder_ViewBinding fills them from
     * itemView.
     */
    protected ActualTripAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
