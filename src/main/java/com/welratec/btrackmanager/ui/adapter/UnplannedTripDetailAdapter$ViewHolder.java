/*
 * Holds the views of one trip row in a detail list: a line view, ten text views for times, am/pm
 * markers, duration, distance, alert, index and units, and a main panel. The binding class assigns
 * the fields, and the constructor only passes the row view to RecyclerView.ViewHolder.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class UnplannedTripDetailAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    // Views are bound by UnplannedTripDetailAdapter$ViewHolder_ViewBinding
    public View line;

    TextView tvTripDuration;
    TextView tvTripStartTime;
    TextView tvTripEndTime;
    TextView tvTripStartTimeAmpm;
    TextView tvTripEndTimeAmpm;
    TextView tvTripDistance;
    TextView tvTripAlert;
    TextView tvTripIndex;
    TextView tvTripDurationUnit;
    TextView tvTripDistanceUnit;

    ViewGroup panelMain;

    @Override
    public void onClick(View v) {

    }

    protected UnplannedTripDetailAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
