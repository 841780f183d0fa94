package com.welratec.btrackmanager.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import b.m.e_2;
import b.m.i_2;
import b.m.o;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.widget.BaseActivity;

import g.x.d.g_2;

public final class ReportsSettingsActivity extends BaseActivity {
   public static final ReportsSettingsActivity.Companion Companion = new ReportsSettingsActivity.Companion(null);
   @SuppressLint({"StaticFieldLeak"})
   public static ReportsSettingsActivity instance;
   private boolean fromNotification;
   private String destination;
   private i_2 navGraph;

   public static final ReportsSettingsActivity getInstance() {
      return instance;
   }

   public static final class Companion {

      private Companion() {
      }

      public final ReportsSettingsActivity getActivity() {
         ReportsSettingsActivity activity = ReportsSettingsActivity.getInstance();
         return activity;
      }

      public Companion(g_2 constructor) {
         this();
      }
   }

   private final int getDestinationId() {
      String currentDestination = this.destination;
      int destId;
      if (g.x.d.i_2.a((Object) currentDestination, (Object) this.getString(R.string.alerts))) {
         destId = R.id.alert_report_fragment;
      } else if (g.x.d.i_2.a((Object) currentDestination, (Object) this.getString(R.string.emergency_trip))) {
         destId = R.id.emergency_trip_fragment;
      } else if (g.x.d.i_2.a((Object) currentDestination, (Object) this.getString(R.string.actual_trip))) {
         destId = R.id.actual_trip_fragment;
      } else if (g.x.d.i_2.a((Object) currentDestination, (Object) this.getString(R.string.attendence))) {
         destId = R.id.attendance_fragment;
      } else if (g.x.d.i_2.a((Object) currentDestination, (Object) this.getString(R.string.unplan))) {
         destId = R.id.unplan_fragment;
      } else if (g.x.d.i_2.a((Object) currentDestination, (Object) this.getString(R.string.privacy_policy_drawer))) {
         destId = R.id.privacy_policy_fragment;
      } else {
         destId = R.id.alert_report_fragment;
      }

      return destId;
   }

   @Override
   public void onBackPressed() {
      i_2 graph = this.navGraph;

      if (graph.i() == R.id.alert_report_fragment) {
         this.finish();
         this.openActivity(MainActivity.class);
      } else {
         super.onBackPressed();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_report);
      instance = this;
      Intent intent = this.getIntent();
      ReportsSettingsArgs args = ReportsSettingsArgs.fromBundle(intent.getExtras());
      this.destination = args.getDestination();
      e_2 navController = o.a(this, R.id.navigationHostReport);
      i_2 graph = navController.c().a(R.navigation.nav_graph_reports);
      this.navGraph = graph;
      if (this.fromNotification) {
         this.navGraph.g(R.id.alert_report_fragment);
      } else {
         this.navGraph.g(this.getDestinationId());
      }

      navController.a(this.navGraph);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      Boolean isFromNotification = intent != null ? intent.getBooleanExtra("isFromNotification", false) : null;
      if (isFromNotification == null) {
         g.x.d.i_2.a();
      }

      this.fromNotification = isFromNotification;
   }
}
