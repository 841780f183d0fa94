// Part of the fleet server stand-in: its data, read once from stubs/server/data/<name>.json and
// kept in memory, so that methods which change data (passwords, settings, commands) change it for
// the requests that follow.
package fleetstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static Path dir = Paths.get("stubs", "server", "data");
    private final Map<String, JsonElement> files = new HashMap<>();

    public synchronized JsonElement get(String name) {
        return files.computeIfAbsent(name, n -> {
            try (Reader r = Files.newBufferedReader(dir.resolve(n + ".json"), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r);
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + n, e);
            }
        });
    }
}
