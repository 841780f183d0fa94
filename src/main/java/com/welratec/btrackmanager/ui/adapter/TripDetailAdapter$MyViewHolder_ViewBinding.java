/*
 * Wires the views of one trip stop row onto a TripDetailAdapter.MyViewHolder. Each view is looked
 * up by id in the row view and stored in the matching holder field, and unbind keeps those
 * references in place.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class TripDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public TripDetailAdapter$MyViewHolder_ViewBinding(TripDetailAdapter.MyViewHolder target,
      View source) {
    // Each lookup raises an error naming the quoted field when the id is absent or the view has
    // another type, so the row view must hold all nine ids.
    target.layTripDetail = Utils.findRequiredViewAsType(source, R.id.lay_trip_detail, "field 'layTripDetail'", ViewGroup.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tvPointName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvReachTime = Utils.findRequiredViewAsType(source, R.id.tv_reach_time, "field 'tvReachTime'", TextView.class);
    target.ivHistoryInfo = Utils.findRequiredViewAsType(source, R.id.iv_history_info, "field 'ivHistoryInfo'", ImageView.class);
    target.tvHaltTime = Utils.findRequiredViewAsType(source, R.id.tv_halt_time, "field 'tvHaltTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views stay on the holder
  }
}
