/*
 * Binds the name label, drag handle, checkbox and port image of one port setting row onto a
 * PortSettingAdapter.ItemViewHolder by looking up each id in the row view.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class PortSettingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public PortSettingAdapter$ItemViewHolder_ViewBinding(PortSettingAdapter.ItemViewHolder target,
                                                  View source) {
    // Each lookup raises an error naming the quoted field if the id is absent or the view has
    // another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvName'", TextView.class);
    target.handleView = Utils.findRequiredViewAsType(source, R.id.handleView, "field 'handleView'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.imgPort = Utils.findRequiredViewAsType(source, R.id.imgPort, "field 'imgPort'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bound views stay on the holder
  }
}
