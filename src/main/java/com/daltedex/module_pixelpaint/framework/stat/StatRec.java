/*
 * Builds an ordered key-value map from pairs and hands it to StatRecorder under a path.
 */
package com.daltedex.module_pixelpaint.framework.stat;

import android.util.Pair;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatRec {
    public static void record(String path, String event) {
        record(path, new Pair<>("event", event));
    }

    @SafeVarargs
    public static void record(String path, Pair<String, ?>... pairs) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Pair<String, ?> pair : pairs) {
            // A repeated key keeps its first position but takes the last value.
            values.put(pair.first, pair.second);
        }
        StatRecorder.record(path, values);
    }
}
