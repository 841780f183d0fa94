/*
 * Robolectric tests that walk each camera screen from the single-vehicle screen's buttons, then
 * assert on view state, started intents, toasts and the server data kept by FleetTestSupport.
 * setUp saves user 1 in the session. It also routes every RxJava computation scheduler to clock,
 * so timers fire only when a test calls triggerActions or advanceTimeBy. It also collects errors
 * that RxJava cannot deliver into crashes. tearDown ends the session and clears both hooks. Each
 * test gets its screen's intent from fromSingleVehicle and opens it with start, which sets the
 * target class itself.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.model.LiveTrackingModel;
import com.welratec.btrackmanager.ui.activity.PlaybackActivity;
import com.welratec.btrackmanager.ui.activity.SingleVehicleActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.dashcam.DashCamLandscapeActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.dashcam.DashCamRecordActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.dashcam.DashCamSnapshotActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.dashcam.DashCamVideoActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.LiveImageActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.LiveVideoLandscapeActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.LiveVideoPortraitActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.LiveVideoSnapshotActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.PlaybackVideoActivity;
import com.welratec.btrackmanager.ui.activity.livecamera.mdvr.PlaybackVideoChannelListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.storage.PrefKeys;
import io.reactivex.plugins.RxJavaPlugins;
import lib.map.provider.MapProvider;
import io.reactivex.schedulers.TestScheduler;

/** Live camera: MDVR live video, snapshots and playback video, and the dash cam. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /** Drives the screens' timers (status polls, snapshot retries). */
    private final TestScheduler clock = new TestScheduler();
    /** What would end the app: errors thrown in the screens' observers. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() {
        // activate returns the session preferences, and user id 1 is saved there before any screen
        // starts.
        FleetTestSupport.activate().putInt(PrefKeys.userId, 1);
        // Schedulers.computation() now always answers clock, so interval and timer work stays
        // frozen until the test moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // With a handler set, RxJava hands it the errors it cannot deliver instead of throwing
        // them on the calling thread.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The dash cam's list reads each video's length through MediaPlayer, which decodes nothing here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
        // Removing both hooks lets the next test class run with real schedulers and RxJava's
        // default error handling.
        RxJavaPlugins.reset();
    }

    @Test
    public void liveVideoPlaysEachChannelExceptTheOneThatFailsToStart() {
        // Vehicle 101 has the live video button; the portrait screen shows one player row per
        // channel.
        LiveVideoPortraitActivity a = start(LiveVideoPortraitActivity.class, fromSingleVehicle(101, R.id.btn_live_video));
        RecyclerView players = a.findViewById(R.id.rvPlayer);
        // Rows 0 and 3 must play while row 2 shows "No video"; row 1 is not checked, and all four
        // rows must be bound.
        assertTrue(FleetTestSupport.waitFor(() -> players.getChildCount() == 4 && "No video".equals(state(players, 2))
                && "Playing".equals(state(players, 0)) && "Playing".equals(state(players, 3))));

        players.getChildAt(0).findViewById(R.id.viewFullScreen).performClick();
        // The full screen button must start the landscape player, whose intent is then started as
        // given.
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveVideoLandscapeActivity.class.getName(), full.getComponent().getClassName());
        LiveVideoLandscapeActivity landscape = start(LiveVideoLandscapeActivity.class, full);
        NodePlayerView view = landscape.findViewById(R.id.nodePlayerView);
        assertTrue(FleetTestSupport.waitFor(() -> "Playing".equals(view.getStateText().toString())));
        clock.triggerActions(); // the status poll finds the stream active on the status page and leaves it be
        // This waits out one second of wall time, so its result is not asserted. Answers to the
        // poll triggered above can still arrive during that time.
        long until = System.currentTimeMillis() + 1000;
        FleetTestSupport.waitFor(() -> System.currentTimeMillis() > until);
        // List.equals compares contents, so this passes only while no error has reached the
        // handler.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void snapshotOfAChannelShowsTheServersImage() {
        LiveVideoSnapshotActivity a = start(LiveVideoSnapshotActivity.class, fromSingleVehicle(101, R.id.btn_live_snapshot));
        RecyclerView channels = a.findViewById(R.id.rvSnapshotChannelList);
        assertTrue(FleetTestSupport.waitFor(() -> channels.getChildCount() == 4));
        // Row 1 is the second channel; tapping its title starts LiveImageActivity.
        channels.getChildAt(1).findViewById(R.id.tvChannelTitle).performClick();
        LiveImageActivity image = start(LiveImageActivity.class, shadowOf(a).getNextStartedActivity());
        ImageView shown = image.findViewById(R.id.ivMdvrSnapshot);
        // The screen asks for the snapshot, then looks for the image every 10 seconds.
        for (int i = 0; i < 20 && !(shown.getDrawable() instanceof BitmapDrawable); i++) {
            // Each round moves simulated time by one poll interval: 20 rounds cover 200 seconds,
            // and the loop stops early once a bitmap is shown.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            long until = System.currentTimeMillis() + 500;
            // Waits at most 500 ms of real time for the answer to arrive; the result is ignored
            // because the loop condition and the final assert check it.
            FleetTestSupport.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable || System.currentTimeMillis() > until);
        }
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void playbackScreensVideoListsTheRangesRecordingsAndPlaysOne() {
        PlaybackActivity playback = start(PlaybackActivity.class, fromSingleVehicle(101, R.id.btn_playback));
        // Tapping the start time opens the date screen for a result, which is answered below with
        // a 07:00 to 11:00 range.
        playback.findViewById(R.id.tvPlaybackStartTime).performClick(); // the range, as the date screen returns it
        // The range is passed as epoch millis parsed in the JVM's default time zone, as millis
        // does.
        shadowOf(playback).receiveResult(shadowOf(playback).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("fromDate", millis("2026-12-14 07:00:00")).putExtra("toDate", millis("2026-12-14 11:00:00")));
        // Clearing leaves the video panel's intent as the next one getNextStartedActivity returns.
        shadowOf(playback).clearNextStartedActivities(); // the date screen's
        playback.findViewById(R.id.panelVideo).performClick();
        PlaybackVideoChannelListActivity list = start(PlaybackVideoChannelListActivity.class, shadowOf(playback).getNextStartedActivity());
        RecyclerView channels = list.findViewById(R.id.rvPlaybackChannelList);
        assertTrue(FleetTestSupport.waitFor(() -> channels.getChildCount() == 4));
        channels.getChildAt(0).findViewById(R.id.tvChannelTitle).performClick();
        PlaybackVideoActivity videos = start(PlaybackVideoActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rows = videos.findViewById(R.id.rvPlaybackVideoList);
        // The server has two recordings for channel 01 in that range; the first lasts ten minutes
        // and shows as "10:00".
        assertTrue(FleetTestSupport.waitFor(() -> rows.getChildCount() == 2));
        assertEquals("10:00", ((TextView) rows.getChildAt(0).findViewById(R.id.tvDuration)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.layPlaybackVideo).performClick();
        // The landscape intent is found by class through FleetTestSupport.started, not from the
        // videos screen's shadow.
        LiveVideoLandscapeActivity landscape = start(LiveVideoLandscapeActivity.class, FleetTestSupport.started(LiveVideoLandscapeActivity.class));
        NodePlayerView view = landscape.findViewById(R.id.nodePlayerView);
        assertTrue(FleetTestSupport.waitFor(() -> "Playing".equals(view.getStateText().toString())));
    }

    @Test
    public void refusedSnapshotShowsTheServersMessage() {
        LiveVideoSnapshotActivity a = start(LiveVideoSnapshotActivity.class, fromSingleVehicle(101, R.id.btn_live_snapshot));
        RecyclerView channels = a.findViewById(R.id.rvSnapshotChannelList);
        assertTrue(FleetTestSupport.waitFor(() -> channels.getChildCount() == 4));
        // With the fourth row as a control, tapping row 2 checks that one channel's refusal
        // reaches the user.
        channels.getChildAt(2).findViewById(R.id.tvChannelTitle).performClick(); // channel 03 does not answer
        start(LiveImageActivity.class, shadowOf(a).getNextStartedActivity());
        // showedToast checks every toast shown so far, so the message need not be the latest one.
        assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast("Camera 03 does not answer")));
    }

    @Test
    public void dashCamLivePlaysAndSwitchesCamera() {
        // Vehicle 102 is the dash cam vehicle; its live screen plays one stream at a time.
        DashCamVideoActivity a = start(DashCamVideoActivity.class, fromSingleVehicle(102, R.id.btn_dashcam_video));
        NodePlayerView view = a.findViewById(R.id.nodePlayerView);
        assertTrue(FleetTestSupport.waitFor(() -> "Playing".equals(view.getStateText().toString())));
        a.findViewById(R.id.btnSwitchCam).performClick();
        // The camera record for vehicle 102 is captured once, but its "streaming" field is read
        // again on each check below.
        JsonObject camera = FleetTestSupport.server().data.get("camera").getAsJsonObject()
                .getAsJsonObject("cameras").getAsJsonObject("102");
        assertTrue(FleetTestSupport.waitFor(() -> camera.get("streaming").getAsString().equals("02")));
        // After the switch, the player has to reach "Playing" again, this time on camera 02.
        assertTrue(FleetTestSupport.waitFor(() -> "Playing".equals(view.getStateText().toString())));
    }

    @Test
    public void dashCamWithoutRecordingsTodayShowsNoData() {
        // Vehicle 103 has no files dated today, so the list is hidden and the empty view is shown.
        DashCamRecordActivity a = start(DashCamRecordActivity.class, fromSingleVehicle(103, R.id.btn_dashcam_record));
        View empty = a.findViewById(R.id.no_data_view_white);
        assertTrue(FleetTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.rvDashCamVideoList).getVisibility());
    }

    @Test
    public void dashCamListsTodaysRecordingsAndPlaysOne() {
        DashCamRecordActivity a = start(DashCamRecordActivity.class, fromSingleVehicle(102, R.id.btn_dashcam_record));
        RecyclerView rows = a.findViewById(R.id.rvDashCamVideoList);
        assertTrue(FleetTestSupport.waitFor(() -> rows.getChildCount() > 0));
        // todaysFiles reads the same server files, so the row count must equal the count of
        // today's videos.
        List<JsonObject> videos = todaysFiles(102, "video");
        assertEquals(videos.size(), rows.getChildCount());

        rows.getChildAt(0).findViewById(R.id.layPlaybackVideo).performClick(); // the newest
        DashCamLandscapeActivity play = start(DashCamLandscapeActivity.class, shadowOf(a).getNextStartedActivity());
        // nodePlayer is a private field of the screen, read by reflection to check the URL it was
        // given.
        NodePlayer player = ReflectionHelpers.getField(play, "nodePlayer");
        // The top row is the newest recording, which is the last of today's videos in the server's
        // list; its URL is the server base URL followed by the file's path.
        assertEquals(FleetTestSupport.server().baseUrl() + videos.get(videos.size() - 1).get("path").getAsString(), player.getInputUrl());
        NodePlayerView view = play.findViewById(R.id.nodePlayerView);
        assertTrue(FleetTestSupport.waitFor(() -> "Playing".equals(view.getStateText().toString())));
        clock.triggerActions(); // the status poll runs for a recording too, and its answer must not end the app
        long until = System.currentTimeMillis() + 1000;
        FleetTestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(List.of(), crashes);
    }

    @Test
    public void dashCamRecordsTheLengthPickedOnTheRulerOncePerMinute() {
        DashCamRecordActivity a = start(DashCamRecordActivity.class, fromSingleVehicle(102, R.id.btn_dashcam_record));
        // The count taken first lets the check below find exactly one new video file.
        int before = todaysFiles(102, "video").size();
        shadowOf(a).clickMenuItem(R.id.menu_record);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View ruler = dialog.findViewById(R.id.secondSelector);
        // Until layout the ruler's width is 0, and a touch at x = width would land at its start.
        assertTrue(FleetTestSupport.waitFor(() -> ruler.getWidth() > 0)); // laid out
        // An ACTION_UP at x = width picks the ruler's far end, which the seconds field shows as
        // 60.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, ruler.getWidth(), 0, 0)); // its far end
        assertEquals("60", ((TextView) dialog.findViewById(R.id.tvSeconds)).getText().toString());
        dialog.findViewById(R.id.btnRecord).performClick();
        assertTrue(FleetTestSupport.waitFor(() -> todaysFiles(102, "video").size() == before + 1));
        // The new file is appended after the existing ones, so it sits at index before and records
        // 60 seconds.
        assertEquals(60, todaysFiles(102, "video").get(before).get("seconds").getAsInt());

        // Within the minute after a request, Record sends nothing.
        shadowOf(a).clickMenuItem(R.id.menu_record);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The second request comes right after the first, well inside the minute, so only the wait
        // toast appears and the dialog stays open.
        again.findViewById(R.id.btnRecord).performClick();
        assertEquals(a.getString(R.string.wait_for_one_min_over), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
    }

    @Test
    public void dashCamSnapshotOfTheFrontCameraIsListedWithTheServersImage() {
        DashCamSnapshotActivity a = start(DashCamSnapshotActivity.class, fromSingleVehicle(102, R.id.btn_dashcam_snapshot));
        int before = todaysFiles(102, "image").size();
        // The snapshot menu item shows a popup with a list of cameras; position 0 is the front
        // camera.
        shadowOf(a).clickMenuItem(R.id.menu_snap_shot);
        ListView cameras = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        cameras.performItemClick(null, 0, 0); // front camera
        // The request must add exactly one image for vehicle 102 dated today on the server.
        assertTrue(FleetTestSupport.waitFor(() -> todaysFiles(102, "image").size() == before + 1));

        // The screen lists the day's images when it opens.
        Intent intent = fromSingleVehicle(102, R.id.btn_dashcam_snapshot);
        // setClass gives the intent its target, since a new controller is built here instead of
        // going through start.
        intent.setClass(RuntimeEnvironment.getApplication(), DashCamSnapshotActivity.class);
        // The controller is kept, unlike in start, so that the screen can be recreated later.
        ActivityController<DashCamSnapshotActivity> screen = FleetTestSupport.build(DashCamSnapshotActivity.class, intent).setup();
        RecyclerView grid = screen.get().findViewById(R.id.rvDashCamSnapshotList);
        // The new image must come first in the grid and be loaded as a bitmap.
        assertTrue(FleetTestSupport.waitFor(() -> grid.getChildCount() == before + 1
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivDashCamSnapshot)).getDrawable() instanceof BitmapDrawable));

        // An image opens full screen, and the dialog outlives a rotation.
        grid.getChildAt(0).findViewById(R.id.ivDashCamSnapshot).performClick();
        // Idling the main looper commits the fragment transaction, so the dialog can be found by
        // its empty tag.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("") instanceof DashCamSnapshotActivity.SnapshotDialogFragment);
        // recreate destroys the activity and builds a new one; the FragmentManager restores the
        // dialog under the same tag.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("") instanceof DashCamSnapshotActivity.SnapshotDialogFragment);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The application context and the given class become the intent's component, overriding
        // whatever target the intent had.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup takes the activity through create, start and resume, so its views exist and can be
        // queried at once.
        return FleetTestSupport.build(cls, intent).setup().get();
    }

    private static String state(RecyclerView players, int i) {
        // Row i must already be bound; a missing child makes this throw instead of returning a
        // state.
        return ((NodePlayerView) players.getChildAt(i).findViewById(R.id.playerView)).getStateText().toString();
    }

    private static long millis(String time) {
        try {
            // Parsing uses the JVM default time zone, the same one the screens would use for
            // dates.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            // Wrapping the checked exception lets millis be called inside an expression, such as
            // the putExtra chain above.
            throw new IllegalArgumentException(e);
        }
    }

    /** The stand-in's dash cam files of the type for the vehicle dated today. */
    private static List<JsonObject> todaysFiles(int vehicleId, String type) {
        // Today's date in yyyy-MM-dd form is matched as a prefix of each file's "time", so only
        // the date part counts.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<JsonObject> files = new ArrayList<>();
        for (JsonElement e : FleetTestSupport.server().data.get("camera").getAsJsonObject().getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            // A file is kept only if its vehicle, type and date all match, and the server's order
            // is preserved; every file needs vehicleId, type and time fields.
            if (f.get("vehicleId").getAsInt() == vehicleId && f.get("type").getAsString().equals(type) && f.get("time").getAsString().startsWith(today)) files.add(f);
        }
        return files;
    }

    /** Opens the single-vehicle screen as the live tracking tab does, and taps its button once the server's answer shows. */
    private Intent fromSingleVehicle(int vehicleId, int button) {
        // The map provider is set to OSM before the single-vehicle screen starts, since that
        // screen shows a map.
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM);
        LiveTrackingModel model = new LiveTrackingModel();
        model.setVehicleId(vehicleId);
        SingleVehicleActivity single = start(SingleVehicleActivity.class, new Intent().putExtra("openTooltipModel", model));
        // The button becomes visible only once the vehicle's details have loaded, so waiting here
        // avoids clicking a hidden button.
        assertTrue(FleetTestSupport.waitFor(() -> single.findViewById(button).getVisibility() == View.VISIBLE));
        single.findViewById(button).performClick();
        // The button's intent is returned unstarted; callers pass it to start, which sets the
        // target class.
        return shadowOf(single).getNextStartedActivity();
    }
}
