/*
 * Holds the text views and main panel of one unplanned-trip row for a RecyclerView. The fields are
 * package-private so a binder class in this package can assign them, and the constructor only
 * passes the row view up.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class UnplannedTripAdapter$ViewHolder extends RecyclerView.ViewHolder

{
    // Views are bound by UnplannedTripAdapter$ViewHolder_ViewBinding
    TextView tvBusNum;
    TextView tvTotalTrip;
    TextView tvDistance;
    TextView tvDuration;
    TextView tvAlert;
    ViewGroup panelMain;

    protected UnplannedTripAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
