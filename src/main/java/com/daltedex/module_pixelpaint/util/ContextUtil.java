package com.daltedex.module_pixelpaint.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {
    /** An Activity must be neither finishing nor destroyed; any other context only non-null. */
    public static boolean activityIsAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
