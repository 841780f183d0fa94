/*
 * Connects ImmobilizeActivity's view fields to the inflated layout. The constructor looks up each
 * id in source, casts the view to the field's type and stores it on target. Five of the views also
 * get click listeners that all forward to target.onClick, which tells them apart by id: the two
 * command buttons, the two history icons and the sheet's close icon. The fields are
 * package-visible so these assignments compile, and the activity reads them only after binding.
 */
package com.welratec.btrackmanager.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class ImmobilizeActivity_ViewBinding implements Unbinder {
  public ImmobilizeActivity_ViewBinding(final ImmobilizeActivity target, View source) {
    // findRequiredViewAsType fails with an error naming the field when the layout lacks the id or
    // the view has a different type, so a layout mismatch shows up at bind time.
    target.panelHistory = Utils.findRequiredViewAsType(source, R.id.panel_history, "field 'panelHistory'", ViewGroup.class);
    View view;
    // imgHistory is bound to img_close_history, so its tap reaches the case in onClick that
    // collapses the history sheet.
    view = Utils.findRequiredView(source, R.id.img_close_history, "field 'imgHistory' and method 'onClick'");
    target.imgHistory = Utils.castView(view, R.id.img_close_history, "field 'imgHistory'", ImageView.class);
    // Debouncing listeners drop further taps until the main thread has handled the current one,
    // and then pass the tapped view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Each view gets its own listener object, but every listener calls the same onClick with the
    // tapped view.
    view = Utils.findRequiredView(source, R.id.btn_imb, "field 'btnImb' and method 'onClick'");
    target.btnImb = Utils.castView(view, R.id.btn_imb, "field 'btnImb'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvImbInactive = Utils.findRequiredViewAsType(source, R.id.tv_imb_inactive, "field 'tvImbInactive'", TextView.class);
    target.tvImmobilize = Utils.findRequiredViewAsType(source, R.id.tv_immobilize, "field 'tvImmobilize'", TextView.class);
    target.tvImbLastSendCommand = Utils.findRequiredViewAsType(source, R.id.tv_imb_last_send_command, "field 'tvImbLastSendCommand'", TextView.class);
    target.tvImbMsg = Utils.findRequiredViewAsType(source, R.id.tv_imb_msg, "field 'tvImbMsg'", TextView.class);
    target.panelImbLastActivity = Utils.findRequiredViewAsType(source, R.id.panel_imb_last_activity, "field 'panelImbLastActivity'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.img_imb_history, "field 'imgImbHistory' and method 'onClick'");
    target.imgImbHistory = Utils.castView(view, R.id.img_imb_history, "field 'imgImbHistory'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sec, "field 'btnSec' and method 'onClick'");
    target.btnSec = Utils.castView(view, R.id.btn_sec, "field 'btnSec'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSecInactive = Utils.findRequiredViewAsType(source, R.id.tv_sec_inactive, "field 'tvSecInactive'", TextView.class);
    target.tvSecurity = Utils.findRequiredViewAsType(source, R.id.tv_security, "field 'tvSecurity'", TextView.class);
    target.tvSecLastSendCommand = Utils.findRequiredViewAsType(source, R.id.tv_sec_last_send_command, "field 'tvSecLastSendCommand'", TextView.class);
    target.tvSecMsg = Utils.findRequiredViewAsType(source, R.id.tv_sec_msg, "field 'tvSecMsg'", TextView.class);
    target.panelSecLastActivity = Utils.findRequiredViewAsType(source, R.id.panel_sec_last_activity, "field 'panelSecLastActivity'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.img_sec_history, "field 'imgSecHistory' and method 'onClick'");
    target.imgSecHistory = Utils.castView(view, R.id.img_sec_history, "field 'imgSecHistory'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // panelIMB and panelSEC are the containers that onCreate hides when the intent flags turn a
    // feature off.
    target.panelIMB = Utils.findRequiredViewAsType(source, R.id.panel_IMB, "field 'panelIMB'", ViewGroup.class);
    target.panelSEC = Utils.findRequiredViewAsType(source, R.id.panel_SEC, "field 'panelSEC'", ViewGroup.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * unbind clears nothing, so the fields keep their views for as long as the activity holds them.
   */
  @Override
  public void unbind() {
  }
}
