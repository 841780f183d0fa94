/*
 * Robolectric tests for the immobilize and security commands on ImmobilizeActivity. setUp saves
 * user 1 and a gateway host taken from the running server in the session. It also routes RxJava's
 * computation scheduler to clock, so the screen's status timer runs only when a test advances it.
 * Each test opens the screen, waits for the server's current state to show, then taps a command
 * button. open builds the screen with the same extras the single-vehicle screen sends and runs any
 * actions due at once.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.model.LiveTrackingModel;
import com.welratec.btrackmanager.ui.activity.ImmobilizeActivity;
import com.welratec.btrackmanager.ui.activity.SingleVehicleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;
import fleetstub.CommandMethods;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lib.map.provider.MapProvider;

/** Vehicle commands: immobilize and security, their status, polling and history. */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
    /** Drives the screen's 10-second status timer. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        SessionPrefs prefs = FleetTestSupport.activate();
        prefs.putInt(PrefKeys.userId, 1);
        // The ipAddress key gets the host that CommandMethods.gatewayHost derives from the running
        // server.
        prefs.putString(PrefKeys.ipAddress, CommandMethods.gatewayHost(FleetTestSupport.server()));
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
        // Resetting removes the scheduler hook, so the next test class does not run on a frozen
        // clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void immobilizeIsSentPolledUntilDoneAndListedInHistory() {
        ImmobilizeActivity a = open(102, "358000000000102", "VAN-102");
        TextView state = a.findViewById(R.id.tv_immobilize);
        Button button = a.findViewById(R.id.btn_imb);
        // Vehicle 102 starts with immobilize off, so the button offers to turn it on.
        assertTrue(FleetTestSupport.waitFor(() -> state.getText().toString().equals("Immobilize Off")));
        assertEquals("Turn On Immobilize", button.getText().toString());

        button.performClick();
        TextView msg = a.findViewById(R.id.tv_imb_msg);
        assertTrue(FleetTestSupport.waitFor(() -> msg.getText().toString().contains("Waiting")));
        // While the command is pending, the button stays disabled and the message says it is
        // waiting.
        assertFalse(button.isEnabled());
        // The server finishes the command after a few status requests, one every 10 seconds.
        for (int i = 0; i < 5 && !state.getText().toString().equals("Immobilize On"); i++) {
            // Each round moves the timer by one 10-second status interval; five rounds cover 50
            // seconds, and the loop stops early once the state reads On.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            long until = System.currentTimeMillis() + 1500;
            // Gives the status answer up to 1.5 seconds of real time to arrive; the result is
            // ignored because the next asserts check it.
            FleetTestSupport.waitFor(() -> System.currentTimeMillis() > until);
        }
        assertEquals("Immobilize On", state.getText().toString());
        // Once the command finishes, the button is enabled again and the last-sent line names the
        // command.
        assertTrue(button.isEnabled());
        assertEquals("Command sent - Immobilize On", ((TextView) a.findViewById(R.id.tv_imb_last_send_command)).getText().toString());

        a.findViewById(R.id.img_imb_history).performClick();
        RecyclerView history = a.findViewById(R.id.rv_history);
        // The wait ends once a second row is bound; row 0 holds the newest entry, the command just
        // sent.
        assertTrue(FleetTestSupport.waitFor(() -> history.findViewHolderForAdapterPosition(1) != null));
        View newest = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Turned on", ((TextView) newest.findViewById(R.id.tv_command)).getText().toString());
        assertEquals("Result : Success", ((TextView) newest.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void refusedCommandShowsTryAgain() {
        ImmobilizeActivity a = open(103, "358000000000103", "BUS-103");
        Button button = a.findViewById(R.id.btn_imb);
        // Vehicle 103 starts immobilized, so its button offers to turn it off.
        assertTrue(FleetTestSupport.waitFor(() -> button.getText().toString().equals("Turn Off Immobilize")));
        button.performClick();
        // The try-again text is looked up once here, before the wait starts polling for the toast.
        String tryAgain = a.getString(R.string.try_again);
        assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast(tryAgain)));
        // After the refusal the button is enabled again, so the user can retry.
        assertTrue(button.isEnabled());
    }

    @Test
    public void securityIsSentFromTheSingleVehicleScreensButton() {
        // The map provider must be OSM before the single-vehicle screen, which shows a map, is
        // created.
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM);
        LiveTrackingModel van = new LiveTrackingModel();
        van.setVehicleId(102);
        SingleVehicleActivity single = FleetTestSupport.build(SingleVehicleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SingleVehicleActivity.class).putExtra("openTooltipModel", van)).setup().get();
        View open = single.findViewById(R.id.btn_immobilize);
        assertTrue(FleetTestSupport.waitFor(() -> open.getVisibility() == View.VISIBLE));
        open.performClick();
        // The button's started intent is built into the screen as it is, unlike open, which builds
        // its own extras.
        ImmobilizeActivity a = FleetTestSupport.build(ImmobilizeActivity.class, shadowOf(single).getNextStartedActivity()).setup().get();
        // Runs the actions due on clock now, without moving time forward.
        clock.triggerActions();
        Button button = a.findViewById(R.id.btn_sec);
        // isShown also requires the button's parent views to be visible, not just the button
        // itself.
        assertTrue(FleetTestSupport.waitFor(() -> button.isShown() && button.getText().toString().equals("Turn Off Security")));
        button.performClick();
        TextView msg = a.findViewById(R.id.tv_sec_msg);
        assertTrue(FleetTestSupport.waitFor(() -> msg.getText().toString().contains("Waiting")));
    }

    /** As the single-vehicle screen opens it. */
    private ImmobilizeActivity open(int vehicleId, String imei, String number) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImmobilizeActivity.class)
                .putExtra("imeiNo", imei).putExtra("vehicleId", vehicleId).putExtra("vehicleNumber", number)
                .putExtra("isImmobilize", "TRUE").putExtra("isSecurity", "TRUE");
        ImmobilizeActivity a = FleetTestSupport.build(ImmobilizeActivity.class, i).setup().get();
        // Runs only the actions already due at the clock's current time; later polls wait for
        // advanceTimeBy.
        clock.triggerActions();
        return a;
    }
}
