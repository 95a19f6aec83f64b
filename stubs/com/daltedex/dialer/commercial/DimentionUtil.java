// Stand-in for the ad SDK's dimension helper (not the real SDK).
package com.daltedex.dialer.commercial;

import android.content.res.Resources;

public class DimentionUtil {
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
