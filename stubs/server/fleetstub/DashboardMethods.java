// Part of the fleet server stand-in: the methods that the app's dashboard screens call.
// The manager dashboard counts, for the requesting user's vehicles (fleet.json) and the day asked,
// the planned trips (trips.json, their real start read off the vehicle's track), the alerts
// (alerts.json) and the reminders (dashboard.json). The app sends no date: "today" is the clock's
// day, as on a server.
package fleetstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class DashboardMethods {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Reminders count while they fall due within this many days from the day asked. */
    private static final int REMINDER_DAYS = 7;

    static void register(FleetServer s) {
        s.on("getManagerDashboard", form -> dashboard(s, form));
    }

    private static Object dashboard(FleetServer s, Map<String, String> form) {
        JsonObject user = CoreMethods.user(s, form.get("UserId"));
        if (user == null) return FleetServer.fail("Unknown user");
        Set<Integer> companies = new HashSet<>();
        for (JsonElement c : user.getAsJsonArray("companyIds")) companies.add(c.getAsInt());
        Map<Integer, JsonObject> vehicles = new LinkedHashMap<>();
        for (JsonElement e : s.data.get("fleet").getAsJsonObject().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (companies.contains(v.get("companyId").getAsInt())) vehicles.put(v.get("vehicleId").getAsInt(), v);
        }
        JsonObject own = s.data.get("dashboard").getAsJsonObject();
        LocalDate day = LocalDate.now();

        int total = 0, emergency = 0, onTime = 0, delayed = 0, running = 0;
        TreeMap<Integer, Integer> byHour = new TreeMap<>();
        for (JsonElement e : s.data.get("trips").getAsJsonObject().getAsJsonArray("trips")) {
            JsonObject trip = e.getAsJsonObject();
            JsonObject vehicle = vehicles.get(trip.get("vehicleId").getAsInt());
            LocalDateTime planned = LocalDateTime.parse(trip.get("plannedStart").getAsString(), TIME);
            if (vehicle == null || !planned.toLocalDate().equals(day)) continue;
            LocalDateTime plannedEnd = LocalDateTime.parse(trip.get("plannedEnd").getAsString(), TIME);
            // The trip starts at the vehicle's first recorded point inside its planned window.
            LocalDateTime start = null, last = null;
            for (JsonElement p : vehicle.getAsJsonArray("track")) {
                LocalDateTime t = LocalDateTime.parse(p.getAsJsonObject().get("time").getAsString(), TIME);
                if (start == null && !t.isBefore(planned) && !t.isAfter(plannedEnd)) start = t;
                last = t;
            }
            total++;
            if ("emergency".equalsIgnoreCase(trip.get("category").getAsString())) emergency++;
            if (start != null && start.isAfter(planned)) delayed++;
            else onTime++;
            // Still under way when the recording stops before the planned end.
            if (last != null && last.isBefore(plannedEnd)) running++;
            int hour = (start != null ? start : planned).getHour();
            byHour.merge(hour, 1, Integer::sum);
        }

        int alerts = 0;
        for (JsonElement e : s.data.get("alerts").getAsJsonObject().getAsJsonArray("alerts")) {
            JsonObject alert = e.getAsJsonObject();
            LocalDate at = LocalDateTime.parse(alert.get("time").getAsString(), TIME).toLocalDate();
            if (vehicles.containsKey(alert.get("vehicleId").getAsInt()) && at.equals(day)) alerts++;
        }
        int reminders = 0;
        for (JsonElement e : own.getAsJsonArray("reminders")) {
            JsonObject r = e.getAsJsonObject();
            LocalDate due = LocalDate.parse(r.get("due").getAsString());
            if (vehicles.containsKey(r.get("vehicleId").getAsInt())
                    && !due.isBefore(day) && !due.isAfter(day.plusDays(REMINDER_DAYS))) reminders++;
        }

        JsonArray tripCount = new JsonArray();
        byHour.forEach((hour, trips) -> {
            JsonObject h = new JsonObject();
            h.addProperty("hour", hour);
            h.addProperty("trip", trips);
            tripCount.add(h);
        });
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("alert_count", String.valueOf(alerts));
        item.put("delayed_trip", String.valueOf(delayed));
        item.put("emergency_trip", String.valueOf(emergency));
        item.put("ontime_trip", String.valueOf(onTime));
        item.put("reminder_count", String.valueOf(reminders));
        item.put("running_trip", String.valueOf(running));
        item.put("total_trip", String.valueOf(total));
        item.put("trip_count", tripCount);
        return FleetServer.ok(item);
    }
}
