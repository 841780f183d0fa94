/*
 * Drives the main screen's settings tab and the SettingsActivity pages it opens under Robolectric,
 * then checks the prefs, toasts, started intents and test-server data that each action changes.
 * Before every test, logIn activates the support helper, saves a login for user 1 and copies the
 * server's map-provider list into prefs, and tearDown ends the support after it. The helpers chain
 * together: settingsTab selects the tab, profile taps the profile row and builds SettingsActivity
 * from the captured intent, and open then taps one row to show that row's page. Tests that write
 * into the server's shared JSON, such as the password or the userSettings entry for user 1,
 * restore it in finally so later tests see the seeded values.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.welratec.btrackmanager.extra.AppConstants;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.ui.activity.LoginActivity;
import com.welratec.btrackmanager.ui.activity.MainActivity;
import com.welratec.btrackmanager.ui.activity.ReportsSettingsActivity;
import com.welratec.btrackmanager.ui.activity.SettingsActivity;
import com.welratec.btrackmanager.ui.adapter.PortSettingAdapter;
import com.welratec.btrackmanager.widget.MapSettingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;
import lib.map.provider.MapProvider;

/** The settings tab and SettingsActivity, signed in as fleetadmin (user 1). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Session store returned by activate; tests both seed it before acting and read results from
     * it afterwards.
     */
    private SessionPrefs prefs;
    /**
     * Set only by settingsTab(MainActivity); profile() reads it, so a settingsTab call must come
     * first.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        prefs = FleetTestSupport.activate();
        // Puts the in-memory provider back to OSM for every test, so
        // mapSettingIsKeptAfterRestart's switch to Google starts from a known state.
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM); // as the login left it
        // User id 1 here is the key that server-side userSettings entries are read back under, as
        // saved.getAsJsonObject("1").
        prefs.saveLogin(1, 10, "fleetadmin", "Admin", 40, "admin123", 1, "Europe/London");
        FleetTestSupport.grantPermissions();
        // Without these providers in prefs the map page would list no map types; with them, list
        // position 0 is the Google provider, as mapSettingIsKeptAfterRestart asserts.
        prefs.setMapProviderData(FleetTestSupport.server().data.get("core").getAsJsonObject().get("mapProviders").toString());
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
    }

    /** The settings tab of the main screen. */
    private void settingsTab() {
        // setup() takes the activity through create, start and resume, so the bottom navigation
        // exists when the overload selects a tab.
        settingsTab(FleetTestSupport.build(MainActivity.class).setup().get());
    }

    private void settingsTab(MainActivity m) {
        main = m;
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.settings_fragment);
        // The tab switch is a posted fragment transaction; idling the main looper runs it so the
        // settings fragment's views can be found.
        ShadowLooper.idleMainLooper();
    }

    /** SettingsActivity as the settings tab's profile tap opens it. */
    private SettingsActivity profile() {
        main.findViewById(R.id.viewProfile).performClick();
        // Under Robolectric the click only records the intent, so the activity is built from that
        // intent to keep any extras it carries.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return FleetTestSupport.build(SettingsActivity.class, intent).setup().get();
    }

    /** SettingsActivity on the page behind the profile row {@code row}. */
    private SettingsActivity open(int row) {
        settingsTab();
        SettingsActivity settings = profile();
        // The row click is handled inside SettingsActivity, which switches to that row's page; the
        // caller then looks up views on that page.
        settings.findViewById(row).performClick();
        return settings;
    }

    private static void laidOut(View v) {
        // A RecyclerView creates no view holders until it is measured and laid out; an exact 1080
        // by 1920 pass binds the first rows so findViewHolderForAdapterPosition returns non-null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void settingsTabShowsTheUserAndOpensProfileAndPrivacyPolicy() {
        settingsTab();
        assertEquals("fleetadmin", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        RecyclerView drawer = main.findViewById(R.id.rvSettingDrawer);
        laidOut(drawer);
        // Drawer position 0 is the privacy-policy row; it opens ReportsSettingsActivity, whose
        // WebView should load the policy URL constant.
        drawer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportsSettingsActivity.class.getName(), policy.getComponent().getClassName());
        Activity page = FleetTestSupport.build(ReportsSettingsActivity.class, policy).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(AppConstants.INSTANCE.getPrivacyPolicyUrl(), shadowOf(web).getLastLoadedUrl());

        // Tapping the profile row again after the policy page is opened checks that the tab still
        // routes to SettingsActivity.
        main.findViewById(R.id.viewProfile).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the three password fields and runs the toolbar's Save item through the menu, the same
     * path a tap on Save takes.
     */
    private static void savePassword(SettingsActivity s, String old, String nw, String retype) {
        ((TextView) s.findViewById(R.id.edOldPass)).setText(old);
        ((TextView) s.findViewById(R.id.edNewPass)).setText(nw);
        ((TextView) s.findViewById(R.id.edRetypePass)).setText(retype);
        ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
    }

    @Test
    public void eachPasswordRuleHasItsOwnMessage() {
        SettingsActivity s = open(R.id.view_change_password);
        // Each row holds the old, new and retype values plus the expected toast, and each row
        // breaks exactly one rule; the first row expects a lone space to count as no old password.
        String[][] cases = {
                {" ", "abcd", "abcd", s.getString(R.string.please_enter_old_password)},
                {"admin123", "", "abcd", s.getString(R.string.please_enter_new_password)},
                {"admin123", "abcd", "", s.getString(R.string.please_retype_new_password)},
                {"admin123", "abcd", "abce", s.getString(R.string.retype_password_doesn_match)},
                {"admin123", "ab cd", "ab cd", s.getString(R.string.space_not_allowed_in_password)},
        };
        for (String[] c : cases) {
            savePassword(s, c[0], c[1], c[2]);
            // These checks are local, so the toast already exists when savePassword returns and
            // can be read without waiting.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // These values pass every local rule, so the request reaches the server; its refusal
        // arrives asynchronously, which is why it is polled.
        savePassword(s, "wrong", "newpass1", "newpass1");
        assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast("The old password is not correct")));
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() {
        // The server's first fleet user, whose stored password this test changes; finally resets
        // it to admin123 so other tests can still sign in.
        JsonObject admin = FleetTestSupport.server().data.get("fleet").getAsJsonObject()
                .getAsJsonArray("users").get(0).getAsJsonObject();
        try {
            SettingsActivity s = open(R.id.view_change_password);
            savePassword(s, "admin123", "newpass1", "newpass1");
            // A successful change signs the user out to the login screen and clears isLogin.
            FleetTestSupport.started(LoginActivity.class);
            assertFalse(prefs.getBoolean(PrefKeys.isLogin));

            Activity login = FleetTestSupport.build(LoginActivity.class).setup().get();
            FleetTestSupport.signIn(login, "fleetadmin", "admin123");
            // The server must now refuse the old password and, on the next line, accept the new
            // one.
            assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast("Invalid user name or password")));
            FleetTestSupport.signIn(login, "fleetadmin", "newpass1");
            FleetTestSupport.started(MainActivity.class);
        } finally {
            admin.addProperty("password", "admin123");
        }
    }

    @Test
    public void changePasswordRowShowsOnlyForUsersTheServerAllows() {
        // logIn returns a MainActivity signed in as that user; the server's answer for each user
        // decides the row's visibility, VISIBLE for fleetadmin and GONE for northops.
        settingsTab(FleetTestSupport.logIn("fleetadmin", "admin123"));
        assertEquals(View.VISIBLE, profile().findViewById(R.id.view_change_password).getVisibility());
        settingsTab(FleetTestSupport.logIn("northops", "north123"));
        assertEquals(View.GONE, profile().findViewById(R.id.view_change_password).getVisibility());
    }

    @Test
    public void mapSettingIsKeptAfterRestart() {
        SettingsActivity s = open(R.id.viewMap);
        RecyclerView types = s.findViewById(R.id.rvMapType);
        laidOut(types);
        ((RadioButton) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbName)).setChecked(true);
        ((SwitchCompat) s.findViewById(R.id.swTrafficLayer)).setChecked(true);
        assertEquals(MapProvider.MAP_PROVIDER_GOOGLE, RootApplication.getInstance().getMapProvider());

        // Resetting only the in-memory provider stands in for a restart; applyMapProvider must
        // then restore Google from what was saved.
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM); // the app restarts
        new CommonUtils(RuntimeEnvironment.getApplication()).applyMapProvider();
        assertEquals(MapProvider.MAP_PROVIDER_GOOGLE, RootApplication.getInstance().getMapProvider());
        // The rebuilt page must reflect the saved state: row 0 checked, row 1 unchecked and the
        // traffic switch on.
        SettingsActivity again = FleetTestSupport.build(SettingsActivity.class).setup().get();
        again.findViewById(R.id.viewMap).performClick();
        RecyclerView typesAgain = again.findViewById(R.id.rvMapType);
        laidOut(typesAgain);
        assertTrue(((RadioButton) typesAgain.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbName)).isChecked());
        assertFalse(((RadioButton) typesAgain.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbName)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.swTrafficLayer)).isChecked());
    }

    @Test
    public void reorderedPortLabelsAreSavedOnLeaving() {
        // Server store of per-user settings keyed by user id; finally removes user 1's entry so
        // the next test starts without it.
        JsonObject saved = FleetTestSupport.server().data.get("settings").getAsJsonObject().getAsJsonObject("userSettings");
        try {
        SettingsActivity s = open(R.id.viewPort);
        RecyclerView ports = s.findViewById(R.id.rlvPort);
        PortSettingAdapter adapter = (PortSettingAdapter) ports.getAdapter();
        assertEquals("IGNITION,AC,POWER,GPS", adapter.getSelectedPortNames());
        // Moving row 1 to row 0 gives AC,IGNITION,POWER,GPS, so after layout the holder at
        // position 2 is POWER and the click unticks it, leaving AC,IGNITION,GPS.
        adapter.onItemMoved(1, 0); // dragged AC above IGNITION
        // Layout runs after the move, so the holders are bound in the new order.
        laidOut(ports);
        ports.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox).performClick(); // POWER off
        // Nothing is saved until the user leaves; back press sends the order, and both the prefs
        // and the server copy are checked once the success toast appears.
        s.onBackPressed();
        assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast(s.getString(R.string.port_save_successfully))));
        assertEquals("AC,IGNITION,GPS", prefs.getPortInfo());
        assertEquals("AC,IGNITION,GPS", saved.getAsJsonObject("1").get("port_info").getAsString());
        } finally {
            saved.remove("1");
        }
    }

    @Test
    public void logoutOnlyAfterConfirmation() {
        // Seeds the rights string so the later assertion can show that logout clears it to an
        // empty string.
        prefs.putString(PrefKeys.UserRights, "{\"sUserDateFormate\":\"dd-MM-yyyy\"}"); // as the login stores them
        SettingsActivity s = open(R.id.view_logout);
        // The logout row only opens a confirmation; nothing is cleared until the positive button
        // is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.are_you_sure_want_to_log_out), shadowOf(dialog).getMessage().toString());
        // Cancelling must leave the user signed in.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(prefs.getBoolean(PrefKeys.isLogin));
        s.findViewById(R.id.view_logout).performClick();
        // Confirming starts LoginActivity, finishes the settings screen and empties the stored
        // password and rights.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FleetTestSupport.started(LoginActivity.class);
        assertFalse(prefs.getBoolean(PrefKeys.isLogin));
        assertTrue(s.isFinishing());
        assertEquals("", prefs.getString(PrefKeys.password));
        assertEquals("", prefs.getString(PrefKeys.UserRights));

        Activity login = FleetTestSupport.build(LoginActivity.class).setup().get();
        // Logout keeps the device's activation, so the login screen can sign in again with no
        // activation step.
        FleetTestSupport.signIn(login, "fleetadmin", "admin123"); // the activation is kept
        FleetTestSupport.started(MainActivity.class);
    }
    @Test
    public void notificationsOffTakeSoundAndVibrateWithThem() {
        SettingsActivity s = open(R.id.viewNotification);
        SwitchCompat sound = s.findViewById(R.id.switchSound);
        // Sound is turned on first, so the test can show that turning notifications off forces it
        // back off.
        s.findViewById(R.id.vgSound).performClick();
        assertTrue(sound.isChecked());
        s.findViewById(R.id.vgNotification).performClick();
        // getBooleanOrDefault with true means an unset swState would read as on; a false here
        // proves the click stored the off state.
        assertFalse(prefs.getBooleanOrDefault(PrefKeys.swState, true));
        // With notifications off, the sound switch must be disabled and unchecked, and its pref
        // must be false.
        assertFalse(sound.isEnabled() || sound.isChecked() || prefs.getBoolean(PrefKeys.sound));
        s.findViewById(R.id.vgSound).performClick(); // ignored while notifications are off
        assertFalse(sound.isChecked());
    }

    @Test
    public void contactSupportOffersMailAndCall() {
        // Seeds the user level and support contacts that the support page reads.
        prefs.putInt(PrefKeys.userLevelId, 3);
        prefs.putString(PrefKeys.supportEmail, "support@depot.test");
        prefs.putString(PrefKeys.supportCall, "5550199");
        SettingsActivity s = open(R.id.view_support);
        // Child 7 of the settings flipper is the support page that the support row shows.
        assertEquals(7, ((ViewFlipper) s.findViewById(R.id.vsSetting)).getDisplayedChild());
        assertEquals("support@depot.test", ((TextView) s.findViewById(R.id.tvSupportMailValue)).getText().toString());
        s.findViewById(R.id.viewMailClick).performClick();
        // The mail row starts a mailto intent for the stored address.
        assertEquals("mailto:support@depot.test", shadowOf(s).getNextStartedActivity().getDataString());
        s.findViewById(R.id.viewMobileClick).performClick();
        Intent call = shadowOf(s).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550199", call.getDataString());
    }
    @Test
    public void liveMapSheetSavesGeofenceTooltipsOnTheServer() {
        JsonObject saved = FleetTestSupport.server().data.get("settings").getAsJsonObject().getAsJsonObject("userSettings");
        try {
            settingsTab();
            // The sheet is built directly on the main activity, with no tracking tab open, to show
            // that the switch itself saves the setting.
            MapSettingDialog sheet = new MapSettingDialog(main, R.style.FullScreenDialogfilter);
            ((SwitchCompat) sheet.findViewById(R.id.swShowGeofence)).setChecked(true);
            // The switch writes the local pref and then posts to the server, so the test polls for
            // the pref and then checks the server's string value "true" for user 1.
            assertTrue(FleetTestSupport.waitFor(() -> prefs.getBoolean("isGeofence")));
            assertEquals("true", saved.getAsJsonObject("1").get("geofence_tooltip").getAsString());
        } finally {
            saved.remove("1");
        }
    }
}
