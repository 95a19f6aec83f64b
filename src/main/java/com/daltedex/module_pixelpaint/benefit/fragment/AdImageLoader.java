/*
 * Runnable that AdViewCallback posts through UiThreadExecutor. It uses Glide to load the ad's
 * image URL at high priority into the dialog's info flow view, with a GlideRoundTransform applied.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;

class AdImageLoader implements Runnable {
    final AdViewCallback outer;
    final AD ad;
    AdImageLoader(AdViewCallback outer,AD ad) {
        this.outer = outer;
        this.ad = ad;
    }
    @Override
    public void run() {
        // Skips loading if the dialog has no context when the task runs.
        if (outer.dialog.mContext != null) {
            Glide.with(outer.dialog.mContext)
                    .load(ad.getImageUrl())
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(outer.dialog.mContext, 8))
                    .into(outer.dialog.mInfoFlowView);
        }
    }
}
