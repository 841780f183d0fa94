package com.welratec.btrackmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import app.api.ResourceIds;
import app.api.model.ApiClient;
import app.storage.PrefKeys;
import app.storage.SessionPrefs;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.ui.activity.LoginActivity;
import com.welratec.btrackmanager.ui.activity.MainActivity;
import fleetstub.FleetServer;

/** Test helper: the fleet server stand-in, and an install that is activated and points at it. */
public final class FleetTestSupport {
    private static FleetServer server;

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

    /** The permissions the app asks for at its start, granted. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Types the user and password on the login screen and taps login. */
    public static void signIn(Activity login, String user, String password) {
        ((TextView) login.findViewById(ResourceIds.edUserName)).setText(user);
        ((TextView) login.findViewById(ResourceIds.edPassword)).setText(password);
        login.findViewById(ResourceIds.btnLogin).performClick();
    }

    /** Signs in on the login screen (permissions granted) and returns the main screen it opens. */
    public static MainActivity logIn(String user, String password) {
        grantPermissions();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, user, password);
        if (!waitFor(() -> shadowOf(login).peekNextStartedActivity() != null)) throw new AssertionError("not signed in");
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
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
