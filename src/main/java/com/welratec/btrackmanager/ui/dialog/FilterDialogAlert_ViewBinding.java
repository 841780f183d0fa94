/*
 * Binds the view fields of a FilterDialogAlert to views under a given root using ButterKnife's
 * Utils, and clears them again in unbind. The constructor fills every field at once, so the
 * dialog's view fields are usable only after it has run. unbind may be called once and leaves all
 * those fields null.
 */
package com.welratec.btrackmanager.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class FilterDialogAlert_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null makes a second unbind call throw.
   */
  private FilterDialogAlert target;


  /**
   * Each lookup searches v by id and casts the view to the given class. ButterKnife throws an
   * IllegalStateException citing the quoted field text when a required view is absent or has
   * another type, so a layout lacking any of these ids fails here.
   */
  public FilterDialogAlert_ViewBinding(FilterDialogAlert target, View v) {
    super();
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(v, R.id.toolbar,
        "field 'toolbar'", Toolbar.class);
    target.tvNoData = Utils.findRequiredViewAsType(v, R.id.tv_no_data,
        "field 'tvNoData'", TextView.class);
    target.recyclerFilter = Utils.findRequiredViewAsType(v, R.id.recycler_filter,
        "field 'recyclerFilter'", RecyclerView.class);
    target.fContainer = Utils.findRequiredViewAsType(v, R.id.f_container,
        "field 'fContainer'", FrameLayout.class);
    target.tvClose = Utils.findRequiredViewAsType(v, R.id.tv_close,
        "field 'tvClose'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(v, R.id.btn_apply,
        "field 'btnApply'", Button.class);
    target.rbCompany = Utils.findRequiredViewAsType(v, R.id.rb_company,
        "field 'rbCompany'", RadioButton.class);
    target.rbVehicle = Utils.findRequiredViewAsType(v, R.id.rb_vehicle,
        "field 'rbVehicle'", RadioButton.class);
    target.rbType = Utils.findRequiredViewAsType(v, R.id.rb_type,
        "field 'rbType'", RadioButton.class);
    target.rgGrpFilter = Utils.findRequiredViewAsType(v, R.id.rg_grp_filter,
        "field 'rgGrpFilter'", RadioGroup.class);
    target.searchView = Utils.findRequiredViewAsType(v, R.id.search_view,
        "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local and clears this.target before nulling the dialog's fields, so a
    // repeated call reaches the check and throws.
    FilterDialogAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.tvNoData = null;
    target.recyclerFilter = null;
    target.fContainer = null;
    target.tvClose = null;
    target.btnApply = null;
    target.rbCompany = null;
    target.rbVehicle = null;
    target.rbType = null;
    target.rgGrpFilter = null;
    target.searchView = null;
  }
}
