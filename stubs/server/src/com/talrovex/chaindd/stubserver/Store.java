package com.talrovex.chaindd.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server's data: each file data/NAME.json holds one collection, a JSON array of objects. Writes
 * change the collections in memory only, so a new server starts again from the files.
 */
public class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(900000);

    /** Reads the folder of -Dchaindd.stub.data, by default stubs/server/data under the working folder. */
    public static Store load() throws IOException {
        return load(new File(System.getProperty("chaindd.stub.data", "stubs/server/data")));
    }

    public static Store load(File dir) throws IOException {
        Store store = new Store();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("no data folder: " + dir.getAbsolutePath());
        for (File file : files) {
            JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonArray();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : array) items.add(e.getAsJsonObject());
            store.collections.put(file.getName().replace(".json", ""), items);
        }
        return store;
    }

    /** The collection, created empty when there is no file for it. */
    public synchronized List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The first item whose field, read as text, equals the value; null when there is none. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonObject item : list(collection)) {
            JsonElement e = item.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) return item;
        }
        return null;
    }

    /** The items whose field, read as text, equals the value. */
    public synchronized List<JsonObject> filter(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : list(collection)) {
            JsonElement e = item.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) out.add(item);
        }
        return out;
    }

    public synchronized void add(String collection, JsonObject item) {
        list(collection).add(item);
    }

    public synchronized boolean remove(String collection, String field, String value) {
        return list(collection).removeIf(item -> item.has(field) && !item.get(field).isJsonNull()
                && item.get(field).getAsString().equals(value));
    }

    /** Keeps a picture sent to the server, to be served at the path. */
    public synchronized void putPicture(String path, byte[] bytes) {
        pictures.put(path, bytes);
    }

    /** The picture kept at the path, null when there is none. */
    public synchronized byte[] picture(String path) {
        return pictures.get(path);
    }

    /** A new numeric id for a stored item. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    /** Gives the user (a record of the "users" collection) a new access token. */
    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("user_guid").getAsString());
        return token;
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    public synchronized JsonObject userByToken(String token) {
        String guid = tokens.get(token);
        return guid == null ? null : find("users", "user_guid", guid);
    }
}
