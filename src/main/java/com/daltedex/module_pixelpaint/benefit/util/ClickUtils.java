package com.daltedex.module_pixelpaint.benefit.util;

import android.os.SystemClock;

public class ClickUtils {
    // -1: no previous call yet (elapsedRealtime may be small right after boot).
    private static long sLastClickTime = -1;

    /** True when the previous call was under 500 ms ago; a reset clock (negative gap) is not fast. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - sLastClickTime;
        boolean fast = sLastClickTime >= 0 && diff >= 0 && diff < 500;
        sLastClickTime = now;
        return fast;
    }
}
