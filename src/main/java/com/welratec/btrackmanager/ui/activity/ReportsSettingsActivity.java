/*
 * Hosts the report screens in a navigation graph and picks which screen opens first. onCreate
 * reads the isFromNotification flag and a destination string from the intent. A notification
 * launch always starts at the alert report; otherwise getDestinationId matches the string against
 * localized labels. onNewIntent can switch a running instance to the alert report, and
 * onBackPressed leaves for MainActivity when the graph starts there. The static instance,
 * reachable through getInstance or Companion.getActivity, points at the latest activity created
 * and is cleared on destroy only by that same activity.
 */
package com.welratec.btrackmanager.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.widget.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReportsSettingsActivity extends BaseActivity {
   public static final ReportsSettingsActivity.Companion Companion = new ReportsSettingsActivity.Companion(null);
   @SuppressLint({"StaticFieldLeak"})
   public static ReportsSettingsActivity instance;
   private boolean fromNotification;
   private String destination;
   private NavGraph navGraph;

   public static final ReportsSettingsActivity getInstance() {
      return instance;
   }

   /**
    * Holder whose getActivity returns the current static instance, or null when onDestroy has
    * cleared it or none has been created.
    */
   public static final class Companion {

      private Companion() {
      }

      public final ReportsSettingsActivity getActivity() {
         ReportsSettingsActivity activity = ReportsSettingsActivity.getInstance();
         return activity;
      }

      public Companion(DefaultConstructorMarker constructor) {
         this();
      }
   }

   /**
    * Compares the destination against string resources, so the value must match the label in the
    * current language; Intrinsics.areEqual tolerates a null destination. For example, a
    * destination equal to getString(R.string.unplan) gives unplan_fragment, while null or any
    * unmatched text falls back to the alert report.
    */
   private final int getDestinationId() {
      String currentDestination = this.destination;
      int destId;
      if (Intrinsics.areEqual((Object) currentDestination, (Object) this.getString(R.string.alerts))) {
         destId = R.id.alert_report_fragment;
      } else if (Intrinsics.areEqual((Object) currentDestination, (Object) this.getString(R.string.emergency_trip))) {
         destId = R.id.emergency_trip_fragment;
      } else if (Intrinsics.areEqual((Object) currentDestination, (Object) this.getString(R.string.actual_trip))) {
         destId = R.id.actual_trip_fragment;
      } else if (Intrinsics.areEqual((Object) currentDestination, (Object) this.getString(R.string.attendence))) {
         destId = R.id.attendance_fragment;
      } else if (Intrinsics.areEqual((Object) currentDestination, (Object) this.getString(R.string.unplan))) {
         destId = R.id.unplan_fragment;
      } else if (Intrinsics.areEqual((Object) currentDestination, (Object) this.getString(R.string.privacy_policy_drawer))) {
         destId = R.id.privacy_policy_fragment;
      } else {
         destId = R.id.alert_report_fragment;
      }

      return destId;
   }

   @Override
   public void onBackPressed() {
      NavGraph graph = this.navGraph;

      // The check is on the graph's start destination, not the screen on top. When the alert
      // report is the start, back finishes and opens MainActivity; otherwise the normal back
      // handling applies.
      if (graph.getStartDestination() == R.id.alert_report_fragment) {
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
      this.fromNotification = intent.getBooleanExtra("isFromNotification", false);
      // The destination is read on every launch, but getDestinationId is consulted only when the
      // launch is not from a notification.
      ReportsSettingsArgs args = ReportsSettingsArgs.fromBundle(intent.getExtras());
      this.destination = args.getDestination();
      NavController navController = Navigation.findNavController(this, R.id.navigationHostReport);
      // The graph is inflated by hand so its start destination can be changed before setGraph
      // shows the first screen. It is kept for onBackPressed and onNewIntent.
      NavGraph graph = navController.getNavInflater().inflate(R.navigation.nav_graph_reports);
      this.navGraph = graph;
      if (this.fromNotification) {
         this.navGraph.setStartDestination(R.id.alert_report_fragment);
      } else {
         this.navGraph.setStartDestination(this.getDestinationId());
      }

      navController.setGraph(this.navGraph);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // A null intent ends in a NullPointerException through Intrinsics.throwNpe.
      Boolean isFromNotification = intent != null ? intent.getBooleanExtra("isFromNotification", false) : null;
      if (isFromNotification == null) {
         Intrinsics.throwNpe();
      }

      this.fromNotification = isFromNotification;
      // Setting the graph again after changing its start shows the alert report from scratch. An
      // intent not from a notification only stores the flag and leaves the current screen as it
      // is.
      if (this.fromNotification && this.navGraph != null) {
         this.navGraph.setStartDestination(R.id.alert_report_fragment);
         Navigation.findNavController(this, R.id.navigationHostReport).setGraph(this.navGraph);
      }
   }

   @Override
   protected void onDestroy() {
      // A newer instance may already have replaced the static field, so the field is cleared only
      // when it still refers to this activity.
      if (instance == this) {
         instance = null;
      }
      super.onDestroy();
   }
}
