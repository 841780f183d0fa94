/*
 * Runs the app's start path through the splash, activation and login screens against the test
 * server, and checks prefs, toasts, saved credentials and which activity is started next. setUp
 * activates the device and grants permissions but saves no login, so each test that needs a
 * returning user calls saveLogin itself. FleetTestSupport.started checks that the expected
 * activity was launched, and some tests build their next screen from the intent it returns.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.ui.activity.ActivationActivity;
import com.welratec.btrackmanager.ui.activity.LoginActivity;
import com.welratec.btrackmanager.ui.activity.MainActivity;
import com.welratec.btrackmanager.ui.activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import app.api.model.ApiClient;
import app.storage.LoginDbHelper;
import app.storage.PrefKeys;
import app.storage.SessionPrefs;
import lib.map.provider.MapProvider;
import okhttp3.OkHttpClient;

/** The start, activation, login, sign-in again at the next start, and logout. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    private SessionPrefs prefs;

    @Before
    public void setUp() {
        prefs = FleetTestSupport.activate();
        FleetTestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
    }

    @Test
    public void activationKeyIsSentAndTheRefusalShown() {
        // Clearing the activated flag makes the splash route to the activation screen instead of
        // the login screen.
        prefs.putBoolean(PrefKeys.isUserActivated, false);
        Activity splash = FleetTestSupport.build(SplashScreenActivity.class).setup().get();
        // Advancing the main looper two seconds lets the splash's delayed step run and start the
        // next screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity activation = FleetTestSupport.build(ActivationActivity.class,
                FleetTestSupport.started(ActivationActivity.class)).setup().get();
        ((TextView) activation.findViewById(R.id.edServerName)).setText("NORTH-42");
        activation.findViewById(R.id.btnServer).performClick();
        // An unregistered key shows the server's refusal, leaves the device unactivated and starts
        // no further screen.
        assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast("Activation key \"NORTH-42\" is not registered")));
        assertFalse(prefs.getBoolean(PrefKeys.isUserActivated));
        assertNull(shadowOf(activation).getNextStartedActivity());
    }

    @Test
    public void loginOpensTheMainScreenAndKeepsWhatTheServerAnswered() {
        List<String> logged = new ArrayList<>(); // OkHttp's log goes to java.util.logging off a device
        // Keeps every message logged through OkHttpClient's java.util.logging logger while sign-in
        // runs, so the test can search the log for the password.
        Handler log = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The handler is attached only around sign-in and removed before the assertions, so it
        // does not collect output from other tests.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        Activity login = FleetTestSupport.build(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.chRememberMe)).setChecked(true);
        FleetTestSupport.signIn(login, "fleetadmin", "admin123");
        FleetTestSupport.started(MainActivity.class);
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        // Every value below comes from the server's login answer and must be stored in prefs or
        // applied to the app.
        assertTrue(prefs.getBoolean(PrefKeys.isLogin));
        assertEquals(1, prefs.getUserId());
        assertEquals(1, prefs.getInt(PrefKeys.userLevelId));
        assertEquals("24 hour", prefs.getString(PrefKeys.timeFormat));
        assertEquals("dd-MM-yyyy", prefs.getString(PrefKeys.dateFormat));
        assertEquals("Europe/London", prefs.getTimeZone());
        assertEquals("support@depot.test", prefs.getString(PrefKeys.supportEmail));
        assertEquals(MapProvider.MAP_PROVIDER_OSM, RootApplication.getInstance().getMapProvider());
        // the saved-login list now offers this user with the password
        assertEquals("admin123", new LoginDbHelper(login).getCredentials().get(0).getPassword());
        // a build that isn't debuggable writes no request to the log
        assertFalse(logged.stream().anyMatch(line -> line.contains("admin123")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = FleetTestSupport.build(LoginActivity.class).setup().get();
        // The server refuses the login, so the screen shows its message, starts nothing and leaves
        // isLogin false.
        FleetTestSupport.signIn(login, "fleetadmin", "wrong");
        assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast("Invalid user name or password")));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs.getBoolean(PrefKeys.isLogin));
    }

    @Test
    public void anEmptyFieldShowsTheScreensOwnMessage() {
        Activity login = FleetTestSupport.build(LoginActivity.class).setup().get();
        // An empty password is caught on the device, so the toast can be read at once; with both
        // fields empty a different combined message is shown.
        FleetTestSupport.signIn(login, "fleetadmin", "");
        assertEquals(login.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        FleetTestSupport.signIn(login, "", "");
        assertEquals(login.getString(R.string.user_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingASavedLoginFillsInItsPassword() {
        LoginDbHelper saved = new LoginDbHelper(RuntimeEnvironment.getApplication());
        // Two saved logins, of which only northops matches the prefix typed below.
        saved.saveCredentials("fleetadmin", "admin123");
        saved.saveCredentials("northops", "north123");
        // visible() attaches the window, which the dropdown needs in order to show.
        Activity login = FleetTestSupport.build(LoginActivity.class).setup().visible().get();
        AutoCompleteTextView user = login.findViewById(R.id.edUserName);
        user.requestFocus();
        user.setText("nor");
        // The adapter filters asynchronously, so the test polls until exactly one suggestion
        // remains.
        assertTrue(FleetTestSupport.waitFor(() -> user.getAdapter().getCount() == 1));
        user.showDropDown();
        ShadowLooper.idleMainLooper();
        user.setListSelection(0);
        ShadowLooper.idleMainLooper();
        // performCompletion takes the list selection as a tap would, which fills in both the user
        // name and the saved password.
        user.performCompletion();
        assertEquals("northops", user.getText().toString());
        assertEquals("north123", ((TextView) login.findViewById(R.id.edPassword)).getText().toString());
    }

    @Test
    public void aSavedLoginSignsInAgainAtTheNextStart() {
        prefs.saveLogin(1, 10, "fleetadmin", "Admin", 40, "admin123", 1, "Europe/London");
        // With a saved login the server accepts, the splash signs in again and goes straight to
        // the main screen.
        Activity splash = FleetTestSupport.build(SplashScreenActivity.class).setup().get();
        FleetTestSupport.started(MainActivity.class);
    }

    @Test
    public void aSavedLoginTheServerRefusesOpensTheLoginScreen() {
        // the password was changed on the server since this device signed in
        prefs.saveLogin(1, 10, "fleetadmin", "Admin", 40, "old-password", 1, "Europe/London");
        // Here the server refuses the saved password, so the splash opens the login screen, clears
        // isLogin and keeps the activation.
        FleetTestSupport.build(SplashScreenActivity.class).setup();
        FleetTestSupport.started(LoginActivity.class);
        assertFalse(prefs.getBoolean(PrefKeys.isLogin));
        assertTrue(prefs.getBoolean(PrefKeys.isUserActivated));
    }

    @Test
    public void anUnreachableServerOffersARetry() {
        prefs.saveLogin(1, 10, "fleetadmin", "Admin", 40, "admin123", 1, "Europe/London");
        // Points the base URL at loopback port 1 and resets ApiClient so the splash's login check
        // uses that URL and fails to connect.
        prefs.putString(PrefKeys.baseUrl, "http://127.0.0.1:1/");
        ApiClient.resetClient();
        FleetTestSupport.build(SplashScreenActivity.class).setup();
        // the splash's own dialog, titled as the server is unreachable (its progress dialog is an AlertDialog too)
        String title = RuntimeEnvironment.getApplication().getString(R.string.server_unreachable);
        // A one-element array lets the polling lambda store the matching dialog.
        AlertDialog[] dialog = new AlertDialog[1];
        assertTrue(FleetTestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The title is matched as text through String.valueOf because getTitle returns a
                // CharSequence.
                if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) dialog[0] = (AlertDialog) d;
            }
            return dialog[0] != null;
        }));
        // The dialog's positive button must offer a retry.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.re_try),
                dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aRefusedLoginCheckLogsOutToTheLoginScreen() {
        // the password was changed on the server since this device signed in
        prefs.saveLogin(1, 10, "fleetadmin", "Admin", 40, "old-password", 1, "Europe/London");
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM); // as the login left it
        // MainActivity checks the saved login itself; when the server refuses it, the activity
        // finishes, clears isLogin and starts the login screen.
        Activity main = FleetTestSupport.build(MainActivity.class).setup().get();
        FleetTestSupport.started(LoginActivity.class);
        assertFalse(prefs.getBoolean(PrefKeys.isLogin));
        assertTrue(main.isFinishing());
    }

}
