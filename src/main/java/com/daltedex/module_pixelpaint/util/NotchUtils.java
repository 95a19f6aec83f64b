package com.daltedex.module_pixelpaint.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class NotchUtils {
    /** Lets the content extend into the cutout on the short edges (API 28+). */
    public static void fitsNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }
}
