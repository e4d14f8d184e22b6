// Stand-in for the cloud client's row: the rows come from the stand-in data file, saves stay in memory for the process.
package com.avos.avoscloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AVObject {
    /** Saved fields by "className/objectId"; a later query sees them over the file's rows. */
    private static final Map<String, JSONObject> SAVES = new HashMap<>();

    private final String className;
    private final JSONObject data;

    AVObject(String className, JSONObject data) {
        this.className = className;
        this.data = data;
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject object = new AVObject(className, new JSONObject());
        object.put("objectId", objectId);
        return object;
    }

    public void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Copies the fields into a static in-memory map at once, under "className/objectId". The SDK's
     * saveInBackground sends them to the cloud service on a background thread instead.
     */
    public void saveInBackground() {
        String id = className + "/" + getObjectId();
        JSONObject saved = SAVES.containsKey(id) ? SAVES.get(id) : new JSONObject();
        copy(data, saved);
        SAVES.put(id, saved);
    }

    public String getObjectId() {
        return getString("objectId");
    }

    public int getInt(String key) {
        return data.optInt(key);
    }

    public String getString(String key) {
        return data.optString(key, null);
    }

    Object get(String key) {
        return data.opt(key);
    }

    /** The rows of one class: the data file (System property avoscloud.data) read now, with this process's saves applied. */
    static List<AVObject> rows(String className) throws IOException, JSONException {
        String path = System.getProperty("avoscloud.data", "stubs/cloud/cloud.json");
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        JSONArray array = file.optJSONArray(className);
        List<AVObject> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            AVObject row = new AVObject(className, array.getJSONObject(i));
            JSONObject saved = SAVES.get(className + "/" + row.getObjectId());
            if (saved != null) {
                copy(saved, row.data);
            }
            rows.add(row);
        }
        return rows;
    }

    private static void copy(JSONObject from, JSONObject to) {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
