// Part of the fleet server stand-in: the methods that the app's command screen calls. Commands
// themselves go to the device gateway, which the app reaches at http://<ipAddress setting>:2131/data
// (form field "data" = "imei,type,value,M,userId"); the stand-in opens that gateway on port 2131 of
// a loopback address of its own (gatewayHost), so that several servers can run side by side.
package fleetstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class CommandMethods {
    private static final Map<FleetServer, String> gateways = new LinkedHashMap<>();

    static void register(FleetServer s) {
        s.on("getCommandStatus", f -> status(s, f));
        s.on("getImmobilizeAndSecurityHistory", f -> history(s, f));
        startGateway(s);
    }

    /** The address to put in the app's ipAddress setting: the gateway listens on its port 2131. */
    public static synchronized String gatewayHost(FleetServer s) {
        return gateways.get(s);
    }

    private static void startGateway(FleetServer s) {
        for (int attempt = 0; attempt < 20; attempt++) {
            ThreadLocalRandom r = ThreadLocalRandom.current();
            String host = "127." + r.nextInt(1, 255) + "." + r.nextInt(0, 256) + "." + r.nextInt(1, 255);
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(host, 2131), 0);
                http.createContext("/data", ex -> {
                    ByteArrayOutputStream in = new ByteArrayOutputStream();
                    ex.getRequestBody().transferTo(in);
                    String data = "";
                    for (String pair : in.toString(StandardCharsets.UTF_8).split("&")) {
                        if (pair.startsWith("data=")) data = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                    }
                    String answer;
                    synchronized (s.data) {
                        answer = send(s, data);
                    }
                    byte[] body = new JsonPrimitive(answer).toString().getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                    ex.sendResponseHeaders(200, body.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(body);
                    }
                });
                http.start();
                synchronized (CommandMethods.class) {
                    gateways.put(s, host);
                }
                return;
            } catch (IOException busy) {
                // that address is taken: try another
            }
        }
    }

    /** The gateway's answer to one command: "ok" once it is queued for the device, else why not. */
    static String send(FleetServer s, String data) {
        String[] part = data.split(",");
        if (part.length < 5) return "INVALID COMMAND";
        JsonObject vehicle = vehicleByImei(s, part[0]);
        if (vehicle == null) return "UNKNOWN DEVICE";
        String id = vehicle.get("vehicleId").getAsString();
        String type = part[1];
        if (!(type.equals("I") ? immobilizer(s) : security(s)).has(id)) return "NOT SUPPORTED";
        for (JsonElement o : commands(s).getAsJsonArray("offline")) {
            if (o.getAsString().equals(id)) return "DEVICE OFFLINE";
        }
        JsonObject last = last(s, id, type);
        if (last != null && last.get("status").getAsString().equals("PENDING")) return "COMMAND PENDING";
        JsonObject c = new JsonObject();
        c.addProperty("vehicleId", vehicle.get("vehicleId").getAsInt());
        c.addProperty("type", type);
        c.addProperty("command", part[2]);
        c.addProperty("status", "PENDING");
        c.addProperty("remark", part[3]);
        c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        c.addProperty("userId", Integer.parseInt(part[4].trim()));
        c.addProperty("statusRequests", 0);
        commands(s).getAsJsonArray("history").add(c);
        return "ok";
    }

    private static Object status(FleetServer s, Map<String, String> f) {
        synchronized (s.data) {
            JsonObject vehicle = vehicleById(s, f.get("VehicleId"));
            if (vehicle == null) return FleetServer.fail("unknown vehicle");
            String id = vehicle.get("vehicleId").getAsString();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("immobilize", status(s, id, "I", immobilizer(s), "Immobilize"));
            data.put("security", status(s, id, "S", security(s), "Security"));
            return FleetServer.ok(data);
        }
    }

    /** One feature's status; a status request moves a pending command on, and finishes it. */
    private static Map<String, Object> status(FleetServer s, String id, String type, JsonObject states, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (!states.has(id)) {
            m.put("current_status", "Off");
            m.put("last_action", "--");
            m.put("message", name + " is not fitted on this vehicle");
            m.put("status", "inactive");
            return m;
        }
        JsonObject last = last(s, id, type);
        if (last != null && last.get("status").getAsString().equals("PENDING")) {
            int asked = last.has("statusRequests") ? last.get("statusRequests").getAsInt() + 1 : 1;
            last.addProperty("statusRequests", asked);
            if (asked > commands(s).get("statusRequestsToFinish").getAsInt()) {
                last.addProperty("status", "SUCCESS");
                states.addProperty(id, last.get("command").getAsString().equalsIgnoreCase("on"));
            }
        }
        m.put("current_status", states.get(id).getAsBoolean() ? "On" : "Off");
        if (last == null) {
            m.put("last_action", "--");
            m.put("message", "No command sent yet");
            m.put("status", "--");
        } else {
            String st = last.get("status").getAsString();
            m.put("last_action", last.get("command").getAsString());
            m.put("message", st.equals("PENDING") ? "Waiting for the vehicle to answer"
                    : st.equals("SUCCESS") ? name + " " + last.get("command").getAsString() + " done at " + last.get("time").getAsString()
                    : "Failed: " + (last.has("failReason") ? last.get("failReason").getAsString() : "no answer"));
            m.put("status", st.equals("PENDING") ? "pending" : st.toLowerCase(Locale.US));
        }
        return m;
    }

    private static Object history(FleetServer s, Map<String, String> f) {
        synchronized (s.data) {
            JsonObject vehicle = vehicleById(s, f.get("VehicleId"));
            if (vehicle == null) return FleetServer.fail("unknown vehicle");
            String id = vehicle.get("vehicleId").getAsString();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : commands(s).getAsJsonArray("history")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("vehicleId").getAsString().equals(id) || !c.get("type").getAsString().equals(f.get("For"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("command", c.get("command").getAsString());
                row.put("fail_reason", c.has("failReason") ? c.get("failReason").getAsString() : "");
                row.put("remark", c.get("remark").getAsString());
                row.put("status", c.get("status").getAsString());
                row.put("time", c.get("time").getAsString());
                row.put("user_name", userName(s, c.get("userId").getAsInt()));
                rows.add(0, row);
            }
            return FleetServer.ok(rows);
        }
    }

    private static JsonObject last(FleetServer s, String id, String type) {
        JsonObject last = null;
        for (JsonElement e : commands(s).getAsJsonArray("history")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("vehicleId").getAsString().equals(id) && c.get("type").getAsString().equals(type)) last = c;
        }
        return last;
    }

    private static JsonObject commands(FleetServer s) {
        return s.data.get("commands").getAsJsonObject();
    }

    private static JsonObject immobilizer(FleetServer s) {
        return s.data.get("tracking").getAsJsonObject().getAsJsonObject("immobilizer");
    }

    static JsonObject security(FleetServer s) {
        return commands(s).getAsJsonObject("security");
    }

    /** fleet.json's vehicles and tracking.json's yard vehicles. */
    static List<JsonObject> vehicles(FleetServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (String file : new String[]{"fleet", "tracking"}) {
            JsonArray list = s.data.get(file).getAsJsonObject().getAsJsonArray("vehicles");
            if (list != null) list.forEach(v -> all.add(v.getAsJsonObject()));
        }
        return all;
    }

    static JsonObject vehicleById(FleetServer s, String id) {
        for (JsonObject v : vehicles(s)) if (v.get("vehicleId").getAsString().equals(id)) return v;
        return null;
    }

    static JsonObject vehicleByImei(FleetServer s, String imei) {
        for (JsonObject v : vehicles(s)) if (v.get("imeiNo").getAsString().equals(imei.trim())) return v;
        return null;
    }

    private static String userName(FleetServer s, int userId) {
        JsonObject u = CoreMethods.user(s, String.valueOf(userId));
        return u == null ? "" : u.get("userName").getAsString();
    }
}
