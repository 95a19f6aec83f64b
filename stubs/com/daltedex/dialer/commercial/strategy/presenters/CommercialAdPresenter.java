// Stand-in for the ad SDK's presenter (not the real SDK): delivers one local ad on the main
// thread and "plays" reward videos at once.
package com.daltedex.dialer.commercial.strategy.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;

import java.util.Collections;

public class CommercialAdPresenter {
    private static final String TAG = "CommercialAdPresenter";
    private static final long FETCH_MILLIS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final int tu;
    private final IAdView view;
    private final int count;
    private boolean destroyed;
    public int clickCount;
    public int exposeCount;

    public CommercialAdPresenter(Context context, int tu, IAdView view, int count) {
        this.context = context;
        this.tu = tu;
        this.view = view;
        this.count = count;
    }

    public void fetchIfNeeded() {
        // The backup reward slot is made with count 1 and gets a RewardedVideoAd raw; native
        // presenters also use count 1 but never read raw.
        Object raw = count == 1 ? new RewardedVideoAd(tu) : "ad:" + tu;
        AD ad = new AD(raw, 2, false, "广告 " + tu, "点击了解详情",
                "android.resource://" + context.getPackageName() + "/drawable/guanggaoshanshuo");
        // An ad arrives a moment later, as a fetch over the network would.
        post(() -> view.renderAd(Collections.singletonList(ad)), FETCH_MILLIS);
    }

    public void fetchIfNeeded(int widthDp, int heightDp) {
        fetchIfNeeded();
    }

    public void showRewardAd(Activity activity, AD ad, IRwardAdListener listener) {
        post(listener::onAdShow, 0);
        post(listener::onVideoComplete, 0);
        post(listener::onAdClose, 0);
    }

    public void showNativeAd(View container, FrameLayout.LayoutParams params, AD ad, GdtUnifiedListener listener) {
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        TextView text = new TextView(container.getContext());
        text.setText(ad.getTitle());
        text.setOnClickListener(v -> listener.onAdClicked());
        group.addView(text, params);
    }

    public void onNativeClicked(View v, AD ad) {
        clickCount++;
        Log.i(TAG, "clicked " + ad.getTitle());
    }

    public void onNativeExposed(View v, AD ad) {
        exposeCount++;
        Log.i(TAG, "exposed " + ad.getTitle());
    }

    public void onDestroy() {
        destroyed = true;
    }

    // Nothing is delivered once the presenter is destroyed.
    private void post(Runnable r, long delayMillis) {
        handler.postDelayed(() -> {
            if (!destroyed) {
                r.run();
            }
        }, delayMillis);
    }
}
