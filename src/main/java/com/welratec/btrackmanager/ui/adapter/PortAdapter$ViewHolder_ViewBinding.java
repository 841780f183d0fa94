/*
 * Fills the five view fields of a PortAdapter$ViewHolder by looking up each id in the row view and
 * casting the view to the field's type. unbind keeps these references in place.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class PortAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PortAdapter$ViewHolder_ViewBinding(PortAdapter$ViewHolder target, View source) {
    // A missing id or a view of another type raises an error naming the quoted field. The card
    // field is read from the id cv_attached_sensor.
    target.tvAttachSensorTitle = Utils.findRequiredViewAsType(source, R.id.tv_attach_sensor_title, "field 'tvAttachSensorTitle'", TextView.class);
    target.tvConnectedSensor = Utils.findRequiredViewAsType(source, R.id.tv_connected_sensor, "field 'tvConnectedSensor'", TextView.class);
    target.ivSensorPort = Utils.findRequiredViewAsType(source, R.id.iv_sensor_port, "field 'ivSensorPort'", ImageView.class);
    target.cvAttachSensor = Utils.findRequiredViewAsType(source, R.id.cv_attached_sensor, "field 'cvAttachSensor'", CardView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views stay on the holder
  }
}
