/*
 * Hosts up to six prize slots at fixed dp offsets over a background image, together with a
 * countdown label. init stores the host screen's spacer and tip image and requests the available
 * award list. With time left, it shows this view, enlarges the spacer and anchors it below the
 * tip, then binds the result. Otherwise it hides the view and shrinks the spacer. bind hides every
 * slot, starts a one-second countdown from remainingTime and hands each prize to a randomly chosen
 * slot. Slots call refresh after a claim to rerun init.
 */
package com.daltedex.module_pixelpaint.benefit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.model.BenefitNewBeeBoomb;
import com.daltedex.module_pixelpaint.benefit.model.BenefitNewBeeBoombResult;
import com.daltedex.module_pixelpaint.framework.imageloader.ImageLoader;
import com.daltedex.module_pixelpaint.gamecenter.GameLogic;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.net.retrofit.BaseResponse;
import com.daltedex.module_pixelpaint.util.DensityUtil;
import com.daltedex.module_pixelpaint.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BenefitNewBeeBoombView extends FrameLayout {
    /**
     * MAX_SIZE must not exceed the six offset pairs in render or the six ids hard-coded in
     * setClickable and preGone.
     */
    protected static int MAX_SIZE = 6;

    FrameLayout frameLayout;
    Space spaceDetail;
    ImageView ivPieceRoundTip;
    TextView tvTime;

    private Subscription mSubscription;
    /**
     * Seconds left, copied from remainingTime in preBind and decremented once per tick on the main
     * thread.
     */
    private long mCountDownInSec;

    public BenefitNewBeeBoombView(Context context) {
        super(context);
        render(context);
    }

    public BenefitNewBeeBoombView(Context context, AttributeSet attrs) {
        super(context, attrs);
        render(context);
    }

    public BenefitNewBeeBoombView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        render(context);
    }

    protected int layoutResId(){
        return  R.layout.layout_benefit_newbee_boomb;
    }

    protected void render(Context context){
        setClipChildren(false);
        inflate(context, layoutResId(), this);

        ImageLoader.get().drawable(R.drawable.benifit_newbee_big_box).scaleType(ImageView.ScaleType.FIT_XY).show(findViewById(R.id.background));

        List<Pair<Integer, Integer>> pairs = new ArrayList<>();//marginLeft, marginTop dp
        // Pairs are indexed by slot id, so pair i places item view i.
        pairs.add(new Pair(5,0));
        pairs.add(new Pair(72,12));
        pairs.add(new Pair(142,0));
        pairs.add(new Pair(10,80));
        pairs.add(new Pair(122,85));
        pairs.add(new Pair(199,55));

        frameLayout = findViewById(R.id.viewContainer);
        tvTime = findViewById(R.id.tvTime);

        for(int i = 0; i < MAX_SIZE; i ++){
            BenefitNewBeeBoombItemView itemView = createBenefitNewBeeItemView();
            // setClickable, preGone and bind look slots up by these small integer ids.
            // @SuppressLint is needed on those methods because the ids are not resource ids.
            itemView.setId(i);
            LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dp2px(pairs.get(i).first);
            layoutParams.topMargin = DensityUtil.dp2px(pairs.get(i).second);
            frameLayout.addView(itemView, layoutParams);
        }
    }

    /**
     * Subclasses can override this to supply a different item view type for all six slots.
     */
    protected BenefitNewBeeBoombItemView createBenefitNewBeeItemView(){
        return new BenefitNewBeeBoombItemView(getContext());
    }

    /**
     * Turning this off during a claim also blocks taps on every slot, because each slot's click
     * listener sits on the item view itself.
     */
    @SuppressLint("ResourceType")
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // item views carry the ids 0..5 assigned in render()
        findViewById(0).setClickable(clickable);
        findViewById(1).setClickable(clickable);
        findViewById(2).setClickable(clickable);
        findViewById(3).setClickable(clickable);
        findViewById(4).setClickable(clickable);
        findViewById(5).setClickable(clickable);
    }

    /**
     * Reuses the spacer and tip stored by the last init call, so it must be called only after
     * init.
     */
    public void refresh() {
        init(spaceDetail, ivPieceRoundTip);
    }

    // 要显示时，则设置为可见，挤压spaceDetail
    public void init(Space spaceDetail,
                     ImageView ivPieceRoundTip) {
        // Storing both views lets refresh rerun the same query and layout changes without the
        // caller passing them again.
        this.spaceDetail = spaceDetail;
        this.ivPieceRoundTip = ivPieceRoundTip;
        ApiSevice.getInstance().availableAwardList(
                GameLogic.isNewGiftAllPhone() ? "all_phone" : "",
                new ApiSevice.ObserverCallBack<BaseResponse<BenefitNewBeeBoombResult>>() {
                    @Override
                    public void onNext(BaseResponse<BenefitNewBeeBoombResult> result) {
                        // The block shows only when remainingTime is positive. A result with
                        // prizes but a remainingTime of 0 takes the hiding branch.
                        if (result != null && result.result != null && result.result.remainingTime > 0) {
                            setVisibility(VISIBLE);
                            ((ConstraintLayout.LayoutParams) spaceDetail.getLayoutParams()).height = DensityUtil
                                    .dp2px(35);
                            ((ConstraintLayout.LayoutParams) spaceDetail.getLayoutParams()).topToBottom
                                    = R.id.ivPieceRoundTip;
                            ivPieceRoundTip.setVisibility(VISIBLE);

                            bind(result.result);
                        } else {
                            setVisibility(GONE);
                            ivPieceRoundTip.setVisibility(GONE);
                            ((ConstraintLayout.LayoutParams) spaceDetail.getLayoutParams()).height = DensityUtil
                                    .dp2px(20);
                            ((ConstraintLayout.LayoutParams) spaceDetail.getLayoutParams()).topToBottom
                                    = R.id.bottom_line;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setVisibility(GONE);
                        ((ConstraintLayout.LayoutParams) spaceDetail.getLayoutParams()).height = DensityUtil
                                .dp2px(20);
                        ((ConstraintLayout.LayoutParams) spaceDetail.getLayoutParams()).topToBottom
                                = R.id.bottom_line;
                    }
                });
    }

    /**
     * Starts the countdown, then hides every slot so that only slots rebound by bind become
     * visible again.
     */
    protected void preBind(BenefitNewBeeBoombResult info){
        // An empty or missing list hides every slot.
        if (info == null || info.list == null || info.list.size() == 0) {
            preGone();
            return;
        }
        mCountDownInSec = info.remainingTime;
        // bindCountdown cancels any earlier timer first, so repeated refreshes do not stack
        // countdowns.
        bindCountdown();
        preGone();
    }


    @SuppressLint("ResourceType")
    protected void preGone(){
        findViewById(0).setVisibility(GONE);
        findViewById(1).setVisibility(GONE);
        findViewById(2).setVisibility(GONE);
        findViewById(3).setVisibility(GONE);
        findViewById(4).setVisibility(GONE);
        findViewById(5).setVisibility(GONE);
    }

    /**
     * Shuffles the ids 0 to 5 and uses the first data.size() of them as target slots. For example,
     * with three prizes and a shuffle of [4,1,5,0,2,3], the prizes go to slots 4, 1 and 5, and the
     * others stay hidden from preGone. The list must hold at most MAX_SIZE entries, because
     * subList(0, size) requires size to be 6 or less.
     */
    public void bind(BenefitNewBeeBoombResult info){
        preBind(info);
        // preBind has already hidden the slots, but this method still has to return here because
        // it goes on to read info.list.
        if (info == null || info.list == null) {
            return;
        }
        List<Integer> showList = new ArrayList<>();
        for(int i = 0; i < MAX_SIZE; i++){
            showList.add(i);
        }
        Collections.shuffle(showList);
        List<BenefitNewBeeBoomb> data = info.list;
        showList = showList.subList(0, data.size());
        for(int i = 0; i < data.size(); i++){
            BenefitNewBeeBoomb bean = data.get(i);
            // A null entry leaves its randomly chosen slot hidden.
            if(bean == null){
                continue;
            }
            ((BenefitNewBeeBoombItemView)findViewById(showList.get(i))).bind(this, bean);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown so it does not keep ticking once the view is detached.
        clearSubscription();
        super.onDetachedFromWindow();
    }

    public void clearSubscription(){
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    private void bindCountdown() {
        clearSubscription();
        // The interval emits immediately and then every second on BackgroundExecutor.intervalFg(),
        // with delivery on the main thread. The first tick decrements at once, so the label starts
        // at remainingTime minus one.
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, BackgroundExecutor.intervalFg())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mCountDownInSec > 0) {
                            mCountDownInSec--;
                            // Worked example: a value of 3724 after the decrement gives hours 1,
                            // mins (3724-3600)/60 = 2 and secs 3724-3600-120 = 4, shown as
                            // "01:02:04". Hours of 100 or more print all of their digits.
                            long hours = mCountDownInSec / 3600;
                            final String hoursText = String.format("%s%s", hours < 10 ? "0" : "", hours);
                            long mins = (mCountDownInSec - (hours * 3600)) / 60;
                            final String minsText = String.format("%s%s", mins < 10 ? "0" : "", mins);
                            long secs = (mCountDownInSec - (hours * 3600) - (mins * 60));
                            final String secsText = String.format("%s%s", secs < 10 ? "0" : "", secs);
                            String time = String.format("%s:%s:%s", hoursText, minsText,
                                    secsText);
                            tvTime.setText(time);
                        } else {
                            // Reached on the tick after the label shows 00:00:00. It marks the end
                            // toast as shown in preferences, collapses this view to zero height
                            // rather than setting it GONE, and then stops the timer.
                            ToastUtil.showToast(getContext(), "新人爆款任务已结束");
                            PrefUtil.setKey("key_benefit_ntl_over_toast_has_show", true);
                            getLayoutParams().height = 0;
                            requestLayout();
                            clearSubscription();
                        }
                    }
                });
    }
}
