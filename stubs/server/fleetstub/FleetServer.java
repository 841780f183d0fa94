// Stand-in for the fleet server that the app talks to (not the real server): a small HTTP server on
// 127.0.0.1 that answers `POST {base}mobileservice` (form fields, the operation in `method`) with
// JSON computed from the data files in stubs/server/data. Each area of the app registers its
// methods in its own *Methods class.
package fleetstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FleetServer {
    /** Answers one method: the request's fields in, the whole JSON answer out (a map, list, ...). */
    public interface Handler {
        Object handle(Map<String, String> form) throws Exception;
    }

    public final Data data = new Data();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    public static FleetServer start(int port) throws IOException {
        FleetServer s = new FleetServer();
        CoreMethods.register(s);
        DashboardMethods.register(s);
        TrackingMethods.register(s);
        PlaybackMethods.register(s);
        ReportMethods.register(s);
        TripMethods.register(s);
        SettingsMethods.register(s);
        CommandMethods.register(s);
        CameraMethods.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** The usual answer: {"RESULT":"SUCCESS","MSG":"","DATA":data}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RESULT", "SUCCESS");
        m.put("MSG", "");
        m.put("DATA", data);
        return m;
    }

    /** A refusal: {"RESULT":"FAIL","MSG":message}. */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RESULT", "FAIL");
        m.put("MSG", message);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
        form.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        // As a web server merges slashes: "//cameraimages/x" is the path /cameraimages/x, no host.
        String path = ex.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("/+", "/");
        int status = 200;
        byte[] body;
        try {
            Handler h = handlers.get(path.endsWith("mobileservice") ? form.get("method") : path);
            Object answer = h == null ? fail("unknown method " + form.get("method")) : h.handle(form);
            if (h == null && !path.endsWith("mobileservice")) status = 404; // no such file
            body = answer instanceof byte[] ? (byte[]) answer
                    : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return m;
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
