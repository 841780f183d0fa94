/*
 * Wires the views of one playback trip row onto a PlaybackTripAdapter.ViewHolder. The constructor
 * looks up each view by id in the row's root view and stores it in the matching holder field, and
 * unbind leaves those references in place.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class PlaybackTripAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PlaybackTripAdapter$ViewHolder_ViewBinding(PlaybackTripAdapter.ViewHolder target,
      View source) {
    // Each lookup raises an error naming the quoted field if the id is absent or the view is of
    // another type, so the row view must hold all seven ids.
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.tvTripType = Utils.findRequiredViewAsType(source, R.id.tv_trip_type, "field 'tvTripType'", TextView.class);
    target.tvTripName = Utils.findRequiredViewAsType(source, R.id.tv_trip_name, "field 'tvTripName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_end_time, "field 'tvEndTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.panelTrip = Utils.findRequiredViewAsType(source, R.id.panel_trip, "field 'panelTrip'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Bound views stay on the holder
  }
}
