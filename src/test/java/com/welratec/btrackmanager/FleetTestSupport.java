package com.welratec.btrackmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.api.model.ApiClient;
import app.storage.PrefKeys;
import app.storage.SessionPrefs;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.ui.activity.LoginActivity;
import com.welratec.btrackmanager.ui.activity.MainActivity;
import fleetstub.FleetServer;
import okhttp3.OkHttpClient;

/** Test helper: the fleet server stand-in, and an install that is activated and points at it. */
public final class FleetTestSupport {
    private static FleetServer server;
    /** The screens that the running test built, destroyed by {@link #end()}. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public static synchronized FleetServer server() {
        if (server == null) {
            try {
                server = FleetServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** Sets what an activated install has: the server's address and the activated flag. */
    public static SessionPrefs activate() {
        // the app's singletons keep the previous test's application and its preferences
        ReflectionHelpers.setStaticField(SessionPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(CommonUtils.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        SessionPrefs prefs = SessionPrefs.getInstance(app); // before a previous test's late work sets its own
        prefs.putString(PrefKeys.baseUrl, server().baseUrl());
        prefs.putBoolean(PrefKeys.isUserActivated, true);
        prefs.putString(PrefKeys.statsUrl, server().baseUrl());
        ApiClient.resetClient();
        return prefs;
    }

    /** Builds a screen as the system would (null: the default intent), kept so that the test's end destroys it. */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen;
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, null);
    }

    /**
     * Ends what the test started, as when the user leaves the app: its screens are destroyed, last
     * built first, which stops their timers; the calls still in flight answer before the next test.
     */
    public static void end() {
        while (!screens.isEmpty()) screens.remove(screens.size() - 1).close();
        OkHttpClient client = ApiClient.retrofit == null ? null : (OkHttpClient) ApiClient.retrofit.callFactory();
        waitFor(() -> client == null || client.dispatcher().runningCallsCount() == 0);
        FirebaseApp.clearInstancesForTest(); // each test's application initializes Firebase again
    }

    /** Waits for the app to start a screen of {@code type} and returns its intent; others started meanwhile are passed over. */
    public static Intent started(Class<? extends Activity> type) {
        return started(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** Waits for the app to start the intent that {@code which} picks and returns it; others are passed over. */
    public static Intent started(Predicate<Intent> which) {
        Intent[] found = new Intent[1];
        boolean seen = waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (which.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        if (!seen) throw new AssertionError("the screen was not started");
        return found[0];
    }

    /** On a report screen: taps the toolbar's download item, then PDF or Excel ({@code menuId}) in the popup menu it shows. */
    public static void pickExport(Activity screen, int menuId) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_download, 0);
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        AbsListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == menuId) list.performItemClick(null, i, i);
        }
    }

    private static AbsListView findList(View root) {
        if (root instanceof AbsListView) return (AbsListView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            AbsListView found = findList(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Exports the report screen's table through the download menu (storage allowed) and returns the shared file's content. */
    public static InputStream export(Activity screen, int menuId, String type) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        pickExport(screen, menuId);
        Intent send = started(i -> Intent.ACTION_CHOOSER.equals(i.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        if (!type.equals(send.getType())) throw new AssertionError("shared as " + send.getType() + ", not " + type);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        if (!"com.welratec.btrackmanager.provider".equals(uri.getAuthority())) throw new AssertionError("shared from " + uri);
        return RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
    }

    /** The permissions the app asks for at its start, granted. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Types the user and password on the login screen and taps login. */
    public static void signIn(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.edUserName)).setText(user);
        ((TextView) login.findViewById(R.id.edPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Signs in on the login screen (permissions granted) and returns the main screen it opens. */
    public static MainActivity logIn(String user, String password) {
        grantPermissions();
        Activity login = build(LoginActivity.class).setup().get();
        signIn(login, user, password);
        return build(MainActivity.class, started(MainActivity.class)).setup().get();
    }

    /** Runs the main looper until the condition holds (network answers arrive on io threads); 10 s at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
