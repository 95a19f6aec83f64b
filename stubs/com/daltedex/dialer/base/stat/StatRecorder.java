// Stand-in for the host app's stat recorder (not the real one): logs the event.
package com.daltedex.dialer.base.stat;

import android.util.Log;

import java.util.Map;

public class StatRecorder {
    public static void record(String path, Map<String, Object> values) {
        Log.i("StatRecorder", path + " " + values);
    }
}
