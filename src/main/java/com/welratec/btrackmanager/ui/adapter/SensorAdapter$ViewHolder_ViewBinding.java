/*
 * Fills the seven view fields of a SensorAdapter$ViewHolder by looking up each id in the row view.
 * unbind keeps these references in place.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class SensorAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SensorAdapter$ViewHolder_ViewBinding(SensorAdapter$ViewHolder target, View source) {
    // Each lookup raises an error naming the quoted field if the id is absent or, for a typed
    // lookup, the view is of another type.
    target.cvSensor = Utils.findRequiredViewAsType(source, R.id.cv_sensor, "field 'cvSensor'", CardView.class);
    target.tvSensorTitle = Utils.findRequiredViewAsType(source, R.id.tv_sensor_title, "field 'tvSensorTitle'", TextView.class);
    target.tvAttachSensor = Utils.findRequiredViewAsType(source, R.id.tv_attach_sensor, "field 'tvAttachSensor'", TextView.class);
    target.tvSensorValue = Utils.findRequiredViewAsType(source, R.id.tv_sensor_value, "field 'tvSensorValue'", TextView.class);
    target.btnSensorRemove = Utils.findRequiredViewAsType(source, R.id.btn_sensor_remove, "field 'btnSensorRemove'", ImageButton.class);
    // This field is a plain View, so it is found without a type cast.
    target.viewAttachSensor = Utils.findRequiredView(source, R.id.view_attach_sensor, "field 'viewAttachSensor'");
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views stay on the holder
  }
}
