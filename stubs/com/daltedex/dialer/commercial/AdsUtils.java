// Stand-in for the ad SDK's ad helpers (not the real SDK).
package com.daltedex.dialer.commercial;

import android.widget.ImageView;

import com.daltedex.ads.platform.AD;

public class AdsUtils {
    /** The stand-in ad has one picture, which also serves as its icon. */
    public static String getAdIcon(ImageView iv, AD ad) {
        return ad.getImageUrl();
    }
}
