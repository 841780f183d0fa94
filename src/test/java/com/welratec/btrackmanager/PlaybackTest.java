/*
 * Robolectric tests that drive the route playback screen against the local fleet server from
 * FleetTestSupport, for vehicle 101 on a day with a stored track and on a range with none. setUp
 * activates the install as user 1 with the OSM map, and tearDown destroys every screen built and
 * waits out pending network calls. Each test opens the screen through open with the extras the
 * single-vehicle screen sends, picks a trip with pickTrip, then taps views and advances the main
 * looper by set amounts so that timer ticks can be counted. The layout helper forces a measure and
 * layout pass so that RecyclerViews create their view holders.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.model.TooltipItem;
import com.welratec.btrackmanager.ui.activity.PlaybackActivity;
import com.welratec.btrackmanager.widget.ReportDateDialogFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

import app.storage.PrefKeys;
import lib.map.provider.MapProvider;

/** Route playback for a date range, on the OSM map; vehicle 101's stored track of 14-12-2026. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Before
    public void setUp() {
        // activate hands back freshly reset preferences pointed at the fleet server, so the user
        // id has to be written after it, not before.
        FleetTestSupport.activate().putInt(PrefKeys.userId, 1);
        // The map provider is set before any test builds its screen, so every screen here uses the
        // OSM map.
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM);
    }

    @After
    public void tearDown() {
        // Screens are closed newest first and running OkHttp calls are awaited, so a late answer
        // cannot reach the next test's application.
        FleetTestSupport.end();
    }

    @Test
    public void tripOfTheRangePlaysWithItsMarkers() {
        // A whole-day range on the day that holds the track.
        PlaybackActivity playback = open("14-12-2026 00:00", "14-12-2026 23:59");
        // Trip 501 (07:55-09:00): fixes 08:00..09:00, start and end flags, the 08:20 overspeed alert,
        // and the idle period of the range (idle points are asked for the whole range).
        pickTrip(playback, 0);
        assertEquals("( 1.3 km )", text(playback, R.id.tvPlaybackTravelDistance));
        assertEquals("01:00", text(playback, R.id.tvPlaybackDuration));
        // The stoppage list fills only after the server answers, so the count is polled while the
        // looper runs rather than checked once.
        assertTrue(FleetTestSupport.waitFor(() -> list(playback, R.id.rvPlaybackStoppage).getAdapter().getItemCount() == 4));

        playback.findViewById(R.id.panel_play).performClick();
        assertEquals(View.VISIBLE, playback.findViewById(R.id.layPlaybackController).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the map's fit-to-route animation
        playback.findViewById(R.id.btnPlaybackPlay).performClick();
        // Each 150 ms tick moves one fix, five minutes on this track: one tick shows 8:05 and four
        // ticks show 8:20.
        ShadowLooper.idleMainLooper(150 * 4, TimeUnit.MILLISECONDS);
        assertEquals("8:20 am", text(playback, R.id.tvPlaybackTime));
        // The speed is the one recorded with the fix that playback has reached.
        assertEquals("58 km/h", text(playback, R.id.tvPlaybackSpeed));
    }

    @Test
    public void dateRangeScreenReturnsThePickedRange() {
        PlaybackActivity playback = open("01-12-2026 00:00", "02-12-2026 23:59");
        playback.findViewById(R.id.tvPlaybackStartTime).performClick();
        // Tapping the start time asks for a result instead of opening a dialog in place, and 1015
        // is the request code the screen sends.
        ShadowActivity.IntentForResult asked = shadowOf(playback).getNextStartedActivityForResult();
        assertEquals(1015, asked.requestCode);
        // The filter screen is built from the very intent that was asked for, so it starts from
        // the screen's current range.
        ReportDateDialogFilter filter = FleetTestSupport.build(ReportDateDialogFilter.class, asked.intent).setup().visible().get();
        RecyclerView ranges = filter.findViewById(R.id.rvDateRange);
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(ranges);
        ranges.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layDateRangePanel).performClick(); // last 7 days
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals(3, result.getIntExtra("datePosition", 0));
        // Integer division drops any part day: a range from the start of one day to 23:59 six days
        // later gives 6.
        long days = (result.getLongExtra("toDate", 0) - result.getLongExtra("fromDate", 0)) / 86_400_000L;
        assertEquals(6, days);
    }

    @Test
    public void rangeWithoutTripsOrFixesShowsTheNoTripMessage() {
        PlaybackActivity playback = open("01-12-2026 00:00", "02-12-2026 23:59");
        assertTrue(FleetTestSupport.waitFor(() -> playback.findViewById(R.id.tvNoDataTrip).getVisibility() == View.VISIBLE));
        // With no trips the screen shows its message and never sets an adapter on the trip list.
        assertEquals(null, list(playback, R.id.rvTrips).getAdapter());
    }

    @Test
    public void stoppageThresholdHidesShorterStoppages() {
        PlaybackActivity playback = open("14-12-2026 00:00", "14-12-2026 23:59");
        pickTrip(playback, 2); // the whole range: the engine is off 11:20-11:50 (30 min)
        // The count line reads "1 Stoppage" only once the whole-range data has loaded.
        assertTrue(FleetTestSupport.waitFor(() -> text(playback, R.id.tvAllCount).startsWith("1 Stoppage, 1 Idle, 2 Alert")));

        playback.findViewById(R.id.ivSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewStoppage).performClick();
        RecyclerView minutes = ShadowDialog.getLatestDialog().findViewById(R.id.rvStoppage);
        layout(minutes);
        minutes.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.layStoppagePanel).performClick(); // >= 45 min
        // The one 30-minute stoppage is shorter than the 45-minute threshold, so none are left.
        assertTrue(text(playback, R.id.tvAllCount).startsWith("0 Stoppage"));
    }

    @Test
    public void speedChangeRestartsTheTimerAtTheNewRate() {
        PlaybackActivity playback = open("14-12-2026 00:00", "14-12-2026 23:59");
        pickTrip(playback, 0);
        playback.findViewById(R.id.panel_play).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        playback.findViewById(R.id.btnPlaybackPlay).performClick();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals("8:05 am", text(playback, R.id.tvPlaybackTime));

        // 6x ticks every 30 ms instead of 150 ms, from the point reached.
        playback.findViewById(R.id.fab_6x).performClick();
        ShadowLooper.idleMainLooper(30 * 4, TimeUnit.MILLISECONDS);
        assertEquals("8:30 am", text(playback, R.id.tvPlaybackTime));
        // The stoppage panel is not shown at this point of playback.
        assertNotEquals(View.VISIBLE, playback.findViewById(R.id.layPlaybackStoppage).getVisibility());
    }

    /** Starts playback as the single-vehicle screen does, for vehicle 101 and the given range. */
    static PlaybackActivity open(String from, String to) {
        // Parsed in the default time zone, so the range covers local days.
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
        // An empty vehicle model is enough for the screen to start.
        TooltipItem vehicle = new TooltipItem();
        Intent intent;
        try {
            intent = new Intent(RootApplication.getInstance(), PlaybackActivity.class)
                    .putExtra("vehicleId", 101)
                    .putExtra("vehicleType", "Truck")
                    .putExtra("speedUnit", "km/h")
                    .putExtra("fromDate", f.parse(from).getTime())
                    .putExtra("toDate", f.parse(to).getTime())
                    .putExtra("datePosition", 0)
                    .putExtra("fromTripDetail", false)
                    .putExtra("vehicleModel", vehicle);
        } catch (java.text.ParseException e) {
            // A malformed date in a test's argument fails the test as an unchecked error.
            throw new IllegalArgumentException(e);
        }
        // setup runs create, start and resume; visible attaches the window so that the views can
        // be drawn and laid out.
        return FleetTestSupport.build(PlaybackActivity.class, intent).setup().visible().get();
    }

    static void pickTrip(PlaybackActivity playback, int position) {
        RecyclerView trips = list(playback, R.id.rvTrips);
        // Trips arrive from the server, so the wait lasts until the list has an item at the
        // requested position.
        assertTrue(FleetTestSupport.waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() > position));
        layout(trips);
        trips.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A duration text appears only once the picked trip's data has loaded, which makes it the
        // signal that the trip is ready.
        assertTrue(FleetTestSupport.waitFor(() -> !text(playback, R.id.tvPlaybackDuration).isEmpty()));
    }

    static void layout(View view) {
        // EXACTLY specs at a phone-sized 1080 by 1920 give the list a fixed size, whatever its
        // layout parameters say.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView list(PlaybackActivity playback, int id) {
        return playback.findViewById(id);
    }

    static String text(PlaybackActivity playback, int id) {
        return ((TextView) playback.findViewById(id)).getText().toString();
    }
}
