/*
 * Holds one emergency trip row: trip type icon and text, trip name, vehicle, start and end times
 * with AM/PM, visited point text and the container panelMain.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class EmergencyTripAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView ivTripType;
    TextView tvTripType;
    TextView tvTripName;
    TextView tvVehicleName;
    /**
     * panelMain is typed as ViewGroup, so panel_main in the layout can be any container.
     */
    ViewGroup panelMain;
    TextView tvTripStartTime;
    TextView tvTripEndTime;
    TextView tvStartAmpm;
    TextView tvEndAmpm;
    TextView tvVisitedPoint;

    protected EmergencyTripAdapter$ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
    }
}
