/*
 * Wraps the private managerSp SharedPreferences file in typed getters and setters, and each write
 * is applied at once through one shared editor. Missing keys fall back to fixed defaults: empty
 * text, 0, false, or a value chosen per key. saveActivation and saveLogin record the device
 * activation and the signed-in user, while clearLoginState and logout reset the session.
 * clearLoginState wipes the file but restores the activation, server and device entries it read
 * first, and logout also empties the LoginDbHelper credential table.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.btrackmanager.widget.LocaleHelper;

import androidx.collection.ArraySet;

import java.util.Set;

public class SessionPrefs {
    /**
     * Created by the first getInstance call and reused afterwards, so the context passed on that
     * first call is the one kept.
     */
    private static SessionPrefs instance;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * One editor serves all writes, and each apply commits everything staged on it so far.
     */
    private final SharedPreferences.Editor editor;

    public SessionPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("managerSp", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public static SessionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SessionPrefs(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }


    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /**
     * A missing key gives empty text.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    public int getUserId() {
        return getInt(PrefKeys.userId);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Returns the stored set directly, and SharedPreferences requires callers not to modify it; a
     * missing key gives a new empty ArraySet.
     */
    public Set<String> getScreenRights() {
        return prefs.getStringSet(PrefKeys.screenRights, new ArraySet<>());
    }

    public String getMapProvider() {
        return prefs.getString(PrefKeys.mapProvider, "");
    }

    public String getMapProviderData() {
        return prefs.getString(PrefKeys.mapProviderData, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getPortInfo() {
        // The default is a comma-separated list of four port names.
        return prefs.getString(PrefKeys.portInfo, "IGNITION,AC,POWER,GPS");
    }

    public void setPortInfo(String po) {
        editor.putString(PrefKeys.portInfo, po).apply();
    }

    public void setMapProviderData(String json) {
        editor.putString(PrefKeys.mapProviderData, json).apply();
    }

    public void setMapProvider(String data) {
        editor.putString(PrefKeys.mapProvider, data).apply();
    }

    public LatLng getCenterLatLng() {
        return new LatLng(getDouble(PrefKeys.regionLat), getDouble(PrefKeys.regionLng));
    }

    /**
     * Pairs with putDouble, which stores the raw bits as a long. A missing key reads as long 0,
     * which is 0.0, while a key written by putString would throw instead.
     */
    public double getDouble(final String key) {
        return Double.longBitsToDouble(prefs.getLong(key, 0));
    }


    public void clearSpeedSettings() {
        editor.remove(PrefKeys.speedTabPosition);
        editor.remove(PrefKeys.speedValue);
        editor.apply();
    }

    public void clearLoginState() {
        // The values to keep are read before the clear, because clear removes every key.
        String serverName = prefs.getString(PrefKeys.serverName, "");
        String ipAddress = prefs.getString(PrefKeys.ipAddress, "");
        String activationKey = prefs.getString(PrefKeys.activationKey, "");
        String fcmSenderId = prefs.getString(PrefKeys.fcmSenderId, "");
        String imeiNo = prefs.getString(PrefKeys.imeiNo, "");
        int userId = getUserId();
        String baseUrl = prefs.getString(PrefKeys.baseUrl, "");
        boolean isUserActivated = prefs.getBoolean(PrefKeys.isUserActivated, false);
        // The writes after this go through the same editor, each with its own apply, so the clear
        // lands before the restored values.
        editor.clear().apply();

        putString(PrefKeys.serverName, serverName);
        putString(PrefKeys.ipAddress, ipAddress);
        putInt(PrefKeys.userId, userId);
        putString(PrefKeys.activationKey, activationKey);
        putString(PrefKeys.fcmSenderId, fcmSenderId);
        putString(PrefKeys.imeiNo, imeiNo);
        putString(PrefKeys.baseUrl, baseUrl);
        putBoolean(PrefKeys.isUserActivated, isUserActivated);
        putBoolean(PrefKeys.isLogin, false);
        // Resets the app language to the language of the device's system locale and applies it
        // through LocaleHelper.
        putString("appLanguage", Resources.getSystem().getConfiguration().locale.getLanguage());
        new LocaleHelper().setLanguage(context, getString("appLanguage"));
        putString("mapType","");
    }

    public void setBaseUrl(String url) {
        // Uses the same key text as PrefKeys.baseUrl.
        editor.putString("baseUrl", url).apply();
    }

    public int getMapTypePosition() {
        return prefs.getInt(PrefKeys.mapTypePosition, 0);
    }


    public void setMapTypePosition(int mapTypePosition) {
        editor.putInt(PrefKeys.mapTypePosition, mapTypePosition).apply();
    }


    public void logout() {
        // Unlike clearLoginState, nothing is wiped here: only the listed keys change, and userId
        // is written back with its current value.
        int userId = getUserId();
        putInt(PrefKeys.userId, userId);
        putString(PrefKeys.UserRights, "");
        putBoolean(PrefKeys.isLogin, false);
        putBoolean(PrefKeys.isUserActivated, false);
        putString("appLanguage", Resources.getSystem().getConfiguration().locale.getLanguage());
        new LocaleHelper().setLanguage(context, getString("appLanguage"));
        putString("mapType","");
        // Also deletes every saved row in the credential table.
        new LoginDbHelper(context).clearCredentials();
    }

    public String getTimeZone() {
        // The default time zone ID when none has been saved.
        return prefs.getString(PrefKeys.timeZone, "Asia/Kolkata");
    }


    /**
     * Sets isLogin to true along with the user's details; the password is stored as given.
     */
    public void saveLogin(int userId, int userGroupId, String userName, String userType, int resellerId, String password, int userLevelId,String timeZone) {
        putInt(PrefKeys.userId, userId);
        putInt(PrefKeys.userGroupId, userGroupId);
        putString(PrefKeys.userName, userName);
        putString(PrefKeys.userType, userType);
        putInt(PrefKeys.resellerId, resellerId);
        putString(PrefKeys.password, password);
        putInt(PrefKeys.userLevelId, userLevelId);
        putBoolean(PrefKeys.isLogin, true);
        putString(PrefKeys.timeZone,timeZone);
    }

    public void saveActivation(String activationKey, String serverName, String ipAddress, String fcmSenderId) {
        putString(PrefKeys.activationKey, activationKey);
        putString(PrefKeys.serverName, serverName);
        putString(PrefKeys.ipAddress, ipAddress);
        putString(PrefKeys.fcmSenderId, fcmSenderId);
        putBoolean(PrefKeys.isUserActivated, true);
    }


    public void putDouble(String key, double value) {
        // Storing the raw bits keeps the exact double, NaN payloads included, in a long slot; read
        // it back with getDouble.
        editor.putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    private static String trafficLayerKey = "trafficLayer";
    private static String geofenceDataKey = "geofenceData";
    private static String isGeofenceKey = "isGeofence";

    public boolean isGeofence() {
        return prefs.getBoolean(isGeofenceKey, false);
    }

    public String getGeofenceData() {
        // Defaults to the text [] when nothing is stored.
        return prefs.getString(geofenceDataKey, "[]");
    }


    public boolean isTrafficLayerEnabled() {
        return prefs.getBoolean(trafficLayerKey, false);
    }

    public void setTrafficLayerEnabled(boolean enabled) {
        editor.putBoolean(trafficLayerKey, enabled).apply();
    }
}
