package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.ui.activity.MainActivity;
import com.welratec.btrackmanager.ui.activity.ReportsSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fleetstub.FleetServer;
import io.reactivex.plugins.RxJavaPlugins;
import lib.map.provider.MapProvider;

/** The dashboard tab: the counts the stand-in computes for user 1 on today, its records moved there in memory. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private long days; // how far the stand-in's records are moved

    @Before
    public void logIn() {
        moveRecords(ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 15), LocalDate.now()));
        // signed in as fleetadmin: the main screen re-checks the stored login at once
        FleetTestSupport.activate().saveLogin(1, 10, "fleetadmin", "Admin", 40, "admin123", 1, "Europe/London");
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM); // as the login left it
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
        moveRecords(-days);
    }

    /** Moves the dates of the records that the dashboard counts (trips, tracks, alerts, reminders) by {@code by} days. */
    private void moveRecords(long by) {
        fleetstub.Data data = FleetTestSupport.server().data;
        for (String name : List.of("trips", "alerts", "fleet")) move(data.get(name), by);
        move(data.get("dashboard").getAsJsonObject().get("reminders"), by);
        days += by;
    }

    private static JsonElement move(JsonElement e, long by) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, move(a.get(i), by));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(move(f.getValue(), by));
        } else if (e.isJsonPrimitive() && e.getAsString().matches("\\d{4}-\\d\\d-\\d\\d.*")) {
            String s = e.getAsString();
            return new JsonPrimitive(LocalDate.parse(s.substring(0, 10)).plusDays(by) + s.substring(10));
        }
        return e;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen, once the dashboard tile {@code id} shows {@code value} (all are set at once). */
    private static Activity dashboardShowing(int id, String value) {
        Activity main = FleetTestSupport.build(MainActivity.class).setup().get();
        assertTrue(FleetTestSupport.waitFor(() -> main.findViewById(id) != null && value.equals(text(main, id))));
        return main;
    }

    /** The report screen that the main screen started, if any. */
    private static Intent reportOpened(Activity main) {
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (ReportsSettingsActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void countsAndChartOfTheUsersVehicles() {
        // 2026-12-15 (moved to today): trips 503 (emergency) and 505 both start on time at 09:00; 3 alerts;
        // reminders due within the week: 101's service (15th) and 103's insurance (20th)
        Activity main = dashboardShowing(R.id.tvTotalTrip, "2");
        assertEquals("1", text(main, R.id.tvEmergencyTrip));
        assertEquals("2", text(main, R.id.tvOnTime));
        assertEquals("0", text(main, R.id.tvInDelay));
        assertEquals("3", text(main, R.id.tvAlert));
        assertEquals("2", text(main, R.id.tvReminder));
        assertEquals(View.GONE, main.findViewById(R.id.tvNoData).getVisibility());
        List<BarEntry> bars = ((BarChart) main.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntries();
        assertEquals(24, bars.size());
        assertEquals(2f, bars.get(9).getY(), 0f);
        assertEquals(0f, bars.get(10).getY(), 0f);

        main.findViewById(R.id.layEmergency).performClick();
        assertEquals(main.getString(R.string.emergency_trip), reportOpened(main).getStringExtra("toReport"));
    }

    @Test
    public void aDayWithoutTripsShowsNoData() {
        moveRecords(-1); // 2026-12-16 is today
        Activity main = dashboardShowing(R.id.tvAlert, "2");
        assertEquals("0", text(main, R.id.tvTotalTrip));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoData).getVisibility());
        // a zero tile opens nothing; the alert tile opens the alert report
        main.findViewById(R.id.layEmergency).performClick();
        assertNull(reportOpened(main));
        main.findViewById(R.id.layAlert).performClick();
        assertEquals(main.getString(R.string.alerts), reportOpened(main).getStringExtra("toReport"));
    }

    @Test
    public void anotherTabOpenedBeforeTheCountsArriveEndsTheirRequest() {
        Map<String, FleetServer.Handler> methods = ReflectionHelpers.getField(FleetTestSupport.server(), "handlers");
        FleetServer.Handler counts = methods.get("getManagerDashboard");
        CountDownLatch tabOpened = new CountDownLatch(1);
        FleetTestSupport.server().on("getManagerDashboard", form -> tabOpened.await(10, TimeUnit.SECONDS) ? counts.handle(form) : null);
        List<Throwable> crashes = new ArrayList<>(); // errors thrown in the screens' observers, which would end the app
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Activity main = FleetTestSupport.build(MainActivity.class).setup().get();
            ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tracking_fragment);
            ShadowLooper.idleMainLooper();
            tabOpened.countDown();
            long until = System.currentTimeMillis() + 1000; // the counts would have come to the dashboard's view meanwhile
            FleetTestSupport.waitFor(() -> System.currentTimeMillis() > until);
            assertNull(main.findViewById(R.id.tvTotalTrip));
            assertEquals(List.of(), crashes);
        } finally {
            RxJavaPlugins.reset();
            tabOpened.countDown();
            FleetTestSupport.server().on("getManagerDashboard", counts);
        }
    }
}
