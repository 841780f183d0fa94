/*
 * Covers the live tracking tab on the OSM map: its markers and clustering, the vehicle filter
 * dialog, the map settings sheet's geofence switch, the search, the single-vehicle screen and the
 * follow window. setUp saves a login for user 1 and selects OSM; openTracking then selects the
 * tracking tab and polls until the fragment's cluster manager holds seven markers, the full fleet
 * this user sees. The helpers read state back from the map and dialogs: shown returns the sorted
 * marker titles, geofences returns polygon titles by enabled state, and row drives the latest
 * filter dialog's list. Much of the work finishes asynchronously, so results are polled through
 * FleetTestSupport.waitFor.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.model.LiveTrackingModel;
import com.welratec.btrackmanager.model.TooltipItem;
import com.welratec.btrackmanager.ui.activity.ImmobilizeActivity;
import com.welratec.btrackmanager.ui.activity.MainActivity;
import com.welratec.btrackmanager.ui.activity.PlaybackActivity;
import com.welratec.btrackmanager.ui.activity.SettingsActivity;
import com.welratec.btrackmanager.ui.activity.SingleVehicleActivity;
import com.welratec.btrackmanager.ui.fragments.tracking.LiveTracking;
import com.welratec.btrackmanager.widget.FilterDialog;
import com.welratec.btrackmanager.widget.MapSettingDialog;
import com.welratec.btrackmanager.widget.VehicleTooltipWindow;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.PolyOverlayWithIW;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;
import lib.map.provider.MapProvider;

/** Live tracking, the vehicle filter, the follow window and the single-vehicle screen, on the OSM map. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void setUp() {
        // activate returns the session prefs, and the login is saved on them so every screen opens
        // as user 1.
        FleetTestSupport.activate().saveLogin(1, 10, "fleetadmin", "Admin", 40, "admin123", 1, "Europe/London");
        // Every test starts on OSM; the Google test switches provider itself through the settings
        // page.
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM);
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
    }

    @Test
    public void trackingTabShowsTheUsersVehiclesOnTheOsmMap() {
        LiveTracking tracking = openTracking();
        // Titles are sorted by shown(), so the list order is alphabetical rather than the server's
        // order; the cluster manager must be one of the map's overlays.
        assertEquals(List.of("BUS-103", "CAR-106", "TRK-101", "TRK-104", "TRK-107", "VAN-102", "VAN-105"), shown(tracking));
        assertTrue(tracking.getOsmMap().getOverlays().contains(tracking.getOsmClusterManager()));
    }

    @Test
    public void clusterSettingGroupsNearVehicles() {
        LiveTracking tracking = openTracking();
        // Stops the framing animation left by the first load, which could otherwise change the
        // zoom set on the next line.
        tracking.getOsmMap().getController().stopAnimation(false); // the first load's framing
        tracking.getOsmMap().getController().setZoom(11.0);
        // With clustering off, each of the seven vehicles is its own item.
        showCluster(tracking, false);
        assertTrue(FleetTestSupport.waitFor(() -> tracking.getOsmClusterManager().getItems().size() == 7));
        showCluster(tracking, true);
        // At zoom 11 the depot vehicles lie within 80 dp: one marker counting them, beside the rest.
        assertTrue(FleetTestSupport.waitFor(() -> {
            List<Marker> items = new ArrayList<>();
            for (Object o : tracking.getOsmClusterManager().getItems()) items.add((Marker) o);
            for (Marker m : items) {
                // A numeric title above 3 marks the depot cluster; with n vehicles in it, the
                // others stay single, so 7 - n + 1 = 8 - n items, for example 4 items when n is 4.
                if (m.getTitle().matches("\\d+") && Integer.parseInt(m.getTitle()) > 3) return items.size() == 8 - Integer.parseInt(m.getTitle());
            }
            return false;
        }));
    }

    @Test
    public void filteredOutVehicleStaysOffTheMapAfterARefresh() {
        LiveTracking tracking = openTracking();
        // A RoboMenuItem carrying the filter id opens the filter dialog, which the helpers then
        // find as the latest dialog.
        tracking.onOptionsItemSelected(menuItem(R.id.menu_filter));
        untickAndSave(R.id.rbVehicle, "VAN-102");
        assertTrue(FleetTestSupport.waitFor(() -> !shown(tracking).contains("VAN-102") && shown(tracking).size() == 6));
        // Reloads the live data to show that the filter, not just the first redraw, keeps VAN-102
        // off the map.
        tracking.loadLiveTrackingData();
        // The condition is never true, so this only waits out waitFor's time limit to let the
        // reload finish; its result is ignored.
        FleetTestSupport.waitFor(() -> false);
        assertFalse(shown(tracking).contains("VAN-102"));
        assertEquals(6, shown(tracking).size());
    }

    @Test
    public void untickedCompanyTakesItsVehiclesOffTheMap() {
        LiveTracking tracking = openTracking(FleetTestSupport.logIn("fleetadmin", "admin123"));
        tracking.onOptionsItemSelected(menuItem(R.id.menu_filter));
        // Unticking the South Depot company removes its vehicles; one is removed here, BUS-103,
        // leaving six.
        untickAndSave(R.id.rbCompany, "South Depot");
        assertTrue(FleetTestSupport.waitFor(() -> shown(tracking).size() == 6));
        assertFalse(shown(tracking).contains("BUS-103"));
    }

    @Test
    public void onTripStatusKeepsTheFirstOnTripVehicleTicked() {
        LiveTracking tracking = openTracking(FleetTestSupport.logIn("fleetadmin", "admin123"));
        tracking.onOptionsItemSelected(menuItem(R.id.menu_filter));
        // On trip: TRK-101, VAN-102 and VAN-105. Unticking VAN-102 must leave TRK-101, the first of them, ticked.
        ((CheckBox) row(R.id.rbVehicle, "VAN-102").findViewById(R.id.ch_main)).setChecked(false);
        row(R.id.rbStatus, "On trip").findViewById(R.id.rb_main).performClick();
        // Once the status filter applies, BUS-103, which is not on trip, has no row in the vehicle
        // tab.
        assertTrue(FleetTestSupport.waitFor(() -> row(R.id.rbVehicle, "BUS-103") == null)); // on-trip rows only
        untickAndSave(R.id.rbVehicle, "VAN-102");
        // The wait's result is not asserted; the exact list on the next line is the check.
        FleetTestSupport.waitFor(() -> shown(tracking).size() == 2);
        assertEquals(List.of("TRK-101", "VAN-105"), shown(tracking));
    }

    /** In the open filter dialog: on the tab {@code tab}, unticks the row named {@code name}, then Save. */
    private static void untickAndSave(int tab, String name) {
        ((CheckBox) row(tab, name).findViewById(R.id.ch_main)).setChecked(false);
        ((Toolbar) ShadowDialog.getLatestDialog().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_apply, 0);
    }

    /** In the open filter dialog: opens the tab {@code tab} and returns its row named {@code name}, or null. */
    private static View row(int tab, String name) {
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        // Clicking the tab makes the dialog fill recyclerFilter with that tab's rows.
        dialog.findViewById(tab).performClick();
        RecyclerView rows = dialog.findViewById(R.id.recyclerFilter);
        // Unspecified measure specs followed by a 1000 by 3000 layout give enough height to bind
        // every row, so the scan over child views sees them all.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        // Returns null when no bound row shows that name, which
        // onTripStatusKeepsTheFirstOnTripVehicleTicked relies on.
        return null;
    }

    @Test
    public void trackingTabOpensOnTheGoogleMapAndBackOnOsm() {
        MainActivity main = FleetTestSupport.logIn("fleetadmin", "admin123");
        // Selects Google through the real settings page, so the tab reads the provider the way the
        // app stores it.
        pickMap(main, "Google");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tracking_fragment);
        // No Google Play services here: the Google map shows Google's own view that asks for them.
        assertTrue(FleetTestSupport.waitFor(() -> {
            // Id 0 makes child() return the nav host's primary navigation fragment, which is the
            // tab currently shown.
            Fragment tab = child(main.getSupportFragmentManager().findFragmentById(R.id.navigationHost), 0);
            Fragment google = child(child(tab, R.id.map_container), R.id.baseMapContainer);
            // The check passes once the tab has nested a SupportMapFragment under baseMapContainer
            // and that fragment has created its view.
            return tab instanceof LiveTracking && google instanceof SupportMapFragment && google.getView() != null;
        }));
        // Switching back to OSM must again give a tab with all seven markers, which openTracking
        // asserts.
        pickMap(main, "OpenStreetMap");
        openTracking(main);
    }

    @Test
    public void searchMatchOpensTheVehicleCentredOnItsMap() {
        LiveTracking tracking = openTracking();
        Toolbar toolbar = tracking.requireView().findViewById(R.id.toolbar);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search);
        searchItem.expandActionView();
        AutoCompleteTextView field = searchItem.getActionView().findViewById(R.id.search_src_text);
        // The lower-case query must still give one match, so the search ignores case.
        field.setText("van-102");
        assertTrue(FleetTestSupport.waitFor(() -> field.getAdapter().getCount() == 1));
        // The item listener is called directly, because the suggestion list is never shown; the
        // started intent carries the chosen vehicle.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        Intent next = shadowOf(tracking.requireActivity()).getNextStartedActivity();
        LiveTrackingModel van = (LiveTrackingModel) next.getSerializableExtra("openTooltipModel");
        assertEquals("VAN-102", van.getVehicleNumber());

        SingleVehicleActivity single = openSingle(next);
        MapView map = single.mOsmMap;
        // The single-vehicle map must centre within 0.01 degrees of the vehicle's position.
        assertTrue(FleetTestSupport.waitFor(() -> Math.abs(map.getMapCenter().getLatitude() - van.getLat()) < 0.01
                && Math.abs(map.getMapCenter().getLongitude() - van.getLon()) < 0.01));
    }

    @Test
    public void followWindowShowsTheServersLatestAnswer() {
        LiveTracking tracking = openTracking();
        // Overlay permission is granted so the follow button can open its floating window.
        ShadowSettings.setCanDrawOverlays(true);
        SingleVehicleActivity single = openSingle(model(tracking, "TRK-101"), tracking.requireActivity());
        single.findViewById(R.id.btn_follow).performClick();
        // The follow window is held by RootApplication, so it can outlive the single-vehicle
        // screen.
        VehicleTooltipWindow window = RootApplication.getInstance().getLoadingDialog();
        assertEquals("101", window.getCurrentVehicleId());
        TooltipItem handed = window.getCurrentItem();
        // The window asks the server at once, then every 29.5 s, and adds each answer to the track.
        assertTrue(FleetTestSupport.waitFor(() -> window.getTooltipItems().size() == 2));
        // Two items means the handed item plus one server answer, and the current item must be the
        // new answer, not the handed one.
        assertTrue(window.getCurrentItem() != handed);
        assertEquals("TRK-101", window.getCurrentItem().getVEHICLE_NUMBER());
        // Following closes the single-vehicle screen.
        assertTrue(single.isFinishing());
    }

    @Test
    public void singleVehicleScreenHandsOnItsExtras() {
        LiveTracking tracking = openTracking();
        SingleVehicleActivity single = openSingle(model(tracking, "TRK-101"), tracking.requireActivity());
        // Playback must receive the numeric vehicle id and the vehicle as a TooltipItem.
        single.findViewById(R.id.btn_playback).performClick();
        Intent playback = shadowOf(single).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(101, playback.getIntExtra("vehicleId", 0));
        assertEquals("TRK-101", ((TooltipItem) playback.getSerializableExtra("vehicleModel")).getVEHICLE_NUMBER());

        // The immobilize button is shown for this vehicle and passes its IMEI and its current
        // immobilize state as strings.
        assertEquals(View.VISIBLE, single.findViewById(R.id.btn_immobilize).getVisibility());
        single.findViewById(R.id.btn_immobilize).performClick();
        Intent immobilize = shadowOf(single).getNextStartedActivity();
        assertEquals(ImmobilizeActivity.class.getName(), immobilize.getComponent().getClassName());
        assertEquals("358000000000101", immobilize.getStringExtra("imeiNo"));
        assertEquals("TRUE", immobilize.getStringExtra("isImmobilize"));
        // The live-video and dashcam buttons are chosen by the vehicle's camera type; this vehicle
        // shows live video and hides dashcam.
        assertEquals(View.VISIBLE, single.findViewById(R.id.btn_live_video).getVisibility()); // an MDVR camera
        assertEquals(View.GONE, single.findViewById(R.id.btn_dashcam_video).getVisibility());
    }

    @Test
    public void geofenceSettingShowsAndHidesTheUsersGeofences() {
        LiveTracking tracking = openTracking();
        // Drawn from the server but hidden while the setting is off (its default).
        assertTrue(FleetTestSupport.waitFor(() -> geofences(tracking, false).size() == 3));
        assertEquals(List.of("Depot gate", "North Depot yard", "South Depot park"), geofences(tracking, false));
        tracking.onOptionsItemSelected(menuItem(R.id.menu_more));
        MapSettingDialog sheet = (MapSettingDialog) ShadowDialog.getLatestDialog();
        SwitchCompat geofenceSwitch = sheet.findViewById(R.id.swShowGeofence);
        // The switch saves the setting asynchronously, so the test polls prefs; closing the sheet
        // is what makes the tab enable the overlays.
        geofenceSwitch.setChecked(true);
        assertTrue(FleetTestSupport.waitFor(() -> new SessionPrefs(tracking.requireContext()).isGeofence()));
        sheet.onBackPressed();
        assertEquals(3, geofences(tracking, true).size());

        tracking.onOptionsItemSelected(menuItem(R.id.menu_more));
        // The sheet is reused after reopening the menu; turning the switch off and closing the
        // sheet hides all three shapes again without removing them.
        geofenceSwitch.setChecked(false);
        assertTrue(FleetTestSupport.waitFor(() -> !new SessionPrefs(tracking.requireContext()).isGeofence()));
        sheet.onBackPressed();
        assertEquals(0, geofences(tracking, true).size());
        assertEquals(3, geofences(tracking, false).size());
    }

    private static LiveTracking openTracking() {
        // A fresh MainActivity started with the login saved in setUp.
        return openTracking(FleetTestSupport.build(MainActivity.class).setup().get());
    }

    private static LiveTracking openTracking(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tracking_fragment);
        LiveTracking[] found = new LiveTracking[1];
        assertTrue(FleetTestSupport.waitFor(() -> {
            Fragment f = child(main.getSupportFragmentManager().findFragmentById(R.id.navigationHost), 0);
            if (f instanceof LiveTracking) found[0] = (LiveTracking) f;
            return found[0] != null && found[0].getOsmClusterManager() != null && found[0].getOsmClusterManager().getMarkers().size() == 7;
        }));
        return found[0];
    }

    /** The fragment in {@code parent}'s view {@code id}, or its shown tab (id 0); null without either. */
    private static Fragment child(Fragment parent, int id) {
        if (parent == null) return null;
        // Id 0 picks the child manager's primary navigation fragment; any other id looks up the
        // fragment hosted in that view.
        return id == 0 ? parent.getChildFragmentManager().getPrimaryNavigationFragment()
                : parent.getChildFragmentManager().findFragmentById(id);
    }

    /** On the settings tab: the profile row, then Map, then the map provider named {@code name}. */
    private static void pickMap(MainActivity main, String name) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.settings_fragment);
        // Runs the tab switch so that the profile row exists before it is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.viewProfile).performClick();
        Activity settings = FleetTestSupport.build(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.viewMap).performClick();
        RecyclerView types = settings.findViewById(R.id.rvMapType);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 3000);
        for (int i = 0; i < types.getChildCount(); i++) {
            RadioButton type = types.getChildAt(i).findViewById(R.id.rbName);
            // The map type is matched by its label rather than its position, so the test does not
            // depend on the list order.
            if (name.equals(type.getText().toString())) type.performClick();
        }
    }

    /** As the map settings dialog's switch does: saves the setting, then tells the tab. */
    private static void showCluster(LiveTracking tracking, boolean on) {
        // The pref is written before calling setShowCluster, matching the order the settings
        // switch uses.
        new SessionPrefs(tracking.requireContext()).putBoolean(PrefKeys.isCluster, on);
        tracking.setShowCluster(on);
    }

    private static List<String> shown(LiveTracking tracking) {
        List<String> names = new ArrayList<>();
        // Reads cluster-manager markers, so vehicles hidden by a filter are absent.
        for (Marker m : tracking.getOsmClusterManager().getMarkers()) names.add(m.getTitle());
        // A null comparator sorts titles in natural order, giving tests a stable list to compare.
        names.sort(null);
        return names;
    }

    /** Names of the geofence shapes on the OSM map that are drawn (enabled) or hidden. */
    private static List<String> geofences(LiveTracking tracking, boolean drawn) {
        List<String> names = new ArrayList<>();
        for (Overlay o : tracking.getOsmMap().getOverlays()) {
            // Only PolyOverlayWithIW overlays count as geofences; isEnabled separates drawn shapes
            // from hidden ones.
            if (o instanceof PolyOverlayWithIW && o.isEnabled() == drawn) names.add(((PolyOverlayWithIW) o).getTitle());
        }
        names.sort(null);
        return names;
    }

    /** The vehicle as its marker shows it. */
    private static LiveTrackingModel model(LiveTracking tracking, String number) {
        LiveTrackingModel m = new LiveTrackingModel();
        for (Marker marker : tracking.getOsmClusterManager().getMarkers()) {
            if (marker.getTitle().equals(number)) {
                m.setVehicleNumber(number);
                // The id is the number after the four-character prefix, for example "TRK-101"
                // gives 101.
                m.setVehicleId(Integer.parseInt(number.substring(4)));
                m.setLat(marker.getPosition().getLatitude());
                m.setLon(marker.getPosition().getLongitude());
            }
        }
        // Fails when no marker has that title, because the vehicle number is then never set.
        assertNotNull(m.getVehicleNumber());
        return m;
    }

    private static SingleVehicleActivity openSingle(LiveTrackingModel model, Activity from) {
        // Builds the same intent shape that the search path starts, with the model under
        // openTooltipModel.
        return openSingle(new Intent(from, SingleVehicleActivity.class).putExtra("openTooltipModel", model));
    }

    private static SingleVehicleActivity openSingle(Intent intent) {
        SingleVehicleActivity single = FleetTestSupport.build(SingleVehicleActivity.class, intent).setup().get();
        TextView speed = single.findViewById(R.id.tv_speed);
        // The speed label ends in km/h only once the screen shows the vehicle's data, so returning
        // after that lets callers use a filled screen.
        assertTrue(FleetTestSupport.waitFor(() -> speed.getText().toString().endsWith("km/h")));
        return single;
    }

    private static MenuItem menuItem(int id) {
        // A menu item carrying only the id, enough to call onOptionsItemSelected directly without
        // inflating a menu.
        return new RoboMenuItem(id);
    }
}
