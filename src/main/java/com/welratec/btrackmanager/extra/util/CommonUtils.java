/*
 * Gathers helpers shared across screens: labels for server status and command strings, rotated
 * label markers on a Google map, live-stream player setup, input checks, distances and
 * interpolated points, and map provider and map type taken from saved prefs. The static prefs
 * field is set only when an instance is constructed or initialize runs. So getInstance or
 * initialize must come before is24HourFormat. Every constructor call replaces the shared prefs,
 * while getInstance keeps the first instance until initialize swaps it.
 */
package com.welratec.btrackmanager.extra.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.model.MapTypeBean;
import com.welratec.btrackmanager.model.TooltipItem;

import lib.map.provider.MapProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * General utility for the app. Holds session (SessionPrefs), context, and map/UI helpers:
 * marker creation, map provider and map type from prefs, permission checks, formatting, and package/validation checks.
 * Use {@link #getInstance(Context)} to get singleton.
 */
public class CommonUtils {

  /**
   * Shared instance, created lazily by getInstance with whichever context comes first and replaced
   * only by initialize.
   */
  private static CommonUtils instance;
  /**
   * Static so that static helpers such as is24HourFormat can read settings; it stays null until
   * some instance has been constructed.
   */
  private static SessionPrefs prefs;
  /**
   * Last toast shown, kept so showToast can cancel it before showing the next.
   */
  private static Toast toast;
  private Context context;

  public CommonUtils(Context context) {
    this.context = context;
    prefs = new SessionPrefs(context);
  }

  public static CommonUtils getInstance(Context context) {
    // Once an instance exists, later calls ignore their context argument.
    if (instance == null) instance = new CommonUtils(context);
    return instance;
  }

  /**
   * Makes this the shared instance, so getInstance and the static helpers use the main screen's
   * context and prefs from now on.
   */
  public void initialize() {
    instance = this;
    prefs = new SessionPrefs(context);
  }

  public static String getVisitStatusText(Context context, String status) {
    String visitStatus = "";
    // The input is lowercased before matching, so "Visited" and "VISITED" map alike; any unlisted
    // status yields the empty string, and a null status throws.
    switch (status.toLowerCase()) {
      case "visited":
        visitStatus = context.getString(R.string.visited);
        break;
      case "missed":
        visitStatus = context.getString(R.string.missed);
        break;
      case "unwanted":
        visitStatus = context.getString(R.string.unwanted);
        break;
      case "upcoming":
        visitStatus = context.getString(R.string.upcoming);
        break;
      case "vehicle inactive":
        visitStatus = context.getString(R.string.vehicle_inactive);
        break;
    }
    return visitStatus;
  }

  public static String getTripStatusText(Context context, String status) {
    String tripStatus = "";
    // Same case folding as visit statuses; unknown trip statuses give the empty string.
    switch (status.toLowerCase()) {
      case "completed":
        tripStatus = context.getString(R.string.completed);
        break;
      case "force completed":
        tripStatus = context.getString(R.string.force_complete);
        break;
      case "running":
        tripStatus = context.getString(R.string.running);
        break;
    }
    return tripStatus;
  }

  /** "on" / "off" of a vehicle command, ignoring case; any other status gives "". */
  public static String getStatusText(Context context, String status) {
    switch (status.toLowerCase()) {
      case "on":
        return context.getString(R.string.on);
      case "off":
        return context.getString(R.string.off);
    }
    return "";
  }

  /** A history row's command: "on" / "off", ignoring case; any other command is shown as sent. */
  public static String getCommandText(Context context, String command) {
    switch (command.toLowerCase()) {
      case "on":
        return context.getString(R.string.turned_on);
      case "off":
        return context.getString(R.string.turned_off);
    }
    return command;
  }

  public static float getDistanceInMeters(LatLng latLng1, LatLng latLng2) {
    return (float) SphericalUtil.computeDistanceBetween(latLng1, latLng2);
  }

  public static void hideKeyboard(Context context, View view) {
    try {
      InputMethodManager imm =
          (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
      // Failures are printed and swallowed, so callers never see an exception here.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Marker addLabelMarker(
      LatLng latLng, Context context, GoogleMap googleMap, String icon_text) {
    IconGenerator mIconGenerator = new IconGenerator(context);
    // The bubble turns 90 degrees while its content turns back by -90, so the text stays upright
    // inside a sideways bubble.
    mIconGenerator.setRotation(90);
    mIconGenerator.setContentRotation(-90);
    mIconGenerator.setStyle(IconGenerator.STYLE_BLUE);
    Bitmap iconBitmap = mIconGenerator.makeIcon(icon_text);
    MarkerOptions mMarkerOption = new MarkerOptions();
    mMarkerOption.position(latLng);
    mMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
    // Anchor x 0, y 0.5 pins the middle of the icon's left edge to latLng, so the label extends to
    // the right of the point.
    mMarkerOption.anchor(0.0F, 0.5F);
    return googleMap.addMarker(mMarkerOption);
  }

  public static Marker addLabelMarker(
      LatLng latLng, Context context, GoogleMap googleMap, String icon_text, int color) {
    IconGenerator mIconGenerator = new IconGenerator(context);
    mIconGenerator.setRotation(90);
    mIconGenerator.setContentRotation(-90);
    // Same marker as the overload above, but color goes straight to setStyle, so it is read as an
    // IconGenerator style constant, not a raw color value.
    mIconGenerator.setStyle(color);
    Bitmap iconBitmap = mIconGenerator.makeIcon(icon_text);
    MarkerOptions mMarkerOption = new MarkerOptions();
    mMarkerOption.position(latLng);
    mMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
    mMarkerOption.anchor(0.0F, 0.5F);
    return googleMap.addMarker(mMarkerOption);
  }

  public static String getSensorLabel(Context context, String val) {
    String result = "";
    // Only "on", in any case, reads as on; every other value, including empty, is labelled off.
    if (val.equalsIgnoreCase("on")) {
      result = context.getString(R.string.on);
    } else {
      result = context.getString(R.string.off);
    }
    return result;
  }

  public static boolean is24HourFormat() {
    // Reads the static prefs, so an instance must already exist; is24HourFormatSaved instead opens
    // prefs from its own context.
    return prefs.getString(PrefKeys.timeFormat).equalsIgnoreCase("24 hour");
  }

  public static boolean is24HourFormatSaved(Context context) {
    return new SessionPrefs(context).getString(PrefKeys.timeFormat).equalsIgnoreCase("24 hour");
  }

  public static boolean isValidEmail(CharSequence target) {
    // Null or empty input fails before the pattern is tried.
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
  }

  public static Calendar toCalendar(Date date) {
    final Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    return cal;
  }

  public static NodePlayer startPlayer(
      Context ctx, NodePlayerView nodePlayerView, String videoUrl, Boolean audio) {
    // The player is started before it is returned, so the caller gets a player already started on
    // nodePlayerView.
    NodePlayer nodePlayer = new NodePlayer(ctx);
    nodePlayer.setPlayerView(nodePlayerView);
    nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);
    nodePlayer.setAudioEnable(audio);
    nodePlayer.setBufferTime(500);
    nodePlayer.setMaxBufferTime(1000);
    nodePlayer.setInputUrl(videoUrl);
    nodePlayer.start();
    return nodePlayer;
  }

  public static boolean isRestrictedKeyword(String value) {
    // "male" and "female" must match the whole value, ignoring case, while the other two are
    // case-sensitive substrings: "Female" is restricted, "Pistol" is not, "my pistol" is.
    return value.equalsIgnoreCase("male")
        || value.equalsIgnoreCase("female")
        || value.contains("pistol")
        || value.contains("raifal");
  }

  public static void showToast(Context context, String msg) {
    try {
      // Cancelling the previous toast stops rapid messages from queuing behind one another.
      if (toast != null) toast.cancel();
      toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
      toast.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String getPortForSensor(String val, TooltipItem tooltipItem) {
    // Unknown sensor names return "na"; a known name returns whatever the item's port getter
    // holds.
    String value = "na";
    switch (val.toLowerCase()) {
      case "ignition":
        value = tooltipItem.getIGNITIONPORT();
        break;
      case "gps":
        value = tooltipItem.getGPSPORT();
        break;
      case "door":
        value = tooltipItem.getDOORPORT();
        break;
      case "power":
        value = tooltipItem.getPOWERPORT();
        break;
      case "fuel":
        value = tooltipItem.getFUELPORT();
        break;
      case "ac":
        value = tooltipItem.getACPORT();
        break;
    }
    return value;
  }

  public static boolean isLocaleAvailable(String local) {
    boolean localFound = false;
    Locale[] locale = Locale.getAvailableLocales();
    // Searches the printed list of all available locales as plain text, so any substring counts:
    // if "en_US" is listed, both "en" and "n_U" match.
    if (Arrays.toString(locale).contains(local)) {
      localFound = true;
    }

    return localFound;
  }

  public static boolean isSchoolBusPackage(String packageName) {
    return packageName.contains("sampleclientapp");
  }

  public static boolean isClientAppPackage(String packageName) {
    return packageName.equals("com.example.clientapp");
  }

  /** Client builds come with their server set, so their login screen offers no server change. */
  public static boolean isFixedServerPackage(String packageName) {
    return isSchoolBusPackage(packageName) || isClientAppPackage(packageName);
  }

  public static void setStatusBarColor(Activity activity, int statusBarColor) {
    if (Build.VERSION.SDK_INT >= 21) {
      activity
          .getWindow()
          .setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
      // On API 21 and 22 the chosen color is overwritten with black; below 21 nothing changes.
      if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
        activity
            .getWindow()
            .setStatusBarColor(ContextCompat.getColor(activity, android.R.color.black));
      }
    }
  }

  /** Haversine distance in meters, truncated to float precision. */
  private double haversineDistance(LatLng pointA, LatLng pointB) {
    // The radius is in miles and the result is scaled by 1609 meters per mile, giving meters.
    final double AVERAGE_RADIUS_OF_EARTH_MILES = 3958.75;
    double latDistance = Math.toRadians(pointB.latitude - pointA.latitude);
    double lngDistance = Math.toRadians(pointB.longitude - pointA.longitude);

    double a =
        Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
            + Math.cos(Math.toRadians(pointA.latitude))
                * Math.cos(Math.toRadians(pointB.latitude))
                * Math.sin(lngDistance / 2)
                * Math.sin(lngDistance / 2);

    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

    int METER_CONVERSION = 1609;

    return (float) (c * AVERAGE_RADIUS_OF_EARTH_MILES * METER_CONVERSION);
  }

  public ArrayList<LatLng> getInterpolatedPoints(LatLng left, LatLng right) {
    ArrayList<LatLng> resultLatLng = new ArrayList<>();
    // The loop bounds admit only count 1, so the body runs once.
    for (int count = 1; count < 2; count++) {
      double distance = haversineDistance(left, right);
      // a is the fraction of the whole gap that one 2 meter step covers; each step adds that
      // fraction of the latitude and longitude differences.
      double a = 2 / distance;
      double deltaX = a * (right.latitude - left.latitude);
      double deltaY = a * (right.longitude - left.longitude);

      // Example: for points about 10 m apart, a = 0.2; steps land about 8, 6, 4 and 2 m from right
      // and each is added, then the loop stops at 2. The result is those four points plus right,
      // without left.
      if (distance > 2) {
        LatLng latLngUp = left;
        while (distance > 2) {
          latLngUp = new LatLng(latLngUp.latitude + deltaX, latLngUp.longitude + deltaY);
          distance = haversineDistance(latLngUp, right);
          resultLatLng.add(latLngUp);
        }
      } else {
        // Gaps of 2 m or less give just [left, right].
        resultLatLng.add(left);
      }
    }
    resultLatLng.add(right);
    return resultLatLng;
  }

  public static String getTimeFormat(boolean hourMin) {
    // true gives 24-hour text like 14:05; false gives 12-hour text like 2:05 PM.
    return hourMin ? "HH:mm" : "h:mm a";
  }

  public void applyMapProvider() {
    // With no saved provider list, OpenStreetMap is used and nothing is written to prefs.
    if (prefs.getMapProviderData() == null || prefs.getMapProviderData().equalsIgnoreCase("")) {
      RootApplication.instance.setMapProvider(MapProvider.MAP_PROVIDER_OSM);
      return;
    }

    Type type = new TypeToken<ArrayList<MapTypeBean>>() {
    }.getType();
    ArrayList<MapTypeBean> mapTypeBeans = new Gson().fromJson(prefs.getMapProviderData(), type);
    // Every entry flagged default is saved and applied in turn, so with several defaults the last
    // one wins; with none, no provider is set.
    for (MapTypeBean mapTypeBean : mapTypeBeans) {
      if (mapTypeBean.isDefaultMap()) {
        String _mapTypeBean = new Gson().toJson(mapTypeBean);
        prefs.setMapProvider(_mapTypeBean);
        // Map id 1 selects Google; any other id falls back to OpenStreetMap.
        if (mapTypeBean.getMapId() == 1) {
          RootApplication.instance.setMapProvider(MapProvider.MAP_PROVIDER_GOOGLE);
        } else {
          RootApplication.instance.setMapProvider(MapProvider.MAP_PROVIDER_OSM);
        }
      }
    }
  }

  public void applyMapType(GoogleMap googleMap) {
    if (googleMap == null) {
      return;
    }

    int mapTypePosition = prefs.getMapTypePosition();
    // Any saved position outside 1 to 4 leaves the map's current type untouched.
    switch (mapTypePosition) {
      case 1:
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        break;
      case 2:
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        break;
      case 3:
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        break;
      case 4:
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        break;
    }
  }

  public boolean isGoogleMapsInstalled(Context context) {
    try {
      // A missing package throws NameNotFoundException, which becomes false.
      context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public boolean hasPermissions(Context context, String[] permissions) {
    // Stops at the first permission not granted; an empty array returns true.
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public static boolean isValidLength(String password) {
    boolean isValid = false;
    // Accepts 6 to 20 characters: "abcde" fails and "abcdef" passes; a null password throws.
    if (!password.isEmpty() && (password.length() > 5 && password.length() < 21)) {
      isValid = true;
    }
    return isValid;
  }

  public static int timeToMinutes(String time) {
    String[] timeParts = time.split(":");
    // "08:30" gives 8*60+30 = 510. Any part after a second colon is ignored, and text without a
    // colon or with non-digits throws.
    return Integer.parseInt(timeParts[0]) * 60 + Integer.parseInt(timeParts[1]);
  }

  public static boolean containsSpace(EditText editText) {
    // Only the space character counts; tabs and newlines do not.
    return editText.getText().toString().contains(" ");
  }

  public static LatLng findClosestLatLng(LatLngBounds bounds, ArrayList<LatLng> arrayList) {
    // Each point is measured against the north-east corner only. The list must not be empty, and
    // on ties the earlier point is kept.
    LatLng closest = arrayList.get(0);
    LatLng northEast = bounds.northeast;
    double distance = Double.MAX_VALUE;
    for (LatLng latLng : arrayList) {
      double pointDistance = SphericalUtil.computeDistanceBetween(latLng, northEast);
      if (pointDistance < distance) {
        distance = pointDistance;
        closest = latLng;
      }
    }

    return closest;
  }
}
