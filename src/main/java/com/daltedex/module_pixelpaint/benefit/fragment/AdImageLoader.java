package com.daltedex.module_pixelpaint.benefit.fragment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.bitmap.d;
import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;

/**
 * renderAd posts this to the UI thread.
 */
class AdImageLoader implements Runnable {
    final AdViewCallback outer;
    final AD ad;
    AdImageLoader(AdViewCallback outer,AD ad) {
        this.outer = outer;
        this.ad = ad;
    }
    @Override
    public void run() {
        // This runs after renderAd returns, so the context is checked again, and the load is
        // skipped if it is null.
        if (outer.dialog.mContext != null) {
            g_2.b(outer.dialog.mContext)
                    .a(ad.getImageUrl())
                    .a(Priority.HIGH)
                    .a(new d[]{new GlideRoundTransform(outer.dialog.mContext, 8)})
                    .a(outer.dialog.mInfoFlowView);
        }
    }
}
