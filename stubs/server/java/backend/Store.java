/*
 * Stands in for the app's backend (MotorHttpClient.BASEURL): the data the local server holds.
 * Loaded from stubs/server/seed.json; collections of JSON rows that the handlers read and change.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** token -> uid, handed out at login */
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> SMS code the server issued and not yet used */
    final Map<String, String> smsCodes = new HashMap<>();
    /** the bytes of each uploaded file, by its name under attachments/ */
    final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 100000;

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(e.getKey(), rows);
        }
    }

    /** Seed from stubs/server/seed.json under the working folder (the project root). */
    static Store load() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized List<JsonObject> find(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    synchronized JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = find(table, test);
        return rows.isEmpty() ? null : rows.get(0);
    }

    synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    synchronized long newId() {
        return nextId++;
    }

    static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    /** Page {@code page} (from 1) of {@code size} rows. */
    static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }
}
