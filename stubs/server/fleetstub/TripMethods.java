// Part of the fleet server stand-in: the methods that the app's trip screens call. Answers are
// computed from the planned trips in stubs/server/data/trips.json and the vehicles' tracks in
// fleet.json: a trip's actual run is the track inside its planned window, a stop is visited when a
// track point comes within its tolerance, and unplanned usage is ignition-on driving outside every
// planned window.
package fleetstub;

import static fleetstub.PlaybackMethods.distanceKm;
import static fleetstub.PlaybackMethods.hhmm;
import static fleetstub.PlaybackMethods.place;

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

final class TripMethods {
    /** Track points lie 5 minutes apart; a longer gap ends a drive. */
    private static final long STEP = 5 * 60 * 1000L;
    /** Speed above which an unplanned drive counts an alert. */
    private static final int UNPLANNED_SPEED_LIMIT = 60;

    static void register(FleetServer s) {
        s.on("getActualTripSummary", f -> actualTrips(s, f));
        s.on("getActualTripDetail", f -> tripDetail(s, f));
        s.on("getUnplannedUsageSummary", f -> unplannedSummary(s, f));
        s.on("getUnplannedUsageDetail", f -> unplannedDetail(s, f));
        s.on("getUnplannedUsagePlanPath", f -> unplannedPath(s, f));
        s.on("getTripAttendanceSummary", f -> attendanceTrips(s, f));
        s.on("getTripAttendanceDetail", f -> attendanceDetail(s, f));
        s.on("getTripAttendancePath", f -> attendancePath(s, f));
    }

    // ---- actual and emergency trips ----

    private static Object actualTrips(FleetServer s, Map<String, String> f) throws ParseException {
        long from = requestTime(f.get("FromDate")), to = requestTime(f.get("ToDate"));
        String category = f.get("TripCategory");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject trip : tripsOf(s, f.get("UserId"))) {
            long planned = trackTime(str(trip, "plannedStart"));
            if (planned < from || planned > to) continue;
            if (category != null && !category.isEmpty() && !category.equalsIgnoreCase(str(trip, "category"))) continue;
            JsonObject vehicle = vehicle(s, trip.get("vehicleId").getAsInt());
            List<JsonObject> run = pointsBetween(vehicle, planned, trackTime(str(trip, "plannedEnd")));
            long start = run.isEmpty() ? planned : trackTime(str(run.get(0), "time"));
            long end = run.isEmpty() ? trackTime(str(trip, "plannedEnd")) : trackTime(str(run.get(run.size() - 1), "time"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("trip_id", String.valueOf(trip.get("tripId").getAsInt()));
            row.put("trip_type", str(trip, "tripType"));
            row.put("trip_name", str(trip, "tripName"));
            row.put("start_time", start);
            row.put("end_time", end);
            row.put("imei_no", vehicle.get("imeiNo").getAsString());
            row.put("vehicle_number", str(vehicle, "vehicleNo"));
            row.put("vehicle_id", vehicle.get("vehicleId").getAsInt());
            row.put("trip_time", planned);
            row.put("delay_time", hhmm(Math.max(0, start - planned)));
            row.put("alert", String.valueOf(overSpeed(run, trip.get("speedLimit").getAsInt())));
            row.put("trip_category", str(trip, "category"));
            rows.add(row);
        }
        return FleetServer.ok(rows);
    }

    private static Object tripDetail(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject trip = userTrip(s, f.get("UserId"), f.get("ActualTripId"));
        if (trip == null) return FleetServer.fail("no such trip");
        JsonObject vehicle = vehicle(s, trip.get("vehicleId").getAsInt());
        long plannedEnd = trackTime(str(trip, "plannedEnd"));
        List<JsonObject> run = pointsBetween(vehicle, trackTime(str(trip, "plannedStart")), plannedEnd);
        JsonArray track = vehicle.getAsJsonArray("track");
        boolean ended = trackTime(str(track.get(track.size() - 1).getAsJsonObject(), "time")) > plannedEnd;

        List<Map<String, Object>> stoppages = new ArrayList<>();
        JsonArray stops = trip.getAsJsonArray("stops");
        for (JsonElement e : stops) {
            JsonObject stop = e.getAsJsonObject();
            List<JsonObject> near = near(run, stop);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("point_name", str(stop, "name"));
            m.put("lat", stop.get("lat").getAsDouble());
            m.put("lng", stop.get("lng").getAsDouble());
            m.put("tolerance", stop.get("tolerance").getAsDouble());
            m.put("reach_time", near.isEmpty() ? 0L : trackTime(str(near.get(0), "time")));
            m.put("halt_time", near.isEmpty() ? "--" : hhmm(trackTime(str(near.get(near.size() - 1), "time")) - trackTime(str(near.get(0), "time"))));
            m.put("stoppage_type", near.isEmpty() ? (ended ? "missed" : "upcoming") : "visited");
            m.put("student", studentsAt(trip, str(stop, "name")));
            m.put("delay", "");
            // "H": the device sent this stop's points late, from its history.
            m.put("data_status", stop.has("dataStatus") ? str(stop, "dataStatus") : "");
            stoppages.add(m);
        }
        // A halt (speed 0) away from every planned stop is an unwanted stoppage.
        for (JsonObject p : run) {
            if (p.get("speed").getAsInt() != 0) continue;
            boolean planned = false;
            for (JsonElement e : stops) planned |= meters(p, e.getAsJsonObject()) <= e.getAsJsonObject().get("tolerance").getAsDouble();
            if (planned) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("point_name", "Halt");
            m.put("lat", p.get("lat").getAsDouble());
            m.put("lng", p.get("lng").getAsDouble());
            m.put("reach_time", trackTime(str(p, "time")));
            m.put("halt_time", hhmm(STEP));
            m.put("stoppage_type", "unwanted");
            m.put("student", "");
            stoppages.add(m);
        }
        List<Map<String, Object>> path = new ArrayList<>();
        for (JsonObject p : run) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("latitude", p.get("lat").getAsDouble());
            m.put("longitude", p.get("lng").getAsDouble());
            m.put("data_status", "");
            path.add(m);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("trip_status", ended ? "completed" : "running");
        detail.put("source", end(stops.get(0).getAsJsonObject()));
        detail.put("destination", end(stops.get(stops.size() - 1).getAsJsonObject()));
        detail.put("stoppages", stoppages);
        detail.put("path", path);
        Map<String, Object> video = CameraMethods.videoData(s, trip.get("vehicleId").getAsInt());
        detail.put("is_video", video != null);
        detail.put("video_data", video);
        return FleetServer.ok(detail);
    }

    // ---- unplanned usage ----

    private static Object unplannedSummary(FleetServer s, Map<String, String> f) throws ParseException {
        long from = requestTime(f.get("FromDate")), to = requestTime(f.get("ToDate"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject vehicle : vehiclesOf(s, f.get("UserId"))) {
            List<List<JsonObject>> drives = unplannedDrives(s, vehicle, from, to);
            if (drives.isEmpty()) continue;
            double km = 0;
            long ms = 0;
            int alerts = 0;
            for (List<JsonObject> d : drives) {
                km += km(d);
                ms += duration(d);
                alerts += overSpeed(d, UNPLANNED_SPEED_LIMIT);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("trip_id", "U" + vehicle.get("vehicleId").getAsInt());
            row.put("vehicle_id", String.valueOf(vehicle.get("vehicleId").getAsInt()));
            row.put("vehicle_no", str(vehicle, "vehicleNo"));
            row.put("total_trips", String.valueOf(drives.size()));
            row.put("trip_distance", String.format(Locale.ROOT, "%.2f", km));
            row.put("trip_distance_unit", "km");
            row.put("trip_duration", hhmm(ms));
            row.put("trip_alert", String.valueOf(alerts));
            rows.add(row);
        }
        return FleetServer.ok(rows);
    }

    private static Object unplannedDetail(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject vehicle = userVehicle(s, f.get("UserId"), f.get("VehicleId"));
        if (vehicle == null) return FleetServer.fail("no such vehicle");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<JsonObject> d : unplannedDrives(s, vehicle, requestTime(f.get("FromDate")), requestTime(f.get("ToDate")))) {
            JsonObject first = d.get(0), last = d.get(d.size() - 1);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("trip_id", "U" + vehicle.get("vehicleId").getAsInt() + "-" + trackTime(str(first, "time")));
            row.put("trip_duration", hhmm(duration(d)));
            row.put("trip_start_time", trackTime(str(first, "time")));
            row.put("trip_end_time", trackTime(str(last, "time")));
            row.put("trip_millisecond", duration(d));
            row.put("trip_start_location", place(first));
            row.put("trip_end_location", place(last));
            row.put("trip_distance", String.format(Locale.ROOT, "%.2f", km(d)));
            row.put("trip_distance_unit", "km");
            row.put("trip_alert", String.valueOf(overSpeed(d, UNPLANNED_SPEED_LIMIT)));
            row.put("total_distance", String.format(Locale.ROOT, "%.2f", km(d)));
            rows.add(row);
        }
        return FleetServer.ok(rows);
    }

    private static Object unplannedPath(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject vehicle = userVehicle(s, f.get("UserId"), f.get("VehicleId"));
        if (vehicle == null) return FleetServer.fail("no such vehicle");
        List<List<JsonObject>> drives = unplannedDrives(s, vehicle, requestTime(f.get("FromDate")), requestTime(f.get("ToDate")));
        if (drives.isEmpty()) return FleetServer.ok(null);
        List<JsonObject> d = drives.get(0);
        List<Map<String, Object>> path = new ArrayList<>(), halts = new ArrayList<>();
        for (JsonObject p : d) {
            path.add(latLng(p));
            if (p.get("speed").getAsInt() == 0) halts.add(latLng(p));
        }
        JsonArray track = vehicle.getAsJsonArray("track");
        Map<String, Object> source = latLng(d.get(0));
        source.put("location", place(d.get(0)));
        Map<String, Object> destination = latLng(d.get(d.size() - 1));
        destination.put("location", place(d.get(d.size() - 1)));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("trip_path", path);
        item.put("trip_points", halts);
        item.put("source", source);
        item.put("destination", destination);
        item.put("trip_duration", hhmm(duration(d)));
        item.put("trip_distance", String.format(Locale.ROOT, "%.2f", km(d)));
        item.put("distance_unit", "km");
        item.put("trip_alert", String.valueOf(overSpeed(d, UNPLANNED_SPEED_LIMIT)));
        item.put("running", d.get(d.size() - 1) == track.get(track.size() - 1).getAsJsonObject() ? "Yes" : "No");
        return FleetServer.ok(item);
    }

    /**
     * Ignition-on drives of the vehicle between from and to, outside its planned trip windows: runs
     * of points 5 minutes apart, at least two points long.
     */
    private static List<List<JsonObject>> unplannedDrives(FleetServer s, JsonObject vehicle, long from, long to) throws ParseException {
        List<long[]> windows = new ArrayList<>();
        for (JsonElement e : s.data.get("trips").getAsJsonObject().getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("vehicleId").getAsInt() == vehicle.get("vehicleId").getAsInt())
                windows.add(new long[]{trackTime(str(t, "plannedStart")), trackTime(str(t, "plannedEnd"))});
        }
        List<List<JsonObject>> drives = new ArrayList<>();
        List<JsonObject> drive = new ArrayList<>();
        long previous = Long.MIN_VALUE;
        for (JsonElement e : vehicle.getAsJsonArray("track")) {
            JsonObject p = e.getAsJsonObject();
            long t = trackTime(str(p, "time"));
            boolean planned = false;
            for (long[] w : windows) planned |= t >= w[0] && t <= w[1];
            boolean driving = t >= from && t <= to && p.get("ignition").getAsInt() == 1 && !planned;
            if (!driving || t - previous > STEP) {
                if (drive.size() > 1) drives.add(drive);
                drive = new ArrayList<>();
            }
            if (driving) drive.add(p);
            previous = t;
        }
        if (drive.size() > 1) drives.add(drive);
        return drives;
    }

    // ---- attendance ----

    private static Object attendanceTrips(FleetServer s, Map<String, String> f) throws ParseException {
        long from = requestTime(f.get("FromDate")), to = requestTime(f.get("ToDate"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject trip : tripsOf(s, f.get("UserId"))) {
            long planned = trackTime(str(trip, "plannedStart"));
            JsonArray students = trip.getAsJsonArray("students");
            if (planned < from || planned > to || students.size() == 0) continue;
            JsonObject vehicle = vehicle(s, trip.get("vehicleId").getAsInt());
            int present = 0;
            for (JsonElement e : students) if (boarded(s, trip, e.getAsJsonObject())) present++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("trip_id", trip.get("tripId").getAsInt());
            row.put("trip_name", str(trip, "tripName"));
            row.put("trip_type", str(trip, "tripType"));
            row.put("vehicle_no", str(vehicle, "vehicleNo"));
            row.put("total_student", String.valueOf(students.size()));
            row.put("present", String.valueOf(present));
            row.put("driver_name", str(vehicle, "driverName"));
            row.put("trip_date", planned);
            rows.add(row);
        }
        return FleetServer.ok(rows);
    }

    private static Object attendanceDetail(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject trip = userTrip(s, f.get("UserId"), f.get("TripId"));
        if (trip == null) return FleetServer.fail("no such trip");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : trip.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("student_id", st.get("studentId").getAsInt());
            row.put("student_first_name", str(st, "firstName"));
            row.put("student_last_name", str(st, "lastName"));
            row.put("class_name", str(st, "className"));
            row.put("division_name", str(st, "division"));
            row.put("attendance", boarded(s, trip, st) ? "Present" : "Absent");
            row.put("image_id", "");
            rows.add(row);
        }
        return FleetServer.ok(rows);
    }

    /**
     * A pickup's student boards at the student's stop and alights at the trip's end; a drop's
     * boards at the start and alights at the student's stop.
     */
    private static Object attendancePath(FleetServer s, Map<String, String> f) throws ParseException {
        JsonObject trip = null;
        for (JsonElement e : s.data.get("trips").getAsJsonObject().getAsJsonArray("trips"))
            if (String.valueOf(e.getAsJsonObject().get("tripId").getAsInt()).equals(f.get("ActualTripId"))) trip = e.getAsJsonObject();
        if (trip == null) return FleetServer.fail("no such trip");
        JsonObject student = null;
        for (JsonElement e : trip.getAsJsonArray("students"))
            if (String.valueOf(e.getAsJsonObject().get("studentId").getAsInt()).equals(f.get("StudentId"))) student = e.getAsJsonObject();
        if (student == null) return FleetServer.fail("no such student");
        JsonArray stops = trip.getAsJsonArray("stops");
        JsonObject own = stop(trip, str(student, "stop"));
        boolean pickup = str(trip, "tripType").equalsIgnoreCase("pickup");
        JsonObject board = pickup ? own : stops.get(0).getAsJsonObject();
        JsonObject alight = pickup ? stops.get(stops.size() - 1).getAsJsonObject() : own;
        List<JsonObject> run = pointsBetween(vehicle(s, trip.get("vehicleId").getAsInt()),
                trackTime(str(trip, "plannedStart")), trackTime(str(trip, "plannedEnd")));
        long start = reach(run, board), end = reach(run, alight);
        List<Map<String, Object>> path = new ArrayList<>();
        for (JsonObject p : run) {
            long t = trackTime(str(p, "time"));
            if (t >= start && t <= end) path.add(latLng(p));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("start_location", str(board, "name"));
        item.put("end_location", str(alight, "name"));
        item.put("start_time", start);
        item.put("end_time", end);
        item.put("source", end(board));
        item.put("destination", end(alight));
        item.put("path", path);
        return FleetServer.ok(item);
    }

    private static boolean boarded(FleetServer s, JsonObject trip, JsonObject student) throws ParseException {
        List<JsonObject> run = pointsBetween(vehicle(s, trip.get("vehicleId").getAsInt()),
                trackTime(str(trip, "plannedStart")), trackTime(str(trip, "plannedEnd")));
        return !near(run, stop(trip, str(student, "stop"))).isEmpty();
    }

    // ---- data helpers ----

    private static List<JsonObject> vehiclesOf(FleetServer s, String userId) {
        List<Integer> companies = new ArrayList<>();
        JsonObject u = CoreMethods.user(s, userId);
        if (u != null) for (JsonElement c : u.getAsJsonArray("companyIds")) companies.add(c.getAsInt());
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonElement e : s.data.get("fleet").getAsJsonObject().getAsJsonArray("vehicles"))
            if (companies.contains(e.getAsJsonObject().get("companyId").getAsInt())) vehicles.add(e.getAsJsonObject());
        return vehicles;
    }

    private static JsonObject userVehicle(FleetServer s, String userId, String vehicleId) {
        for (JsonObject v : vehiclesOf(s, userId))
            if (String.valueOf(v.get("vehicleId").getAsInt()).equals(vehicleId)) return v;
        return null;
    }

    private static JsonObject vehicle(FleetServer s, int vehicleId) {
        for (JsonElement e : s.data.get("fleet").getAsJsonObject().getAsJsonArray("vehicles"))
            if (e.getAsJsonObject().get("vehicleId").getAsInt() == vehicleId) return e.getAsJsonObject();
        throw new IllegalStateException("no vehicle " + vehicleId);
    }

    /** The planned trips of the user's vehicles, in the order of the data file. */
    private static List<JsonObject> tripsOf(FleetServer s, String userId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject v : vehiclesOf(s, userId)) ids.add(v.get("vehicleId").getAsInt());
        List<JsonObject> trips = new ArrayList<>();
        for (JsonElement e : s.data.get("trips").getAsJsonObject().getAsJsonArray("trips"))
            if (ids.contains(e.getAsJsonObject().get("vehicleId").getAsInt())) trips.add(e.getAsJsonObject());
        return trips;
    }

    private static JsonObject userTrip(FleetServer s, String userId, String tripId) {
        for (JsonObject t : tripsOf(s, userId))
            if (String.valueOf(t.get("tripId").getAsInt()).equals(tripId)) return t;
        return null;
    }

    private static JsonObject stop(JsonObject trip, String name) {
        for (JsonElement e : trip.getAsJsonArray("stops"))
            if (str(e.getAsJsonObject(), "name").equals(name)) return e.getAsJsonObject();
        throw new IllegalStateException("no stop " + name);
    }

    private static String studentsAt(JsonObject trip, String stopName) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : trip.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            if (!str(st, "stop").equals(stopName)) continue;
            if (b.length() > 0) b.append(", ");
            b.append(str(st, "firstName")).append(' ').append(str(st, "lastName"));
        }
        return b.toString();
    }

    private static List<JsonObject> pointsBetween(JsonObject vehicle, long from, long to) throws ParseException {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : vehicle.getAsJsonArray("track")) {
            long t = trackTime(str(e.getAsJsonObject(), "time"));
            if (t >= from && t <= to) points.add(e.getAsJsonObject());
        }
        return points;
    }

    /** The points of the run within the stop's tolerance. */
    private static List<JsonObject> near(List<JsonObject> run, JsonObject stop) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject p : run) if (meters(p, stop) <= stop.get("tolerance").getAsDouble()) near.add(p);
        return near;
    }

    private static long reach(List<JsonObject> run, JsonObject stop) throws ParseException {
        List<JsonObject> near = near(run, stop);
        return near.isEmpty() ? 0L : trackTime(str(near.get(0), "time"));
    }

    private static Map<String, Object> end(JsonObject stop) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latitude", stop.get("lat").getAsDouble());
        m.put("longitude", stop.get("lng").getAsDouble());
        m.put("tolerance", stop.get("tolerance").getAsDouble());
        return m;
    }

    private static Map<String, Object> latLng(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latitude", p.get("lat").getAsDouble());
        m.put("longitude", p.get("lng").getAsDouble());
        return m;
    }

    private static int overSpeed(List<JsonObject> points, int limit) {
        int n = 0;
        for (JsonObject p : points) if (p.get("speed").getAsInt() > limit) n++;
        return n;
    }

    private static long duration(List<JsonObject> d) throws ParseException {
        return trackTime(str(d.get(d.size() - 1), "time")) - trackTime(str(d.get(0), "time"));
    }

    private static double km(List<JsonObject> d) {
        double m = 0;
        for (int i = 1; i < d.size(); i++) m += meters(d.get(i - 1), d.get(i));
        return m / 1000;
    }

    private static double meters(JsonObject a, JsonObject b) {
        return 1000 * distanceKm(a, b);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Times in the data files, in the server's (and the app's) time zone. */
    private static long trackTime(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
    }

    /** Times the app sends: "dd-MM-yyyy HH:mm:ss". */
    private static long requestTime(String time) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).parse(time).getTime();
    }
}
