/*
 * Holds one student row of playback: student name, class name and a present/absent text view.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PlaybackStudentAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView studentName;
    TextView className;
    /**
     * ivPresent is a TextView, matching the TextView.class check in its binding.
     */
    TextView ivPresent;

    protected PlaybackStudentAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
