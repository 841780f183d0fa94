package com.welratec.btrackmanager.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.welratec.btrackmanager.R;

public class ImmobilizeActivity_ViewBinding implements Unbinder {
  public ImmobilizeActivity_ViewBinding(final ImmobilizeActivity target, View source) {
    target.panelHistory = butterknife.b.c_2.b(source, R.id.panel_history, "field 'panelHistory'", ViewGroup.class);
    View view;
    view = butterknife.b.c_2.a(source, R.id.img_close_history, "field 'imgHistory' and method 'onClick'");
    target.imgHistory = butterknife.b.c_2.a(view, R.id.img_close_history, "field 'imgHistory'", ImageView.class);
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNoData = butterknife.b.c_2.b(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = butterknife.b.c_2.a(source, R.id.btn_imb, "field 'btnImb' and method 'onClick'");
    target.btnImb = butterknife.b.c_2.a(view, R.id.btn_imb, "field 'btnImb'", Button.class);
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvImbInactive = butterknife.b.c_2.b(source, R.id.tv_imb_inactive, "field 'tvImbInactive'", TextView.class);
    target.tvImmobilize = butterknife.b.c_2.b(source, R.id.tv_immobilize, "field 'tvImmobilize'", TextView.class);
    target.tvImbLastSendCommand = butterknife.b.c_2.b(source, R.id.tv_imb_last_send_command, "field 'tvImbLastSendCommand'", TextView.class);
    target.tvImbMsg = butterknife.b.c_2.b(source, R.id.tv_imb_msg, "field 'tvImbMsg'", TextView.class);
    target.panelImbLastActivity = butterknife.b.c_2.b(source, R.id.panel_imb_last_activity, "field 'panelImbLastActivity'", ViewGroup.class);
    view = butterknife.b.c_2.a(source, R.id.img_imb_history, "field 'imgImbHistory' and method 'onClick'");
    target.imgImbHistory = butterknife.b.c_2.a(view, R.id.img_imb_history, "field 'imgImbHistory'", ImageView.class);
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.b.c_2.a(source, R.id.btn_sec, "field 'btnSec' and method 'onClick'");
    target.btnSec = butterknife.b.c_2.a(view, R.id.btn_sec, "field 'btnSec'", Button.class);
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSecInactive = butterknife.b.c_2.b(source, R.id.tv_sec_inactive, "field 'tvSecInactive'", TextView.class);
    target.tvSecurity = butterknife.b.c_2.b(source, R.id.tv_security, "field 'tvSecurity'", TextView.class);
    target.tvSecLastSendCommand = butterknife.b.c_2.b(source, R.id.tv_sec_last_send_command, "field 'tvSecLastSendCommand'", TextView.class);
    target.tvSecMsg = butterknife.b.c_2.b(source, R.id.tv_sec_msg, "field 'tvSecMsg'", TextView.class);
    target.panelSecLastActivity = butterknife.b.c_2.b(source, R.id.panel_sec_last_activity, "field 'panelSecLastActivity'", ViewGroup.class);
    view = butterknife.b.c_2.a(source, R.id.img_sec_history, "field 'imgSecHistory' and method 'onClick'");
    target.imgSecHistory = butterknife.b.c_2.a(view, R.id.img_sec_history, "field 'imgSecHistory'", ImageView.class);
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
    target.panelIMB = butterknife.b.c_2.b(source, R.id.panel_IMB, "field 'panelIMB'", ViewGroup.class);
    target.panelSEC = butterknife.b.c_2.b(source, R.id.panel_SEC, "field 'panelSEC'", ViewGroup.class);
    target.rvHistory = butterknife.b.c_2.b(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.swipeRefreshLayout = butterknife.b.c_2.b(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void a() {
  }
}
