/*
 * Sends the new-user box prize request and reports through NetWorkInject: a loading state around
 * the call, a toast for any failure text, a stat record per prize on success, and onNext with the
 * outcome.
 */
package com.daltedex.module_pixelpaint.gamecenter;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.BenefitUtil;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.model.BenefitNewBeeBoomb;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.net.retrofit.BaseResponse;
import com.daltedex.module_pixelpaint.util.NetworkUtil;

import java.util.HashMap;

import rx.Subscription;

public class GameNetWorker {

    public interface NetWorkInject {
        void onNext(boolean success, BaseResponse<BenefitLotteryResult> result);

        void showToast(String msg);

        void showLoading();

        void dismissLoading();
    }

    /**
     * Asks the server for one prize of the new-user box. Without network only the hint is shown and
     * null is returned.
     */
    public static Subscription newBeeBoombBenefit(Context context, final String type, BenefitNewBeeBoomb info,
                                                  final NetWorkInject inject) {
        // Without network: only the hint toast, no loading, no onNext, and a null Subscription the
        // caller must check.
        if (!NetworkUtil.isConnected(context)) {
            inject.showToast(context.getString(R.string.no_internet_hint));
            return null;
        }
        inject.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("prize_id", info.prizeId);
        return ApiSevice.getInstance().getBenefitLotteryReward(params, new ApiSevice.ObserverCallBack<BaseResponse<BenefitLotteryResult>>() {
            @Override
            public void onNext(BaseResponse<BenefitLotteryResult> rsp) {
                inject.dismissLoading();
                // Success needs code 2000, a result and at least one prize; code 2000 with an
                // empty list is a failure.
                boolean success = rsp != null && rsp.resultCode == 2000 && rsp.result != null && rsp.result.hasReward();
                if (success) {
                    BenefitUtil.recordReward(rsp.result.list, type);
                } else if (rsp != null && rsp.result != null && !TextUtils.isEmpty(rsp.result.reason)) {
                    inject.showToast(rsp.result.reason);
                } else {
                    inject.showToast(rsp != null && !TextUtils.isEmpty(rsp.errMsg) ? rsp.errMsg : "网络异常，请稍候重试～");
                }
                // Called on every answer, success or not, with the raw response, which may be
                // null.
                inject.onNext(success, rsp);
            }

            @Override
            public void onError(Throwable e) {
                inject.dismissLoading();
                inject.showToast("网络异常，请稍候重试～");
                // Transport errors give onNext false and a null response.
                inject.onNext(false, null);
            }
        });
    }
}
