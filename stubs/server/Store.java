/*
 * Part of the stand-in for the app's backend (see StubServer): the server's data, kept in memory.
 * Reference data is read from data/reference.json; the rows that the app also ships as bundled assets
 * (categories, banks, billers, templates ...) come from the same readable files, src/main/assets-src/*.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Rows live in named tables. Each row remembers who posted it (null for reference data) and when it was last
 * stored, so delta reads can return the rows changed after a date.
 */
public final class Store {

    /** Names tried, in order, for the key of a posted row. */
    private static final String[] KEY_FIELDS = {"id", "accountId", "splitGroupMemberId", "splitGroupId", "splitTransactionId",
            "splitTransactionDataId", "name"};

    public static final class Row {
        public final JsonObject json;
        public final String owner;
        public final long modified;

        Row(JsonObject json, String owner, long modified) {
            this.json = json;
            this.owner = owner;
            this.modified = modified;
        }
    }

    private final Map<String, Map<String, Row>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastStamp;
    private long nextId = 1000;

    Store() {
        loadReference();
    }

    /** A modification stamp: the current time, kept strictly increasing. */
    synchronized long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    /**
     * Stores (or replaces) a row; returns its key. A row without a key field gets a new one. Rows of a shared
     * table are keyed by their own key alone, so any user may replace them; other rows are kept per owner.
     */
    public synchronized String put(String table, String owner, JsonObject json, boolean shared) {
        String key = keyOf(json);
        if (key == null) {
            key = newId("r");
        }
        table(table).put(shared ? key : owner + "/" + key, new Row(json, owner, stamp()));
        return key;
    }

    public synchronized void remove(String table, String owner, JsonObject json) {
        String key = keyOf(json);
        if (key != null) {
            table(table).remove(owner + "/" + key);
        }
    }

    public synchronized List<Row> rows(String table, Predicate<Row> filter) {
        List<Row> result = new ArrayList<>();
        for (Row row : table(table).values()) {
            if (filter == null || filter.test(row)) {
                result.add(row);
            }
        }
        return result;
    }

    /** The rows of a table stored after the given time, as a JSON array. */
    public JsonArray modifiedAfter(String table, long date, Predicate<Row> filter) {
        JsonArray array = new JsonArray();
        for (Row row : rows(table, filter)) {
            if (row.modified > date) {
                array.add(row.json);
            }
        }
        return array;
    }

    public synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    private Map<String, Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private static String keyOf(JsonObject json) {
        for (String field : KEY_FIELDS) {
            JsonElement e = json.get(field);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty() && !"0".equals(e.getAsString())) {
                return e.getAsString();
            }
        }
        return null;
    }

    /**
     * Reads data/reference.json (an object: table name to array of rows or bundled file name) from the class path,
     * or else from stubs/server/data under the working directory. Reference rows carry stamp 1, so any delta read
     * from 0 sees them.
     */
    private void loadReference() {
        try (Reader reader = openReference()) {
            if (reader == null) {
                return;
            }
            JsonObject all = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                for (JsonElement e : rowsOf(entry.getValue())) {
                    String key = keyOf(e.getAsJsonObject());
                    table(entry.getKey()).put(key != null ? key : newId("r"), new Row(e.getAsJsonObject(), null, 1));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("reference data unreadable", e);
        }
    }

    /**
     * A table's rows: an array, or the name of the app's bundled data file(s) that hold them ("mt-*.json": every
     * file of that form), read from the directory of system property stub.assets, else src/main/assets-src.
     */
    private static JsonArray rowsOf(JsonElement value) throws Exception {
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        JsonArray rows = new JsonArray();
        String[] name = value.getAsString().split("\\*");
        File[] files = new File(System.getProperty("stub.assets", "src/main/assets-src")).listFiles(
                (dir, file) -> name.length == 1 ? file.equals(name[0]) : file.startsWith(name[0]) && file.endsWith(name[1]));
        for (File file : files != null ? files : new File[0]) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                rows.addAll(JsonParser.parseReader(reader).getAsJsonArray());
            }
        }
        return rows;
    }

    private Reader openReference() throws Exception {
        InputStream in = Store.class.getResourceAsStream("data/reference.json");
        if (in == null) {
            File file = new File(System.getProperty("stub.data", "stubs/server/data"), "reference.json");
            if (!file.isFile()) {
                return null;
            }
            in = Files.newInputStream(file.toPath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
