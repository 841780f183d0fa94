/*
 * Holds the views of one port row: a sensor title, the connected-sensor text, a port image, a card
 * and its layout. The constructor only stores the row view, and the matching view binding class
 * fills the fields.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class PortAdapter$ViewHolder extends RecyclerView.ViewHolder {
  TextView tvAttachSensorTitle;

  TextView tvConnectedSensor;

  ImageView ivSensorPort;

  CardView cvAttachSensor;

  ConstraintLayout constraintLayout;

  protected PortAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
