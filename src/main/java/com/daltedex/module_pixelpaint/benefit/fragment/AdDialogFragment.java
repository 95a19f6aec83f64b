/*
 * Gives dialog fragments a reward-video helper built in onCreate for the slot the subclass
 * returns, records show, complete and close events with that slot, toasts on load failure, and
 * releases the helper in onDestroy.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardDetailCallback;
import com.daltedex.module_pixelpaint.fragment.BaseDialogFragment;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;
import com.daltedex.module_pixelpaint.util.ToastUtil;

import java.util.List;

/**
 * A dialog with a reward video on its ad slot getTu(); the subclass hears when the video shows and
 * closes.
 */
public abstract class AdDialogFragment extends BaseDialogFragment {
    /**
     * Set in onAttach, which runs before onCreate, so the helper is built with a context.
     */
    protected Context mContext;
    protected RewardVideoAdHelper mAdHelper;

    /**
     * Called in onCreate and again for each stat record.
     */
    protected abstract int getTu();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdHelper = new RewardVideoAdHelper(mContext, getTu());
        mAdHelper.setCallback(new IVideoRewardDetailCallback() {
            @Override
            public void onVideoShow(View view, List list) {
                // Dispatches to the overridable hook; an override that skips super loses the show
                // record.
                AdDialogFragment.this.onVideoShow(view, list);
            }

            @Override
            public void onVideoComplete(View view, List list) {
                // Completion only records; subclasses get no hook for it.
                record("ad_dialog_video_complete");
            }

            @Override
            public void onVideoClosed(View view, List list) {
                AdDialogFragment.this.onVideoClosed();
            }

            @Override
            public void onVideoFailed(View view, List list) {
                // Failure only toasts; nothing is recorded.
                ToastUtil.showToast(mContext, "加载视频广告失败，请稍候重试～");
            }
        });
    }

    private void record(String event) {
        StatRec.record("path_benefit", new Pair<>("event", event), new Pair<>("tu", getTu()));
    }

    protected void onVideoShow(View view, List list) {
        record("ad_dialog_video_show");
    }

    protected void onVideoClosed() {
        record("ad_dialog_video_closed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the clearing make a repeated call do nothing.
        if (mAdHelper != null) {
            mAdHelper.onDestroy();
            mAdHelper = null;
        }
    }
}
