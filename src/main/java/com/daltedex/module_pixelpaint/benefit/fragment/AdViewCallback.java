/*
 * Receives fetched ads for TenPieceResultDialog and fills its package-private views. It shows only
 * the first ad: it sets the ad tag, the animation image, the ad image and a click listener, then
 * asks the presenter to show the native ad and record its exposure.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.commercial.DimentionUtil;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.util.ContextUtil;

import java.util.List;

class AdViewCallback implements IAdView {
    final TenPieceResultDialog dialog;

    AdViewCallback(TenPieceResultDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void renderAd(List<AD> ads) {
        // Ads can arrive after the activity is gone. In that case rendering is skipped, so no
        // views or Glide requests touch a dead context.
        if (!ContextUtil.activityIsAlive(dialog.mContext)) {
            return;
        }
        // A null or empty list hides the whole ad container.
        if (ads != null && ads.size() > 0) {
            final AD ad = ads.get(0);
            dialog.mInfoFlowContainer.setVisibility(View.VISIBLE);
            if (ad.isExpress()) {
                dialog.mIvAdTag.setVisibility(View.GONE);

            } else {
                dialog.mIvAdTag.setVisibility(View.VISIBLE);
            }
            Glide.with(dialog.mContext)
                    .load(R.drawable.guanggaoshanshuo)
                    .into(dialog.mAdLottie);

            // Type 1 ads are not loaded as an image here
            if (ad.getType() != 1) {
                UiThreadExecutor.execute(new AdImageLoader(this,ad));
            } else {
                // Clears any earlier image, so a type 1 ad shows no stale picture.
                dialog.mInfoFlowView.setImageDrawable(null);
            }
            dialog.mAdView.setOnClickListener(new AdClickListener(this,ad));

            int width = DimentionUtil.dp2px(270);
            // Height keeps a 16:9 ratio to the width. For example, if dp2px returns 810, the
            // height is 810*9/16 = 7290/16 = 455 after integer division.
            int height = width * 9 / 16;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            dialog.streamPresenter.showNativeAd(dialog.mAdView, params, ad, new AdNativeListener(this,ad));
            dialog.streamPresenter.onNativeExposed(dialog.mAdView, ad);
        } else {
            dialog.mInfoFlowContainer.setVisibility(View.GONE);

        }
    }
}
