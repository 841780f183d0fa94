// Part of the fleet server stand-in: the methods that the app's camera screens call, and the
// camera side itself: the streaming server's streams (which the stand-in video player opens as
// http on this server) with its status page (/stat), the MDVR snapshot images and the dash cam
// files. Requests arrive as method "setStreamingStatus" with a videotype (the dash cam's snapshot
// request as "getCameraFileList" with one); answers come from data/camera.json and what the app
// has asked for since.
package fleetstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class CameraMethods {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Streams that are live on the streaming server, by path ("/live/..."). */
    private static final Map<FleetServer, Set<String>> live = new LinkedHashMap<>();
    /** MDVR playback list requests, by REQUEST_ID. */
    private static final Map<Integer, Map<String, String>> requests = new LinkedHashMap<>();

    static void register(FleetServer s) throws IOException {
        s.on("setStreamingStatus", f -> streaming(s, f));
        s.on("/stat", f -> stat(s));
        s.on("getVideoHistoryFileList", f -> historyFiles(s, f));
        s.on("getCameraFileList", f -> cameraFiles(s, f));
        synchronized (CameraMethods.class) {
            live.put(s, ConcurrentHashMap.newKeySet());
        }
        for (Map.Entry<String, JsonElement> e : cameras(s).entrySet()) {
            JsonObject v = CommandMethods.vehicleById(s, e.getKey());
            String imei = v.get("imeiNo").getAsString();
            JsonObject cam = e.getValue().getAsJsonObject();
            if (isDashCam(cam)) {
                String path = "/live/" + imei;
                s.on(path, f -> stream(s, path));
                if (!cam.get("streaming").getAsString().isEmpty()) streams(s).add(path);
            } else {
                for (int ch = 1; ch <= cam.get("channels").getAsInt(); ch++) {
                    String path = "/live/" + mdvrStream(imei, String.format(Locale.US, "%02d", ch));
                    s.on(path, f -> stream(s, path));
                }
            }
        }
        // The dash cam files of the data: a day given as days before today gets its date; each
        // file is served at its path.
        int n = 0;
        for (JsonElement e : s.data.get("camera").getAsJsonObject().getAsJsonArray("files")) {
            JsonObject file = e.getAsJsonObject();
            if (file.has("daysAgo")) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -file.get("daysAgo").getAsInt());
                file.addProperty("time", new SimpleDateFormat("yyyy-MM-dd ", Locale.US).format(day.getTime()) + file.get("time").getAsString());
            }
            String imei = CommandMethods.vehicleById(s, file.get("vehicleId").getAsString()).get("imeiNo").getAsString();
            String camera = file.get("camera").getAsString();
            boolean image = file.get("type").getAsString().equals("image");
            String path = "dashcam/" + imei + "/" + file.get("time").getAsString().replaceAll("\\D", "") + "_" + camera + (image ? ".png" : ".mp4");
            byte[] bytes = image ? image(imei, camera, ++n) : ("recording of camera " + camera + ", " + file.get("seconds").getAsInt() + " s").getBytes();
            s.on("/" + path, g -> bytes);
            file.addProperty("path", path);
        }
    }

    /** A vehicle's "video_data" (VideoData) for the tooltip and trip answers; null without a camera. */
    public static Map<String, Object> videoData(FleetServer s, int vehicleId) {
        JsonElement c = cameras(s).get(String.valueOf(vehicleId));
        if (c == null) return null;
        JsonObject cam = c.getAsJsonObject();
        String host = s.baseUrl().replace("http://", "").replaceAll("/$", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total_channel", cam.get("channels").getAsInt());
        m.put("camera_type_name", cam.get("type").getAsString());
        m.put("camera_type_id", isDashCam(cam) ? 2 : 1);
        m.put("streaming_serevre_ip", host);
        m.put("storage_server_ip", host);
        m.put("receiver_url", host);
        return m;
    }

    // ---- requests ----

    private static Object streaming(FleetServer s, Map<String, String> f) throws Exception {
        synchronized (s.data) {
            JsonObject v = CommandMethods.vehicleById(s, f.get("vehicleid"));
            JsonElement c = v == null ? null : cameras(s).get(v.get("vehicleId").getAsString());
            if (c == null) return fail("No camera on this vehicle");
            JsonObject cam = c.getAsJsonObject();
            String imei = v.get("imeiNo").getAsString();
            String type = f.getOrDefault("videotype", "");
            String channel = f.getOrDefault("channelid", "");
            switch (type) {
                case "live":
                    if (isDashCam(cam)) {
                        if (cam.get("streaming").getAsString().isEmpty()) cam.addProperty("streaming", "01");
                        streams(s).add("/live/" + imei);
                        return ok(new LinkedHashMap<>());
                    }
                    if (!hasChannel(cam, channel)) return fail("Channel " + channel + " does not answer");
                    streams(s).add("/live/" + mdvrStream(imei, channel));
                    return ok(new LinkedHashMap<>());
                case "dashcamp_live_toggle": {
                    // The device switches to the other camera of its one stream.
                    String next = cam.get("streaming").getAsString().equals("01") ? "02" : "01";
                    if (!hasChannel(cam, next)) return fail("Camera " + next + " does not answer");
                    cam.addProperty("streaming", next);
                    streams(s).add("/live/" + imei);
                    return ok(new LinkedHashMap<>());
                }
                case "snapshot_list":
                case "snapshot": {
                    if (!hasChannel(cam, channel)) return fail("Camera " + channel + " does not answer");
                    int id = nextId(s);
                    byte[] png = image(imei, channel, id);
                    if (isDashCam(cam)) {
                        String path = "dashcam/" + imei + "/" + id + "_" + channel + ".png";
                        s.on("/" + path, g -> png);
                        addFile(s, v, "image", channel, path, 0);
                    } else {
                        String day = new SimpleDateFormat("dd_MM_yyyy", Locale.US).format(new Date());
                        String path = "/cameraimages/" + imei + "/" + day + "/" + id + "_" + channel + ".jpg";
                        s.on(path, g -> png);
                    }
                    return ok(requestId(id));
                }
                case "live_recording": {
                    if (!hasChannel(cam, channel)) return fail("Camera " + channel + " does not answer");
                    int seconds = Integer.parseInt(f.getOrDefault("time", "0"));
                    if (seconds <= 0) return fail("Give the length of the recording");
                    int id = nextId(s);
                    String path = "dashcam/" + imei + "/" + id + "_" + channel + ".mp4";
                    byte[] video = ("recording " + id + " of camera " + channel + ", " + seconds + " s").getBytes();
                    s.on("/" + path, g -> video);
                    addFile(s, v, "video", channel, path, seconds);
                    return ok(requestId(id));
                }
                case "history_list": {
                    int id = nextId(s);
                    Map<String, String> req = new LinkedHashMap<>(f);
                    req.put("vehicleId", v.get("vehicleId").getAsString());
                    synchronized (requests) {
                        requests.put(id, req);
                    }
                    return ok(requestId(id));
                }
                case "history": {
                    // The device plays the stored video from fromtime as a stream of its own.
                    JsonObject rec = recording(s, v.get("vehicleId").getAsInt(), channel, Long.parseLong(f.getOrDefault("fromtime", "0")));
                    if (rec == null) return fail("No video stored at that time");
                    String path = "/live/" + mdvrStream(imei, channel) + "_" + f.get("fromtime");
                    streams(s).add(path);
                    s.on(path, g -> stream(s, path));
                    return ok(new LinkedHashMap<>());
                }
                default:
                    return fail("Unknown video type " + type);
            }
        }
    }

    /** The MDVR's stored videos of the channel and time span of a "history_list" request. */
    private static Object historyFiles(FleetServer s, Map<String, String> f) throws ParseException {
        Map<String, String> req;
        synchronized (requests) {
            req = requests.get(Integer.parseInt(f.getOrDefault("request_id", "0")));
        }
        if (req == null) return FleetServer.fail("unknown request");
        long from = Long.parseLong(req.getOrDefault("fromtime", "0"));
        long to = Long.parseLong(req.getOrDefault("totime", "0"));
        List<Map<String, Object>> files = new ArrayList<>();
        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
        for (JsonElement e : s.data.get("camera").getAsJsonObject().getAsJsonArray("recordings")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("vehicleId").getAsString().equals(req.get("vehicleId"))) continue;
            if (r.get("channel").getAsInt() != Integer.parseInt(req.get("channelid"))) continue;
            long a = time(r.get("from").getAsString()), b = time(r.get("to").getAsString());
            if (b < from || a > to) continue;
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("channel_id", r.get("channel").getAsInt());
            file.put("from_time", a);
            file.put("to_time", b);
            long secs = (b - a) / 1000;
            file.put("duration", String.format(Locale.US, "%02d:%02d", secs / 60, secs % 60));
            file.put("from_date_time", shown.format(new Date(a)));
            file.put("to_date_time", shown.format(new Date(b)));
            file.put("filename", "ch" + r.get("channel").getAsInt() + "_" + a + ".h264");
            files.add(file);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("FILE_LIST", files);
        return FleetServer.ok(data);
    }

    /** Dash cam files (type video / image) of one day; with a videotype, a request to the device. */
    private static Object cameraFiles(FleetServer s, Map<String, String> f) throws Exception {
        if (f.containsKey("videotype")) return streaming(s, f);
        synchronized (s.data) {
            JsonObject v = CommandMethods.vehicleByImei(s, f.getOrDefault("imeiNo", ""));
            if (v == null) return FleetServer.fail("unknown device");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : s.data.get("camera").getAsJsonObject().getAsJsonArray("files")) {
                JsonObject file = e.getAsJsonObject();
                if (!file.get("vehicleId").getAsString().equals(v.get("vehicleId").getAsString())) continue;
                if (!file.get("type").getAsString().equals(f.get("type"))) continue;
                if (!file.get("time").getAsString().startsWith(f.getOrDefault("date", "-"))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("file_path", file.get("path").getAsString());
                item.put("inserted_time", file.get("time").getAsString());
                item.put("duration", file.has("seconds") ? file.get("seconds").getAsLong() : 0);
                item.put("from", file.get("time").getAsString());
                item.put("to", file.get("time").getAsString());
                list.add(0, item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("file_list", list);
            return FleetServer.ok(data);
        }
    }

    /** The streaming server: a live stream answers with a few bytes, any other path is refused. */
    private static Object stream(FleetServer s, String path) {
        if (!streams(s).contains(path)) throw new IllegalStateException("no stream " + path);
        return ("stream " + path).getBytes();
    }

    /**
     * The status page (nginx-rtmp's stat XML): the application "live" with each stream started on
     * this server, active.
     */
    private static byte[] stat(FleetServer s) {
        // Only each stream's name and active flag are written; nginx-rtmp's own stat page also
        // carries server uptime and, per stream, bandwidth, client and codec details.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rtmp><server><application><name>live</name><live>");
        for (String path : streams(s)) {
            if (path.startsWith("/live/")) xml.append("<stream><name>").append(path.substring(6)).append("</name><active/></stream>");
        }
        return xml.append("</live></application></server></rtmp>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- helpers ----

    private static String mdvrStream(String imei, String channel) {
        return "live_" + imei + "_" + channel + "_00";
    }

    private static boolean isDashCam(JsonObject cam) {
        return cam.get("type").getAsString().equals("DASHCAM");
    }

    private static boolean hasChannel(JsonObject cam, String channel) {
        int n;
        try {
            n = Integer.parseInt(channel);
        } catch (NumberFormatException e) {
            return false;
        }
        for (JsonElement bad : cam.getAsJsonArray("faulty")) if (Integer.parseInt(bad.getAsString()) == n) return false;
        return n >= 1 && n <= cam.get("channels").getAsInt();
    }

    private static JsonObject recording(FleetServer s, int vehicleId, String channel, long from) throws ParseException {
        for (JsonElement e : s.data.get("camera").getAsJsonObject().getAsJsonArray("recordings")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("vehicleId").getAsInt() == vehicleId && String.format(Locale.US, "%02d", r.get("channel").getAsInt()).equals(channel)
                    && time(r.get("from").getAsString()) == from) return r;
        }
        return null;
    }

    private static void addFile(FleetServer s, JsonObject v, String type, String camera, String path, int seconds) {
        JsonObject file = new JsonObject();
        file.addProperty("vehicleId", v.get("vehicleId").getAsInt());
        file.addProperty("type", type);
        file.addProperty("camera", camera);
        file.addProperty("time", new SimpleDateFormat(TIME, Locale.US).format(new Date()));
        if (seconds > 0) file.addProperty("seconds", seconds);
        file.addProperty("path", path);
        s.data.get("camera").getAsJsonObject().getAsJsonArray("files").add(file);
    }

    /** A small plain image: the camera's number on a colour of its own. */
    private static byte[] image(String imei, String channel, int id) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((Integer.parseInt(channel) * 0.23f) % 1f, 0.5f, 0.8f));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.BLACK);
        g.drawString(channel + " #" + id, 6, 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int nextId(FleetServer s) {
        JsonObject c = s.data.get("camera").getAsJsonObject();
        int id = c.has("lastRequestId") ? c.get("lastRequestId").getAsInt() + 1 : 1;
        c.addProperty("lastRequestId", id);
        return id;
    }

    private static Map<String, Object> requestId(int id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("REQUEST_ID", id);
        return m;
    }

    /** Some callers read ERROR, others MSG: a refusal carries both. */
    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = FleetServer.fail(message);
        m.put("ERROR", message);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return FleetServer.ok(data);
    }

    private static Set<String> streams(FleetServer s) {
        synchronized (CameraMethods.class) {
            return live.get(s);
        }
    }

    private static JsonObject cameras(FleetServer s) {
        return s.data.get("camera").getAsJsonObject().getAsJsonObject("cameras");
    }

    private static long time(String t) throws ParseException {
        return new SimpleDateFormat(TIME, Locale.US).parse(t).getTime();
    }
}
