// Part of the fleet server stand-in: the methods that the app's tracking screens call. Vehicles
// are fleet.json's plus the yard vehicles of tracking.json; each stands where its stored track puts
// it at the time asked (field "time", "yyyy-MM-dd HH:mm:ss"), or else at the current time folded
// into the track's span, interpolated between the two nearest points. Trip state, immobilizers and
// geofences come from tracking.json, the security feature from commands.json.
package fleetstub;

import static fleetstub.CoreMethods.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TrackingMethods {
    static void register(FleetServer s) {
        s.on("getLiveTrackingData", f -> liveTracking(s, f));
        s.on("getTrakZeeFilterData", f -> filters(s, f));
        s.on("getGeofenceData", f -> geofences(s, f));
        s.on("getToolTipData", f -> tooltip(s, f));
    }

    /** The user's vehicles (or those named in "vehicle") where they are now, with the counts. */
    private static Object liveTracking(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject user = user(s, f.get("UserId"));
        if (user == null) return FleetServer.fail("unknown user");
        List<String> only = list(f.get("vehicle"));
        List<Map<String, Object>> rows = new ArrayList<>();
        int onTrip = 0, onTime = 0, delayed = 0;
        Map<String, Integer> byStatus = new LinkedHashMap<>();
        for (String st : new String[]{"RUNNING", "IDLE", "STOP", "INACTIVE", "NODATA"}) byStatus.put(st, 0);
        for (JsonObject v : vehiclesOf(s, user)) {
            String id = v.get("vehicleId").getAsString();
            if (!only.isEmpty() && !only.contains(id)) continue;
            double[] p = position(v, f.get("time"));
            String status = status(p);
            JsonObject trip = trip(s, id);
            boolean on = trip.has("onTrip") && trip.get("onTrip").getAsBoolean();
            String running = on ? str(trip, "runningStatus") : "";
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("VEHICLE_ID", v.get("vehicleId").getAsInt());
            row.put("VEHICLE_NUMBER", str(v, "vehicleNo"));
            row.put("VEHICLETYPE", str(v, "vehicleType"));
            row.put("VEHICLESTATUS", status);
            row.put("DATA_STATUS", status);
            row.put("LAT", p[0]);
            row.put("LON", p[1]);
            row.put("ANGLE", (float) p[4]);
            row.put("inserted_time", format(p[5]));
            row.put("TRIP_STATUS", on);
            row.put("TRIP_RUNNING_STATUS", running);
            row.put("TRIP_NAME", on ? str(trip, "tripName") : "");
            row.put("TRIP_TYPE", on ? str(trip, "tripType") : "");
            rows.add(row);
            byStatus.put(status, byStatus.get(status) + 1);
            if (on) onTrip++;
            if ("ONTIME".equalsIgnoreCase(running)) onTime++;
            if ("DELAYED".equalsIgnoreCase(running)) delayed++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", String.valueOf(rows.size()));
        data.put("on_trip_vehicles", String.valueOf(onTrip));
        data.put("off_trip_vehicles", String.valueOf(rows.size() - onTrip));
        data.put("on_time_vehicles", String.valueOf(onTime));
        data.put("delayed_vehicles", String.valueOf(delayed));
        data.put("running", String.valueOf(byStatus.get("RUNNING")));
        data.put("idle", String.valueOf(byStatus.get("IDLE")));
        data.put("stop", String.valueOf(byStatus.get("STOP")));
        data.put("inactive", String.valueOf(byStatus.get("INACTIVE")));
        data.put("nodata", String.valueOf(byStatus.get("NODATA")));
        data.put("vehicle_list", rows);
        return FleetServer.ok(data);
    }

    /** Companies of the user, each with its vehicles: the filter's choices. */
    private static Object filters(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject user = user(s, f.get("UserId"));
        if (user == null) return FleetServer.fail("unknown user");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement c : s.data.get("fleet").getAsJsonObject().getAsJsonArray("companies")) {
            JsonObject company = c.getAsJsonObject();
            if (!companyIds(user).contains(company.get("companyId").getAsInt())) continue;
            List<Map<String, Object>> vehicles = new ArrayList<>();
            for (JsonObject v : vehiclesOf(s, user)) {
                if (v.get("companyId").getAsInt() != company.get("companyId").getAsInt()) continue;
                Map<String, Object> vd = new LinkedHashMap<>();
                vd.put("vehicle_id", v.get("vehicleId").getAsInt());
                vd.put("vehicle_no", str(v, "vehicleNo"));
                vd.put("isVehicle", true);
                vd.put("status", status(position(v, f.get("time"))));
                vehicles.add(vd);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("company_id", company.get("companyId").getAsInt());
            row.put("company_name", str(company, "companyName"));
            row.put("isCompany", true);
            row.put("vehicle_data", vehicles);
            rows.add(row);
        }
        return FleetServer.ok(rows);
    }

    /** Geofences of the user's companies. */
    private static Object geofences(FleetServer s, Map<String, String> f) {
        JsonObject user = user(s, f.get("UserId"));
        if (user == null) return FleetServer.fail("unknown user");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : tracking(s).getAsJsonArray("geofences")) {
            JsonObject g = e.getAsJsonObject();
            if (!companyIds(user).contains(g.get("companyId").getAsInt())) continue;
            List<Map<String, Object>> points = new ArrayList<>();
            for (JsonElement p : g.getAsJsonArray("points")) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("LAT", p.getAsJsonArray().get(0).getAsDouble());
                point.put("LON", p.getAsJsonArray().get(1).getAsDouble());
                points.add(point);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("GEONAME", str(g, "GEONAME"));
            row.put("GEOTYPE", g.get("GEOTYPE").getAsInt());
            row.put("REGION", g.get("REGION").getAsDouble());
            row.put("GEOPOINT", points);
            rows.add(row);
        }
        return FleetServer.ok(rows);
    }

    /** The follow window's and single-vehicle screen's answer: one vehicle as it is now. */
    private static Object tooltip(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject user = user(s, f.get("userid"));
        if (user == null) return FleetServer.fail("unknown user");
        for (JsonObject v : vehiclesOf(s, user)) {
            String id = v.get("vehicleId").getAsString();
            if (!id.equals(f.get("vehicleId"))) continue;
            double[] p = position(v, f.get("time"));
            String status = status(p);
            JsonElement imm = tracking(s).getAsJsonObject("immobilizer").get(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("VEHICLE_ID", v.get("vehicleId").getAsInt());
            row.put("VEHICLE_NUMBER", str(v, "vehicleNo"));
            row.put("VEHICLETYPE", str(v, "vehicleType"));
            row.put("VEHICLESTATUS", status);
            row.put("LAT", p[0]);
            row.put("LON", p[1]);
            row.put("SPEED", String.valueOf((int) p[2]));
            row.put("SPEEDUNIT", "km/h");
            row.put("ANGLE", String.valueOf((int) p[4]));
            row.put("IGNITIONPORT", p[3] > 0 ? "1" : "0");
            row.put("IMEINO", v.get("imeiNo").getAsString());
            row.put("LOCATION", String.format(Locale.US, "%.5f, %.5f", p[0], p[1]));
            row.put("DATA_RECEIVED_TIME", format(p[5]));
            row.put("ISIMMOBILIZE", imm != null ? "TRUE" : "FALSE");
            row.put("ISSECURITY", CommandMethods.security(s).has(id) ? "TRUE" : "FALSE");
            row.put("IMMOBILIZESTATUS", imm != null && imm.getAsBoolean() ? "ON" : "OFF");
            Map<String, Object> video = CameraMethods.videoData(s, v.get("vehicleId").getAsInt());
            row.put("is_video", video != null);
            row.put("video_data", video);
            return FleetServer.ok(new ArrayList<>(Arrays.asList(row)));
        }
        return FleetServer.fail("unknown vehicle");
    }

    // ---- positions ----

    /**
     * {lat, lon, speed, ignition, angle, time}: the track interpolated at the time asked, or at
     * the current time folded into the track's span when none is asked or it lies outside.
     */
    static double[] position(JsonObject vehicle, String at) throws ParseException {
        JsonArray track = vehicle.getAsJsonArray("track");
        long first = time(track.get(0).getAsJsonObject());
        long last = time(track.get(track.size() - 1).getAsJsonObject());
        long t = at == null || at.isEmpty() ? System.currentTimeMillis() : fmt().parse(at).getTime();
        if (t < first || t > last) t = first + Math.floorMod(t, Math.max(1, last - first));
        for (int i = 1; i < track.size(); i++) {
            JsonObject a = track.get(i - 1).getAsJsonObject(), b = track.get(i).getAsJsonObject();
            long ta = time(a), tb = time(b);
            if (t > tb) continue;
            double k = tb == ta ? 0 : (double) (t - ta) / (tb - ta);
            return new double[]{
                    lerp(a, b, "lat", k), lerp(a, b, "lng", k),
                    (k < 0.5 ? a : b).get("speed").getAsDouble(), (k < 0.5 ? a : b).get("ignition").getAsDouble(),
                    (k < 0.5 ? a : b).get("angle").getAsDouble(), t};
        }
        JsonObject p = track.get(track.size() - 1).getAsJsonObject();
        return new double[]{p.get("lat").getAsDouble(), p.get("lng").getAsDouble(), p.get("speed").getAsDouble(),
                p.get("ignition").getAsDouble(), p.get("angle").getAsDouble(), last};
    }

    /** Ignition off: STOP; on and moving: RUNNING; on and still: IDLE. */
    static String status(double[] p) {
        if (p[3] <= 0) return "STOP";
        return p[2] > 0 ? "RUNNING" : "IDLE";
    }

    private static double lerp(JsonObject a, JsonObject b, String key, double k) {
        double x = a.get(key).getAsDouble(), y = b.get(key).getAsDouble();
        return Math.round((x + (y - x) * k) * 1e6) / 1e6;
    }

    // ---- data ----

    private static JsonObject tracking(FleetServer s) {
        return s.data.get("tracking").getAsJsonObject();
    }

    private static JsonObject trip(FleetServer s, String vehicleId) {
        JsonElement t = tracking(s).getAsJsonObject("trips").get(vehicleId);
        return t == null ? new JsonObject() : t.getAsJsonObject();
    }

    private static List<Integer> companyIds(JsonObject user) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement c : user.getAsJsonArray("companyIds")) ids.add(c.getAsInt());
        return ids;
    }

    private static List<JsonObject> vehiclesOf(FleetServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        List<Integer> companies = companyIds(user);
        JsonArray all = new JsonArray();
        all.addAll(s.data.get("fleet").getAsJsonObject().getAsJsonArray("vehicles"));
        all.addAll(tracking(s).getAsJsonArray("vehicles"));
        for (JsonElement e : all) {
            if (companies.contains(e.getAsJsonObject().get("companyId").getAsInt())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String x : csv.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static SimpleDateFormat fmt() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    private static long time(JsonObject point) throws ParseException {
        return fmt().parse(point.get("time").getAsString()).getTime();
    }

    private static String format(double millis) {
        return fmt().format(new java.util.Date((long) millis));
    }
}
