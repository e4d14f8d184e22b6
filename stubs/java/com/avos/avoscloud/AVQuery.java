// Stand-in for the cloud client's query: filters and sorts the stand-in rows and answers on the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    public enum CachePolicy { NETWORK_ELSE_CACHE }

    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String ascendingKey;

    public AVQuery(String className) {
        this.className = className;
    }

    public void setCachePolicy(CachePolicy policy) {
        // The stand-in always reaches its data file, so there is no cache to fall back on.
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVQuery<T> orderByAscending(String key) {
        ascendingKey = key;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(final FindCallback<T> callback) {
        // Reads and filters the rows on the calling thread and returns every match. The SDK
        // queries the cloud service off the main thread and returns at most 100 rows unless a
        // limit is set.
        List<T> found = new ArrayList<>();
        AVException error = null;
        try {
            for (AVObject row : AVObject.rows(className)) {
                boolean match = true;
                for (Map.Entry<String, Object> where : equalTo.entrySet()) {
                    match &= String.valueOf(where.getValue()).equals(String.valueOf(row.get(where.getKey())));
                }
                if (match) {
                    found.add((T) row);
                }
            }
            if (ascendingKey != null) {
                found.sort((a, b) -> compare(a.get(ascendingKey), b.get(ascendingKey)));
            }
        } catch (Exception e) {
            found = null;
            error = new AVException(e);
        }
        final List<T> objects = found;
        final AVException e = error;
        new Handler(Looper.getMainLooper()).post(() -> callback.done(objects, e));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
