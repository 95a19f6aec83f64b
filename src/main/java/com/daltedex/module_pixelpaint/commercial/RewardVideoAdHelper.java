/*
 * Fetches and shows rewarded video ads for one ad slot, either on demand or from a pre-fetched
 * cache that counts as stale after 30 minutes. Every request passes through the boolean
 * startRewardAD, which checks context and network, stores the caller's view and payload, shows a
 * blocking loading dialog, then fetches from the main presenter. Once today's critical-video count
 * has reached its limit, it goes to a lazily built backup presenter instead. The shared
 * mPreCacheFlag decides whether a presenter's renderAd result is cached or shown at once. The
 * stored view and payload are handed to the registered callbacks on failure, show, completion and
 * close. onDestroy releases both presenters and the dialog.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardDetailCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.dialog.LoadingDialog;
import com.daltedex.module_pixelpaint.util.DateUtil;
import com.daltedex.module_pixelpaint.util.NetworkUtil;
import com.daltedex.module_pixelpaint.util.ToastUtil;
import com.daltedex.module_pixelpaint.util.WaterfallUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Description:激励视频广告帮助类</p>
 */

public class RewardVideoAdHelper {

    private static final String TAG = "RewardVideoAdHelper";
    private int mTu;
    private View mCurrentView;
    /**
     * Payload handed back in every callback; it is replaced only when a caller passes a non-null
     * list, so an older payload can carry over to a later request.
     */
    private List mPayloads = null;
    private Context mContext;
    private CommercialAdPresenter mAdPresenter;
    private CommercialAdPresenter mNagaPresenter;
    private LoadingDialog loadingDialog;
    private IVideoRewardCallback callback;
    private IVideoRewardDetailCallback detailCallback;
    /**
     * Set true by preCacheAd and false by every user-triggered start; renderAd reads it when
     * results arrive. A user start made while a pre-cache fetch is pending therefore makes that
     * fetch's result render immediately.
     */
    private boolean mPreCacheFlag = false;
    private List<AD> mPreCachedADs = new ArrayList<>();
    /**
     * Time of the last cached fill; while it is still 0, cacheOvertime is true because the
     * difference exceeds 30 minutes.
     */
    private long cacheTime = 0L;

    public RewardVideoAdHelper(final Context context, final int tu) {
        this.mTu = tu;
        mContext = context;
        mAdPresenter = new CommercialAdPresenter(mContext, tu, new IAdView() {
            @Override
            public void renderAd(List<AD> adList) {
                WaterfallUtil.recordRenderAD(tu, adList, mPreCacheFlag);
                if (!mPreCacheFlag) {
                    renderAdList(adList, mAdPresenter);
                } else {
                    // In pre-cache mode the fill only replaces the cache and stamps its time;
                    // nothing is shown.
                    cacheTime = System.currentTimeMillis();
                    mPreCachedADs.clear();
                    mPreCachedADs.addAll(adList);
                }
            }
        }, 10);

        // The dialog cannot be dismissed by touch or back; only show, error, close, failure or
        // onDestroy dismiss it.
        loadingDialog = new LoadingDialog(mContext, -1);
        loadingDialog.setDialogTouchUnCancelable();
        loadingDialog.setCancelable(false);
    }

    /**
     * Shows only the first ad of a non-empty list; an empty or null list counts as no fill and
     * reports failure to whichever callbacks are set.
     */
    private void renderAdList(List<AD> adList, CommercialAdPresenter presenter) {
        if (mContext == null) {
            return;
        }
        if (adList != null && adList.size() > 0) {
            showAd(presenter, adList.get(0));
        } else {
            WaterfallUtil.recordNoAdFinish(mTu);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (callback != null) {
                callback.onVideoFailed(mCurrentView, mPayloads);
                mCurrentView = null;
            }
            if (detailCallback != null) {
                detailCallback.onVideoFailed(mCurrentView, mPayloads);
                mCurrentView = null;
            }
        }
    }

    /**
     * First callback wins; later calls are ignored while one is set.
     */
    public void setCallback(IVideoRewardCallback callback) {
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    /**
     * The detail callback is stored only while no IVideoRewardCallback has been set.
     */
    public void setCallback(IVideoRewardDetailCallback detailCallback) {
        if (this.callback == null) {
            this.detailCallback = detailCallback;
        }
    }

    public void preCacheAd() {
        mPreCacheFlag = true;
        // Pre-cache requests skip the loading dialog and the no-network toast, and do not go to
        // the backup slot when the daily limit is reached.
        startRewardAD(null, null, true);
    }

    public void showCacheAd(View view, List clickTag) {
        // The click is recorded here with source 1, and the int overload skips recording for 1, so
        // a cache miss is counted only once.
        WaterfallUtil.recordClickShowAD(mTu, mPreCachedADs, 1);
        // For example, a fill cached 31 minutes ago, or a cache never filled, falls through to a
        // fresh request; a fill from 10 minutes ago is shown directly.
        if (mPreCachedADs.isEmpty() || cacheOvertime()) {
            startRewardAD(view, clickTag, 1);
        } else {
            mCurrentView = view;
            if (clickTag != null) {
                mPayloads = clickTag;
            }
            List<AD> adList = new ArrayList<>();
            adList.addAll(mPreCachedADs);
            // Emptying the cache before rendering ensures one cached fill is shown only once.
            mPreCachedADs.clear();
            renderAdList(adList, mAdPresenter);
        }
    }

    private boolean cacheOvertime() {
        // 视频广告半小时失效
        return System.currentTimeMillis() - cacheTime > 30 * 60 * 1000L;
    }

    private void startRewardAD(View view, List clickTag, boolean preCache) {
        if (mContext == null) {
            WaterfallUtil.recordContextNull(mTu);
            return;
        }

        // Without network, a user request shows a toast through view.getContext(), so the view
        // must be non-null unless this is a pre-cache.
        if (!NetworkUtil.isConnected(mContext)) {
            WaterfallUtil.recordNetError(mTu);
            if (!preCache) {
                String msg = mContext.getString(R.string.no_internet_hint);
                ToastUtil.showToast(view.getContext(), msg);
            }
            return;
        }

        // Any older cached fill is dropped, since a new fetch or backup request supersedes it.
        mPreCachedADs.clear();
        mCurrentView = view;
        if (clickTag != null) {
            mPayloads = clickTag;
        }
        if (!preCache && loadingDialog != null) {
            loadingDialog.show();
        }

        //判断当天看视频次数是否已达上限
        if (checkVideoCount()) {
            WaterfallUtil.recordAdFullFinish(mTu);
            //预加载拦截去请求广告
            if (!preCache) {
                requestNagaTU();
            }
        } else {
            // The main presenter's renderAd callback delivers the result, cached or shown
            // depending on mPreCacheFlag.
            mAdPresenter.fetchIfNeeded();//拉取广告
            WaterfallUtil.recordFetchAD(mTu);
        }
    }

    /**
     * 获取NAGA广告
     */
    private void requestNagaTU() {
        // Created on first use and reused afterwards; unlike the main presenter, its results are
        // never cached.
        if (mNagaPresenter == null) {
            mNagaPresenter = new CommercialAdPresenter(mContext, Constants.AD_BACKUP_REWARD_AD, new IAdView() {
                @Override
                public void renderAd(List<AD> adList) {
                    WaterfallUtil.recordRenderAD(Constants.AD_BACKUP_REWARD_AD, adList, mPreCacheFlag);
                    //预加载广告不需要填充页面
                    if (!mPreCacheFlag) {
                        renderAdList(adList, mNagaPresenter);
                    }
                }
            }, 1);
        }
        WaterfallUtil.recordFetchAD(Constants.AD_BACKUP_REWARD_AD);
        mNagaPresenter.fetchIfNeeded();
    }

    /**
     * from is 0 for the public entry and 1 for a cache miss in showCacheAd.
     */
    private void startRewardAD(View view, List clickTag, int from) {
        if (from != 1) {
            WaterfallUtil.recordClickShowAD(mTu, null, from);
        }
        mPreCacheFlag = false;
        startRewardAD(view, clickTag, false);
    }

    public void startRewardAD(View view, List clickTag) {
        mPreCacheFlag = false;
        startRewardAD(view, clickTag, 0);
    }

    private void showAd(CommercialAdPresenter presenter, final AD ad) {
        // 当广告请求返回有效结果时
        if (ad != null) {
            WaterfallUtil.recordStartShowAD(mTu, ad);
            // The context is cast to Activity, so the helper must have been built with an Activity
            // context to show an ad.
            presenter
                    .showRewardAd((Activity) mContext, ad, new IRwardAdListener() {
                        @Override
                        public void onAdShow() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (detailCallback != null) {
                                detailCallback.onVideoShow(mCurrentView, mPayloads);
                                mCurrentView = null;
                            }
                            // The daily counter is advanced when an ad actually appears, not when
                            // it is requested.
                            checkVideoMaximizing(ad);
                        }

                        @Override
                        public void onAdClose() {
                            callBackViewClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                            if (detailCallback != null) {
                                detailCallback.onVideoComplete(mCurrentView, mPayloads);
                                mCurrentView = null;
                            }
                        }

                        @Override
                        public void onVideoError() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }
                    });
        }
    }

    /**
     * Dismisses the loading dialog and reports the close with the stored view and payload.
     */
    private void callBackViewClosed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (callback != null) {
            callback.onVideoClosed(mCurrentView, mPayloads);
            mCurrentView = null;
        }
        if (detailCallback != null) {
            detailCallback.onVideoClosed(mCurrentView, mPayloads);
            mCurrentView = null;
        }
    }

    /**
     * 临界区看视频次数累加（未达上限且非NAGA激励视频时）
     */
    private void checkVideoMaximizing(AD ad) {
        // The key embeds today's formatted date, so each day starts a fresh counter at 0.
        String dateString = DateUtil.formatDate(new Date()) + "/critical_video_count";
        AtomicInteger freeRewardAdCount = new AtomicInteger(PrefUtil.getKeyInt(dateString, 0));
        final int maxFreeWardAdCount = PixelPaintExpEntry.getCriticalVideoCount("pixel_critical_video_count");
        // Counts only while below the maximum and when the ad's raw object is not a naga
        // RewardedVideoAd.
        if (freeRewardAdCount.get() < maxFreeWardAdCount && (ad == null || !(ad.getRaw() instanceof RewardedVideoAd))) {
            freeRewardAdCount.getAndIncrement();
            PrefUtil.setKey(dateString, freeRewardAdCount.get());
            TLog.i(TAG, "checkVideoMaximizing = [%s]", freeRewardAdCount.get());
        }
    }

    /**
     * 临界区看视频次数上限检查
     *
     * @return 当天看视频次数是否已达上限
     */
    public boolean checkVideoCount() {
        String dateString = DateUtil.formatDate(new Date()) + "/critical_video_count";
        AtomicInteger freeRewardAdCount = new AtomicInteger(PrefUtil.getKeyInt(dateString, 0));
        TLog.i(TAG, "checkVideoCount = [%s]", freeRewardAdCount.get());
        final int maxFreeWardAdCount = PixelPaintExpEntry.getCriticalVideoCount("pixel_critical_video_count");
        // For example, a stored count of 3 with a maximum of 3 returns true and sends user
        // requests to the backup slot; a count of 2 returns false.
        return freeRewardAdCount.get() >= maxFreeWardAdCount;
    }

    /**
     * Presenters and dialog are nulled after release, so no request methods should be called after
     * this.
     */
    public void onDestroy() {
        if (mAdPresenter != null) {
            mAdPresenter.onDestroy();
            mAdPresenter = null;
        }
        if (mNagaPresenter != null) {
            mNagaPresenter.onDestroy();
            mNagaPresenter = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
