/*
 * Wraps the sign-in request so a caller gets either the parsed SignResult or a text to show; the
 * answer arrives through SignDataCalback on the main thread, where ApiSevice delivers it.
 */
package com.daltedex.module_pixelpaint.benefit;

import android.text.TextUtils;

import com.daltedex.module_pixelpaint.benefit.model.SignResult;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.net.retrofit.BaseResponse;

/**
 * Signs in for today through the server; the server answers the streak and the rewards of a new sign.
 */
public class SignPresenter {

    public interface SignDataCalback {
        void onResult(SignResult result);

        void onFailed(String error);
    }

    private final SignDataCalback mCallback;

    public SignPresenter(SignDataCalback callback) {
        mCallback = callback;
    }

    public void query() {
        ApiSevice.getInstance().signIn(new ApiSevice.ObserverCallBack<BaseResponse<SignResult>>() {
            @Override
            public void onNext(BaseResponse<SignResult> rsp) {
                // Success needs result code 2000 and a non-null result; even code 2000 with no
                // result counts as a failure.
                if (rsp != null && rsp.resultCode == 2000 && rsp.result != null) {
                    mCallback.onResult(rsp.result);
                } else {
                    // The server's errMsg is preferred; a null response or an empty errMsg falls
                    // back to the fixed retry text.
                    mCallback.onFailed(rsp != null && !TextUtils.isEmpty(rsp.errMsg) ? rsp.errMsg : "签到失败，请稍候重试～");
                }
            }

            @Override
            public void onError(Throwable e) {
                mCallback.onFailed("网络异常，请稍候重试～");
            }
        });
    }
}
