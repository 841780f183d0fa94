/*
 * Holds the single month-name text view of one month row.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class MonthAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView tvMonthName;

    protected MonthAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
