// Part of the fleet server stand-in: the methods that the app's report screens call.
package fleetstub;

import static fleetstub.CoreMethods.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ReportMethods {
    /** How the app sends dates (DateUtils.dateTimePattern). */
    private static final String APP_DATE = "dd-MM-yyyy HH:mm:ss";
    /** How the data files hold times. */
    private static final String DATA_DATE = "yyyy-MM-dd HH:mm:ss";

    static void register(FleetServer s) {
        // The alert report (AlertReport): the alerts of the user's vehicles between fromDate and
        // toDate, or of the one vehicle named by EntityId when it is not "0", with the vehicle's
        // position at the alert's time.
        s.on("getAlertDashBoardData", form -> {
            JsonObject user = user(s, form.get("userId"));
            if (user == null) return FleetServer.fail("Unknown user");
            long from = parse(APP_DATE, form.get("fromDate"));
            long to = parse(APP_DATE, form.get("toDate"));
            Map<Integer, JsonObject> vehicles = vehiclesOf(s, user, form.get("EntityId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : s.data.get("alerts").getAsJsonObject().getAsJsonArray("alerts")) {
                JsonObject alert = e.getAsJsonObject();
                JsonObject vehicle = vehicles.get(alert.get("vehicleId").getAsInt());
                long time = parse(DATA_DATE, alert.get("time").getAsString());
                if (vehicle == null || time < from || time > to) continue;
                JsonObject at = positionAt(vehicle, time);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ALERTID", alert.get("alertId").getAsString());
                row.put("VEHICLENO", vehicle.get("vehicleNo").getAsString());
                row.put("CONNECTEDENTITY", alert.get("name").getAsString());
                row.put("ALERT", alert.get("info").getAsString());
                row.put("CATEGORY", alert.get("category").getAsString());
                row.put("ALERTDATE", new SimpleDateFormat(APP_DATE, Locale.ENGLISH).format(time));
                row.put("MILLISECOND", time);
                row.put("LOCATION", alert.get("location").getAsString());
                row.put("LAT", at.get("lat").getAsDouble());
                row.put("LON", at.get("lng").getAsDouble());
                rows.add(row);
            }
            return FleetServer.ok(rows);
        });
    }

    /** The vehicles of the user's companies, by id; only the one asked when entityId is a vehicle id. */
    private static Map<Integer, JsonObject> vehiclesOf(FleetServer s, JsonObject user, String entityId) {
        Set<Integer> companies = new HashSet<>();
        if (user.has("companyIds")) {
            for (JsonElement c : user.getAsJsonArray("companyIds")) companies.add(c.getAsInt());
        } else {
            companies.add(user.get("companyId").getAsInt());
        }
        Map<Integer, JsonObject> result = new LinkedHashMap<>();
        for (JsonElement e : s.data.get("fleet").getAsJsonObject().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            int id = v.get("vehicleId").getAsInt();
            boolean asked = entityId == null || entityId.isEmpty() || entityId.equals("0")
                    || entityId.equals(String.valueOf(id));
            if (asked && companies.contains(v.get("companyId").getAsInt())) result.put(id, v);
        }
        return result;
    }

    /** The vehicle's last track point at or before the time (its first point if none is). */
    private static JsonObject positionAt(JsonObject vehicle, long time) throws ParseException {
        JsonObject best = null;
        for (JsonElement e : vehicle.getAsJsonArray("track")) {
            JsonObject p = e.getAsJsonObject();
            if (best == null || parse(DATA_DATE, p.get("time").getAsString()) <= time) best = p;
            else break;
        }
        return best;
    }

    private static long parse(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text).getTime();
    }
}
