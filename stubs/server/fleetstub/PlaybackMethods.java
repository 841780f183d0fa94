// Part of the fleet server stand-in: the methods that the app's playback screens call. Everything is
// computed from the vehicle's stored track (fleet.json), its planned trips (trips.json) and its
// alerts (alerts.json) inside the date range asked for.
package fleetstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PlaybackMethods {
    private static final String APP_TIME = "dd-MM-yyyy HH:mm:ss";
    private static final String DATA_TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(FleetServer s) {
        s.on("getTripInformation", form -> FleetServer.ok(trips(s, form)));
        s.on("getPlaybackForSchool", form -> FleetServer.ok(playback(s, form)));
        s.on("getIdleDetailSummary", form -> FleetServer.ok(idle(s, form)));
    }

    /** The vehicle's planned trips that start inside the range. */
    private static List<Object> trips(FleetServer s, Map<String, String> form) throws ParseException {
        int vehicleId = Integer.parseInt(form.get("VehicleId"));
        long from = millis(form.get("FromDate"), APP_TIME), to = millis(form.get("ToDate"), APP_TIME);
        List<JsonObject> track = track(s, vehicleId);
        long lastFix = track.isEmpty() ? 0 : millis(track.get(track.size() - 1));
        List<Object> out = new ArrayList<>();
        for (JsonObject trip : vehicleTrips(s, vehicleId)) {
            long start = millis(trip.get("plannedStart").getAsString(), DATA_TIME);
            long end = millis(trip.get("plannedEnd").getAsString(), DATA_TIME);
            if (start < from || start > to) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("actual_trip_id", trip.get("tripId").getAsInt());
            m.put("trip_id", trip.get("tripId").getAsInt());
            m.put("trip_name", trip.get("tripName").getAsString());
            m.put("trip_type", trip.get("tripType").getAsString());
            m.put("start_time", start);
            m.put("end_time", end);
            m.put("trip_status", lastFix >= end ? "Completed" : "Running");
            out.add(m);
        }
        // Besides the planned trips, the whole range can be played when the vehicle has fixes in
        // it: trip id 0 asks getPlaybackForSchool for the range itself.
        List<JsonObject> fixes = window(track, from, to);
        if (!fixes.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("actual_trip_id", 0);
            m.put("trip_id", 0);
            m.put("trip_name", "Whole range");
            m.put("trip_type", "Unplanned");
            m.put("start_time", millis(fixes.get(0)));
            m.put("end_time", millis(fixes.get(fixes.size() - 1)));
            m.put("trip_status", "Completed");
            out.add(m);
        }
        return out;
    }

    /**
     * Path, stoppages (engine off), start/end flags, alerts and totals for the range, narrowed to
     * the trip's planned time when a trip is given. No fixes in the window: an empty list.
     */
    private static List<Object> playback(FleetServer s, Map<String, String> form) throws ParseException {
        int vehicleId = Integer.parseInt(form.get("vehicleId"));
        int tripId = Integer.parseInt(form.getOrDefault("ActualTripId", "0"));
        long from = millis(form.get("fromDate"), APP_TIME), to = millis(form.get("toDate"), APP_TIME);
        JsonObject trip = null;
        for (JsonObject t : vehicleTrips(s, vehicleId)) {
            if (t.get("tripId").getAsInt() == tripId) trip = t;
        }
        if (trip != null) {
            from = Math.max(from, millis(trip.get("plannedStart").getAsString(), DATA_TIME));
            to = Math.min(to, millis(trip.get("plannedEnd").getAsString(), DATA_TIME));
        }
        List<JsonObject> fixes = window(track(s, vehicleId), from, to);
        List<Object> out = new ArrayList<>();
        if (fixes.isEmpty()) return out;

        List<Object> path = new ArrayList<>();
        double km = 0;
        for (int i = 0; i < fixes.size(); i++) {
            JsonObject p = fixes.get(i);
            if (i > 0) km += distanceKm(fixes.get(i - 1), p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lat", p.get("lat").getAsDouble());
            m.put("lon", p.get("lng").getAsDouble());
            m.put("spd", String.valueOf(p.get("speed").getAsInt()));
            m.put("spdUnit", "km/h");
            m.put("agl", String.valueOf(p.get("angle").getAsInt()));
            m.put("sts", status(p));
            m.put("millis", String.valueOf(millis(p)));
            m.put("tm", p.get("time").getAsString().substring(11, 16));
            m.put("km", String.valueOf(round1(km)));
            m.put("status", "H");
            m.put("loc", place(p));
            path.add(m);
        }

        List<Object> stoppages = new ArrayList<>();
        for (int[] run : runs(fixes, false)) {
            JsonObject first = fixes.get(run[0]);
            long reached = millis(first);
            long left = millis(fixes.get(Math.min(run[1] + 1, fixes.size() - 1)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("latitude", first.get("lat").getAsDouble());
            m.put("longitude", first.get("lng").getAsDouble());
            m.put("location", place(first));
            JsonObject stop = trip == null ? null : nearStop(trip, first);
            m.put("point_name", stop == null ? "" : stop.get("name").getAsString());
            m.put("type", stop == null ? "unwanted" : "visited");
            m.put("reached_time", reached);
            m.put("departure_time", left);
            m.put("stoppage_duration", hhmm(left - reached));
            m.put("stoppage_distance_tolerance", String.valueOf(stop == null ? 100 : stop.get("tolerance").getAsInt()));
            stoppages.add(m);
        }

        List<Object> flags = new ArrayList<>();
        flags.add(flag("start", fixes.get(0), 0));
        flags.add(flag("end", fixes.get(fixes.size() - 1), km));

        List<Object> alerts = new ArrayList<>();
        for (JsonElement e : s.data.get("alerts").getAsJsonObject().getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("vehicleId").getAsInt() != vehicleId) continue;
            long at = millis(a.get("time").getAsString(), DATA_TIME);
            if (at < from || at > to) continue;
            JsonObject fix = nearest(fixes, at);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("LOCATION", a.get("location").getAsString());
            m.put("LAT", fix.get("lat").getAsDouble());
            m.put("LON", fix.get("lng").getAsDouble());
            m.put("CONNECTEDENTITY", a.get("name").getAsString());
            m.put("MILLISECOND", at);
            m.put("total_distance", round1(distanceAlong(fixes, at)));
            alerts.add(m);
        }

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("total_distance", round1(km));
        info.put("total_duration", hhmm(millis(fixes.get(fixes.size() - 1)) - millis(fixes.get(0))));
        List<Object> vehicleInfo = new ArrayList<>();
        vehicleInfo.add(info);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("PATH", path);
        data.put("STOPPAGE", stoppages);
        data.put("ALERTS", alerts);
        data.put("START_END_POINTS", flags);
        data.put("VECHICLEINFO", vehicleInfo);
        if (trip != null && trip.has("speedLimit")) data.put("speed_limit", trip.get("speedLimit").getAsInt());
        out.add(data);
        return out;
    }

    /** Idle periods (engine on, not moving) inside the range. */
    private static List<Object> idle(FleetServer s, Map<String, String> form) throws ParseException {
        int vehicleId = Integer.parseInt(form.get("vehicleId"));
        long from = millis(form.get("fromDate"), APP_TIME), to = millis(form.get("toDate"), APP_TIME);
        List<JsonObject> fixes = window(track(s, vehicleId), from, to);
        List<Object> out = new ArrayList<>();
        for (int[] run : runs(fixes, true)) {
            JsonObject first = fixes.get(run[0]);
            long start = millis(first);
            long end = millis(fixes.get(Math.min(run[1] + 1, fixes.size() - 1)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mstarttime", start);
            m.put("location", place(first));
            m.put("duration", hhmm(end - start));
            m.put("lat", first.get("lat").getAsDouble());
            m.put("lon", first.get("lng").getAsDouble());
            m.put("total_distance", round1(distanceAlong(fixes, start)));
            out.add(m);
        }
        return out;
    }

    /** Index ranges [first, last] of fixes standing still with the engine on (idle) or off. */
    private static List<int[]> runs(List<JsonObject> fixes, boolean engineOn) {
        List<int[]> runs = new ArrayList<>();
        int start = -1;
        for (int i = 0; i <= fixes.size(); i++) {
            boolean still = i < fixes.size() && fixes.get(i).get("speed").getAsInt() == 0
                    && (fixes.get(i).get("ignition").getAsInt() == 1) == engineOn;
            if (still && start < 0) start = i;
            if (!still && start >= 0) {
                runs.add(new int[]{start, i - 1});
                start = -1;
            }
        }
        return runs;
    }

    private static Map<String, Object> flag(String type, JsonObject fix, double km) throws ParseException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("TYPE", type);
        m.put("LAT", fix.get("lat").getAsDouble());
        m.put("LON", fix.get("lng").getAsDouble());
        m.put("millis", millis(fix));
        m.put("TM", fix.get("time").getAsString().substring(11, 16));
        m.put("LOCATION", place(fix));
        m.put("TOTALDISTANCE", String.valueOf(round1(km)));
        m.put("stoppage_distance_tolerance", "100");
        return m;
    }

    private static String status(JsonObject fix) {
        if (fix.get("ignition").getAsInt() == 0) return "stop";
        return fix.get("speed").getAsInt() == 0 ? "idle" : "running";
    }

    private static JsonObject nearStop(JsonObject trip, JsonObject fix) {
        for (JsonElement e : trip.getAsJsonArray("stops")) {
            JsonObject stop = e.getAsJsonObject();
            double m = 1000 * distanceKm(stop.get("lat").getAsDouble(), stop.get("lng").getAsDouble(),
                    fix.get("lat").getAsDouble(), fix.get("lng").getAsDouble());
            if (m <= stop.get("tolerance").getAsDouble()) return stop;
        }
        return null;
    }

    private static JsonObject nearest(List<JsonObject> fixes, long at) throws ParseException {
        JsonObject best = fixes.get(0);
        for (JsonObject f : fixes) {
            if (Math.abs(millis(f) - at) < Math.abs(millis(best) - at)) best = f;
        }
        return best;
    }

    private static double distanceAlong(List<JsonObject> fixes, long at) throws ParseException {
        double km = 0;
        for (int i = 1; i < fixes.size() && millis(fixes.get(i)) <= at; i++) km += distanceKm(fixes.get(i - 1), fixes.get(i));
        return km;
    }

    private static List<JsonObject> track(FleetServer s, int vehicleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement v : s.data.get("fleet").getAsJsonObject().getAsJsonArray("vehicles")) {
            if (v.getAsJsonObject().get("vehicleId").getAsInt() != vehicleId) continue;
            for (JsonElement p : v.getAsJsonObject().getAsJsonArray("track")) out.add(p.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> vehicleTrips(FleetServer s, int vehicleId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray trips = s.data.get("trips").getAsJsonObject().getAsJsonArray("trips");
        for (JsonElement t : trips) {
            if (t.getAsJsonObject().get("vehicleId").getAsInt() == vehicleId) out.add(t.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> window(List<JsonObject> track, long from, long to) throws ParseException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : track) {
            long t = millis(p);
            if (t >= from && t <= to) out.add(p);
        }
        return out;
    }

    private static long millis(JsonObject fix) throws ParseException {
        return millis(fix.get("time").getAsString(), DATA_TIME);
    }

    private static long millis(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text).getTime();
    }

    static String hhmm(long ms) {
        long min = ms / 60000;
        return String.format(Locale.ENGLISH, "%02d:%02d", min / 60, min % 60);
    }

    static String place(JsonObject fix) {
        return String.format(Locale.ENGLISH, "%.5f, %.5f", fix.get("lat").getAsDouble(), fix.get("lng").getAsDouble());
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double distanceKm(JsonObject a, JsonObject b) {
        return distanceKm(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(),
                b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
