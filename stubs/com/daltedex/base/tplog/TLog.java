// Stand-in for the host app's logger (not the real one): formats and logs through android.util.Log.
package com.daltedex.base.tplog;

import android.util.Log;

public class TLog {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
