/*
 * Runs the "watch a rewarded video" task. The presenter's query result drives a count text out of
 * 3, two icons, a progress bar and the action button. A tap, once past debounce and network
 * checks, starts a reward video through RewardVideoAdHelper. When the video closes, the presenter
 * decides whether this view earns a prize. If it does, a server lottery request is sent, and
 * success increments the count, shows the prize dialog, refreshes the host and re-queries.
 * Otherwise the count is incremented locally and re-queried. The ad helper and the request
 * subscription live from view creation until onDestroyView releases them.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;
import com.daltedex.module_pixelpaint.benefit.BenefitConstant;
import com.daltedex.module_pixelpaint.benefit.BenefitUtil;
import com.daltedex.module_pixelpaint.benefit.TaskWatchAdPresenter;
import com.daltedex.module_pixelpaint.benefit.dialog.GetBenefitPrizeDialog;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.util.ClickUtils;
import com.daltedex.module_pixelpaint.benefit.view.TaskWatchProgressBar;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.dialog.LoadingDialog;
import com.daltedex.module_pixelpaint.gamecenter.GameLogic;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.net.retrofit.BaseResponse;
import com.daltedex.module_pixelpaint.util.NetworkUtil;
import com.daltedex.module_pixelpaint.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TaskFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the lottery request so leaving the view cancels it. It is created in onCreateView and
     * nulled in onDestroyView.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Replaced on each prize request; each request's callbacks dismiss whichever dialog this field
     * holds at that moment.
     */
    private LoadingDialog loadingDialog;
    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benefit_task, null);
        // Created here so it exists before onViewCreated calls fetchData.
        mWatchPresenter = new TaskWatchAdPresenter(mWatchAdDataListener);
        mCompositeSubscription = new CompositeSubscription();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View watchAdContainer = view.findViewById(R.id.watch_ad_container);
        mWatchProgressTv = watchAdContainer.findViewById(R.id.watch_progress_tv);
        mWatchProgressBar = watchAdContainer.findViewById(R.id.watch_progress_bar);
        mWatchBtn = watchAdContainer.findViewById(R.id.watch_action_btn);
        mWatchBtn.setOnClickListener(this);

        mWatchIcon1 = watchAdContainer.findViewById(R.id.icon1);
        mWatchIcon3 = watchAdContainer.findViewById(R.id.icon3);
        // One ad helper per view. onClick uses it without a check, so it must be created before
        // the button can be tapped.
        initAd(Constants.BENEFIT_TASK_WATCH_AD);
        fetchData();
    }

    private void fetchData() {
        mWatchPresenter.query();
    }

    private RewardVideoAdHelper mRewardAdHelper;

    public void initAd(int taskId) {
        mRewardAdHelper = new RewardVideoAdHelper(getContext(), taskId);
        mRewardAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoClosed(View view, List list) {
                // When the presenter allows a reward, the count is raised only after the server
                // grants it (in getBenefitPrize). Otherwise the count is raised locally right away
                // and the views are re-queried.
                if (mWatchPresenter.canNextReward()) {
                    // The request type depends on GameLogic.isNewGiftAllPhone(); both values are
                    // counted as watch rewards in getBenefitPrize.
                    getBenefitPrize(GameLogic.isNewGiftAllPhone() ? "view_all_phone" : "view");
                } else {
                    mWatchPresenter.addCount();
                    refresh();
                }
            }

            @Override
            public void onVideoFailed(View view, List list) {
                ToastUtil.showToast(getContext(), "加载视频广告失败，请稍候重试～");
                // With BenefitConstant.MOCK set, a failed load is handled as if the video had
                // closed, so the reward flow still runs without an ad.
                if(BenefitConstant.MOCK){
                    onVideoClosed(view, list);
                }
            }
        });
    }

    private TaskWatchAdPresenter mWatchPresenter;
    private TaskWatchAdPresenter.TaskWatchAdDataCalback mWatchAdDataListener = new TaskWatchAdPresenter.TaskWatchAdDataCalback() {

        @Override
        public void onResult(int count, int state) {
            // The total of 3 is fixed in the text and in the "done" check below.
            mWatchProgressTv.setText(String.format("%d/3", count));
            // State 0 means neither icon is done, 1 means the first is done and 2 means both are
            // done. Any other value leaves the icons as they were.
            if (state == 0) {
                mWatchIcon1.setImageResource(R.drawable.benefit_task_watch_ad_icon);
                mWatchIcon3.setImageResource(R.drawable.benefit_signin_item_img_un_selected);
            } else if (state == 1) {
                mWatchIcon1.setImageResource(R.drawable.zld_task_watch_done_ic);
                mWatchIcon3.setImageResource(R.drawable.benefit_signin_item_img_un_selected);
            } else if (state == 2) {
                mWatchIcon1.setImageResource(R.drawable.zld_task_watch_done_ic);
                mWatchIcon3.setImageResource(R.drawable.zld_task_watch_done_ic);
            }
            // The button is disabled only when the count is 3 and the state is 2. Nothing in this
            // class enables it again.
            if (count == 3 && state == 2) {
                mWatchBtn.setEnabled(false);
                mWatchBtn.setText("明日再来");
            }

            // The state is shifted to zero-based: state 0 gives -1, 1 gives 0 and 2 gives 1.
            mWatchProgressBar.bind(1, state - 1);
        }

        @Override
        public void onFailed(String error) {
            ToastUtil.showToast(getContext(), error);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRewardAdHelper != null) {
            // Destroyed and nulled together with the subscriptions so no ad callback outlives the
            // view.
            mRewardAdHelper.onDestroy();
            mRewardAdHelper = null;
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
    }

    public void refresh() {
        fetchData();
    }

    private TextView mWatchProgressTv;
    private TaskWatchProgressBar mWatchProgressBar;
    private TextView mWatchBtn;
    private ImageView mWatchIcon1;
    private ImageView mWatchIcon3;

    @Override
    public void onClick(View v) {
        // The debounce runs before the network check, so rapid taps neither start several ads nor
        // stack toasts.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtil.isConnected(getContext())) {
            ToastUtil.showToast(getContext(), "网络异常，请稍候重试～");
            return;
        }
        int id = v.getId();
        if (id == R.id.watch_action_btn) {
            mRewardAdHelper.startRewardAD(v, null);
            Map<String, Object> values = new HashMap<>();
            values.put("event", "task_watch_video_click");
            // The stat records the presenter's next count at the moment the ad is started.
            values.put("count", mWatchPresenter.getNextCount());
            StatRecorder.record("path_benefit", values);
        }
    }

    private void getBenefitPrize(final String type) {

        // A loading dialog that touches cannot cancel blocks further actions until the request
        // answers.
        loadingDialog = new LoadingDialog(getContext(),-1);
        loadingDialog.setDialogTouchUnCancelable();
        loadingDialog.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        Subscription subscription = ApiSevice.getInstance().getBenefitLotteryReward(params, new ApiSevice.ObserverCallBack<BaseResponse<BenefitLotteryResult>>() {
            @Override
            public void onNext(BaseResponse<BenefitLotteryResult> rsp) {

                // Dismissed before the context check, so the dialog goes away even if the fragment
                // has detached.
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }

                if (getContext() == null) {
                    return;
                }
                // Success requires resultCode 2000 and a non-null result. Every other response is
                // reported as a network error.
                if (rsp != null && rsp.resultCode == 2000 && rsp.result != null) {
                    if (rsp.result.hasReward()) {
                        BenefitUtil.recordReward(rsp.result.list, type);
                        // getBenefitPrize is only called from onVideoClosed with "view" or
                        // "view_all_phone", so this check always passes here.
                        if(TextUtils.equals(type, "view") || TextUtils.equals(type, "view_all_phone")){
                            mWatchPresenter.addCount();
                        }
                        GetBenefitPrizeDialog.show(getFragmentManager(), rsp.result.list);
                        if(getActivity() instanceof BenefitCenterActivity2){
                            ((BenefitCenterActivity2) getActivity()).fetchData();
                        }else{
                            ToastUtil.showToast(getContext(), "成功领取，请退出当前页面再进来刷新下");
                        }
                        // Re-queries so the views show the new count.
                        refresh();
                    } else if (!TextUtils.isEmpty(rsp.result.reason)) {
                        ToastUtil.showToast(getContext(), rsp.result.reason);
                    }
                } else {
                    ToastUtil.showToast(getContext(), "网络异常，请稍候重试～");
                }
            }

            @Override
            public void onError(Throwable e) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                if (getContext() == null) {
                    return;
                }
                ToastUtil.showToast(getContext(), "网络异常，请稍候重试～");
            }
        });

        mCompositeSubscription.add(subscription);
    }
}
