/*
 * Shows one prize slot in the parent's layout and claims it through a rewarded video. The slot
 * stays hidden until bind supplies a prize; bind then loads the image, starts an endless bobbing
 * animation and installs a click handler. A click disables the whole parent and starts a rewarded
 * video tagged "new_bee_boomb". When that video closes, requestPieces asks GameNetWorker for the
 * prize, and onPieceGot re-enables and refreshes the parent and shows the result. The subscription
 * set and animator target are released when the view is detached.
 */
package com.daltedex.module_pixelpaint.benefit.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;
import com.daltedex.module_pixelpaint.benefit.dialog.GetBenefitPrizeDialog;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.model.BenefitNewBeeBoomb;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.dialog.LoadingDialog;
import com.daltedex.module_pixelpaint.framework.anim.propertyanim.ObjectAnimatorCache;
import com.daltedex.module_pixelpaint.framework.anim.propertyanim.ObjectAnimatorTarget;
import com.daltedex.module_pixelpaint.framework.imageloader.ImageLoader;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;
import com.daltedex.module_pixelpaint.gamecenter.GameLogic;
import com.daltedex.module_pixelpaint.gamecenter.GameNetWorker;
import com.daltedex.module_pixelpaint.net.retrofit.BaseResponse;
import com.daltedex.module_pixelpaint.util.DensityUtil;
import com.daltedex.module_pixelpaint.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BenefitNewBeeBoombItemView extends LinearLayout {
    protected ImageView imgIv;

    BenefitNewBeeBoombView benefitNewBeeBoombView;
    BenefitNewBeeBoomb info;
    RewardVideoAdHelper rewardVideoAdHelper;

    /**
     * Created in render and cleared and set to null on detach, after which requestPieces no longer
     * tracks the requests it starts.
     */
    protected CompositeSubscription mCompositeSubscription;
    private ObjectAnimatorTarget mObjectAnimatorTarget;

    /**
     * Replaced each time showLoading runs, so dismissLoading only closes the dialog created most
     * recently.
     */
    LoadingDialog loadingDialog;

    public BenefitNewBeeBoombItemView(Context context) {
        super(context);
        render(context);
    }

    public BenefitNewBeeBoombItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        render(context);
    }

    public BenefitNewBeeBoombItemView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        render(context);
    }

    /**
     * Subclasses can override this to inflate a different item layout into the same view logic.
     */
    protected int layoutResId(){
        return R.layout.benefit_view_new_bee_boomb_item;
    }

    /**
     * Every constructor calls this, so each slot starts hidden with a fixed 70x85 dp size and its
     * own ad helper.
     */
    protected void render(Context context){
        setClipChildren(false);
        mCompositeSubscription = new CompositeSubscription();
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(70),DensityUtil.dp2px(85)));
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, layoutResId(), this);
        imgIv = findViewById(R.id.img);
        setVisibility(GONE);

        // Each of the parent's six slots builds its own helper and callback, so a video result is
        // handled only by the slot that started it.
        rewardVideoAdHelper = new RewardVideoAdHelper(getContext(), Constants.AD_NEW_BEE_BOOMB_TU);
        rewardVideoAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoClosed(View view, List list) {
                if (list == null) {
                    return;
                }
                if (list.contains("new_bee_boomb")) {
                    requestPieces();
                } else if (list.contains("props_hints")) {
                    propsHints();
                } else if (list.contains("props_glass")) {
                    propsGlass();
                }
            }

            // Re-enables the parent after a failed video, undoing the setClickable(false) in
            // onClickItem.
            @Override
            public void onVideoFailed(View view, List list) {
                if (list == null) {
                    return;
                }
                // 失败
                benefitNewBeeBoombView.setClickable(true);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending network subscriptions are dropped before the animator target is reset and
        // the view is torn down.
        clearSubscription();
        ObjectAnimatorCache.getInstance().reset(mObjectAnimatorTarget);
        super.onDetachedFromWindow();
    }

    public void clearSubscription() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
    }

    /**
     * Makes the slot visible. The parent hides all slots just before binding, so only slots that
     * receive a prize show.
     */
    public void bind(BenefitNewBeeBoombView view, BenefitNewBeeBoomb info){
        this.benefitNewBeeBoombView = view;
        this.info = info;
        setVisibility(VISIBLE);
        ImageLoader.get().url(info.imgUrl).scaleType(ImageView.ScaleType.FIT_XY).show(imgIv);
        startShakeAnimator();
        setOnClickListener(v -> onClickItem(view));
    }

    /**
     * Disabling the parent also disables all six slots, so only one video claim can run at a time.
     * onVideoFailed or onPieceGot turns them back on.
     */
    protected void onClickItem(BenefitNewBeeBoombView view){
        if (info == null) {
            return;
        }
        StatRec.record("path_benefit",
                new Pair("event", "benefit_new_bee_task_prize_click"),
                new Pair("prize", info.title));
        view.setClickable(false);
        List<String> params = new ArrayList();
        params.add("new_bee_boomb");
        rewardVideoAdHelper.startRewardAD(this, params);
    }

    protected void propsHints(){

    }

    protected void propsGlass(){

    }

    /**
     * Animates translationY in pixels through ten keyframes over 3000 ms with a linear
     * interpolator, which gives nine segments of about 333 ms each, and repeats forever. The
     * random start delay of 300 to 1500 ms keeps the slots from bobbing in step.
     */
    protected void startShakeAnimator() {
        mObjectAnimatorTarget = ObjectAnimatorCache.ofFloat(this, "translationY", 0,-3,3,0,-7,7,0,-3,3,0);
        ObjectAnimator objectAnimator = mObjectAnimatorTarget.getObjectAnimator();
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(RandomUtils.getInt(300,1500));
        objectAnimator.setDuration(3000);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();
    }

    /**
     * Returns silently if bind has not run yet. The channel sent is "new_all_phone" or "new",
     * depending on GameLogic.isNewGiftAllPhone().
     */
    private void requestPieces() {
        if(benefitNewBeeBoombView == null){
            return;
        }
        if(info == null){
            return;
        }
        Subscription subscription = GameNetWorker.newBeeBoombBenefit(getContext(),
                GameLogic.isNewGiftAllPhone() ? "new_all_phone" : "new",
                info,
                new GameNetWorker.NetWorkInject() {
                    @Override
                    public void onNext(boolean b, BaseResponse<BenefitLotteryResult> result) {
                        onPieceGot(b, result);
                    }

                    @Override
                    public void showToast(String msg) {
                        ToastUtil.showMessage(getContext(), msg);
                        Log.d("NewBeeItem", "id:"+getId());
                    }

                    @Override
                    public void showLoading() {
                        loadingDialog = new LoadingDialog(getContext(), -1);
                        loadingDialog.setDialogTouchUnCancelable();
                        loadingDialog.show();
                    }

                    @Override
                    public void dismissLoading() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
        // The subscription is added only while the set still exists, that is, before this view has
        // been detached.
        if (subscription != null && mCompositeSubscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * The parent is re-enabled and refreshed whether or not the claim succeeded. The refresh
     * re-queries the award list, which may move prizes to other slots or hide the whole block.
     */
    protected void onPieceGot(boolean success, BaseResponse<BenefitLotteryResult> result){
        benefitNewBeeBoombView.setClickable(true);
        benefitNewBeeBoombView.refresh();
        if (success) {
            Context context = getContext();
            if(context instanceof BenefitCenterActivity2){
                BenefitCenterActivity2 activity = (BenefitCenterActivity2)context;
                // The prize dialog shows whenever a result body exists, but the statistics event
                // is recorded only for a non-empty list and uses the first prize's title.
                if (result != null && result.result != null) {
                    GetBenefitPrizeDialog
                            .show(activity.getSupportFragmentManager(), result.result.list);
                    if (result.result.list != null && result.result.list.size() > 0) {
                        StatRec.record("path_benefit",
                                new Pair("event", "get_benefit_new_bee_task_prize_dialog_show"),
                                new Pair("prize", result.result.list.get(0).title));
                    }
                }
                activity.fetchData();
            }else{
                ToastUtil.showMessage(getContext(), "成功领取，请退出当前页面再进来刷新下");
            }
        }
    }
}
