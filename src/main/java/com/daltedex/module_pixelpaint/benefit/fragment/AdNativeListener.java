/*
 * Listener passed to showNativeAd. When the ad reports a click, it forwards the ad view and the ad
 * to the dialog's presenter. Exposure callbacks do nothing here, because renderAd reports exposure
 * itself.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;

class AdNativeListener implements GdtUnifiedListener {
    final AdViewCallback outer;
    final AD ad;
    AdNativeListener(AdViewCallback outer,AD ad) {
        this.outer = outer;
        this.ad = ad;
    }
    @Override
    public void onAdExposed() {
    }

    @Override
    public void onAdClicked() {
        if (outer.dialog.streamPresenter != null) {
            outer.dialog.streamPresenter.onNativeClicked(outer.dialog.mAdView, ad);
        }
    }
}
