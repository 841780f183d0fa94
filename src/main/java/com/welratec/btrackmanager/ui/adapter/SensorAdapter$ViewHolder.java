/*
 * Holds the views of one sensor row: a card, title, attach label, value text, remove button,
 * attach area and layout. The constructor only stores the row view, and the matching view binding
 * class fills the fields.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class SensorAdapter$ViewHolder extends RecyclerView.ViewHolder {
  CardView cvSensor;

  TextView tvSensorTitle;

  TextView tvAttachSensor;

  TextView tvSensorValue;

  ImageButton btnSensorRemove;

  View viewAttachSensor;

  ConstraintLayout constraintLayout;

  protected SensorAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
