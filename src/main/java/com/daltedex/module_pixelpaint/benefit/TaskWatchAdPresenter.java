package com.daltedex.module_pixelpaint.benefit;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.util.DateUtil;

import java.util.Date;

/**
 * Today's reward-video watches of the task tab, kept on the device under a key per date. The 1st and
 * the 3rd watch are rewarded.
 */
public class TaskWatchAdPresenter {

    public interface TaskWatchAdDataCalback {
        /**
         * @param state 0 no reward icon done, 1 the first, 2 both
         */
        void onResult(int count, int state);

        void onFailed(String error);
    }

    private final TaskWatchAdDataCalback mCallback;

    public TaskWatchAdPresenter(TaskWatchAdDataCalback callback) {
        mCallback = callback;
    }

    private static String countKey() {
        return DateUtil.formatDate(new Date()) + "/task_watch_ad_count";
    }

    private int getCount() {
        return PrefUtil.getKeyInt(countKey(), 0);
    }

    public void query() {
        int count = getCount();
        mCallback.onResult(count, count >= 3 ? 2 : (count >= 1 ? 1 : 0));
    }

    /**
     * The watch about to happen.
     */
    public int getNextCount() {
        return getCount() + 1;
    }

    public boolean canNextReward() {
        int next = getNextCount();
        return next == 1 || next == 3;
    }

    public void addCount() {
        PrefUtil.setKey(countKey(), getCount() + 1);
    }
}
