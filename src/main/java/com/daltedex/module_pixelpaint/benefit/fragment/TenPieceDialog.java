/*
 * A non-cancelable new-user offer dialog. The open button starts the inherited rewarded-video
 * helper, but only while the stored "got_reward_total_count" shows no earlier reward. Closing the
 * video sends a lottery request of type "new_superise_all_phone". A granted reward stores the
 * count, shows the prize dialog and dismisses. Refusals, errors, an ineligible user and the
 * give-up button call the NewUserListener and dismiss. An optional external dismiss listener is
 * forwarded from onDismiss.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.adbase.util.SPUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.BenefitUtil;
import com.daltedex.module_pixelpaint.benefit.dialog.GetBenefitPrizeDialog;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.net.retrofit.BaseResponse;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TenPieceDialog extends AdDialogFragment implements View.OnClickListener {

    private View mRootView;
    private ImageView mOpenBtn;
    private TextView mGiveupBtn;
    /**
     * Holds the pending lottery request; it is cleared in onDestroyView.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog; only the code paths below
        // dismiss it.
        this.setCancelable(false);
        StatRec.record("path_benefit", "ten_piece_dialog_show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.dialog_new_user_layout, container, false);
        mOpenBtn = mRootView.findViewById(R.id.open);
        mGiveupBtn = mRootView.findViewById(R.id.give_up);
        mOpenBtn.setBackgroundResource(R.drawable.dialog_new_user_open);
        mOpenBtn.setOnClickListener(this);
        mGiveupBtn.setOnClickListener(this);

        return mRootView;
    }

    @Override
    protected int getTu() {
        // getTu supplies Constants.AD_TEN_PIECE to the AdDialogFragment base class.
        return Constants.AD_TEN_PIECE;
    }

    DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs after the base class has handled the dismiss.
        super.onDismiss(dialog);
        if(onDismissListener!=null){
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    protected void onVideoClosed() {
        super.onVideoClosed();
        // The prize is requested only after the video closes.
        getNewUserPrize();
    }

    @Override
    protected void onVideoShow(View view, List list) {
        super.onVideoShow(view, list);
    }


    private void getNewUserPrize(){

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "new_superise_all_phone");
        Subscription subscription = ApiSevice.getInstance().getBenefitLotteryReward(params, new ApiSevice.ObserverCallBack<BaseResponse<BenefitLotteryResult>>() {
            @Override
            public void onNext(BaseResponse<BenefitLotteryResult> rsp) {
                // A detached dialog ignores the response, with no toast, listener call or dismiss.
                if (getContext() == null) {
                    return;
                }
                if (rsp != null && rsp.resultCode == 2000 && rsp.result != null) {
                    if (rsp.result.hasReward()) {
                        BenefitUtil.recordReward(rsp.result.list, "new_superise_all_phone");
                        // Storing 1 makes tenPieceDialogClicked turn away later attempts, because
                        // it starts the ad only when the stored value is 0 or less.
                        SPUtil.putInt(getContext(), "got_reward_total_count", 1);
                        GetBenefitPrizeDialog.show(getFragmentManager(), rsp.result.list);
                        dismiss();
                    } else if (!TextUtils.isEmpty(rsp.result.reason)) {
                        ToastUtil.showMessage(getContext(), rsp.result.reason);
                        mNewUserListener.onGiveUp();
                        dismiss();
                    }
                } else {
                    ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
                    mNewUserListener.onGiveUp();
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getContext() == null) {
                    return;
                }
                ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
                mNewUserListener.onGiveUp();
                dismiss();
            }
        });

        mSubscription.add(subscription);
    }

    private void tenPieceDialogClicked() {
        // A missing value reads as -1, so a user who was never rewarded can open the video.
        if (SPUtil.getInt(getContext(), "got_reward_total_count", -1) <= 0) {
            mAdHelper.startRewardAD(mOpenBtn, null);
        } else {
            ToastUtil.showMessage(getContext(), "该活动仅限新用户参加");
            mNewUserListener.onGiveUp();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mOpenBtn) {
            StatRec.record("path_benefit", "ten_piece_dialog_click_open");
            tenPieceDialogClicked();
            // The flag is set after every open tap, whether the ad started or the user was turned
            // away.
            SPUtil.putBoolean(getContext(), "ten_piece_dialog_has_show", true);
        } else if (v == mGiveupBtn) {
            StatRec.record("path_benefit", "ten_piece_dialog_click_give_up");
            mNewUserListener.onGiveUp();
            dismissAllowingStateLoss();
            SPUtil.putBoolean(getContext(), "ten_piece_dialog_has_show", true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void setNewUserListener(NewUserListener newUserListener) {
        mNewUserListener = newUserListener;
    }

    /**
     * Called on every path that ends without a reward, so it must be set before the dialog is
     * shown.
     */
    NewUserListener mNewUserListener;

    public interface NewUserListener {
        void onGiveUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mSubscription!=null){
            // Clearing cancels a pending lottery request so its callbacks do not run after the
            // view is gone.
            mSubscription.clear();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
