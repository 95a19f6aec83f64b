/*
 * Runs RewardVideoAdHelper for the watch-ad slot under Robolectric and records its callbacks in
 * events as short strings. Each callback appends one entry, and onVideoShow also records whether
 * it got the same View that was passed in. todayCount reads the per-day play count from
 * preferences. fetches counts fetch_ad stat lines for one slot from ShadowLog. idle runs one
 * second of main-looper time so that delayed posts have fired before the assertions.
 */
package com.daltedex.module_pixelpaint.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardDetailCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdHelperTest {
    /**
     * Because JUnit builds a new instance for each test method, this list starts empty in each
     * test. The second test also clears it between its steps.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> tags = Collections.singletonList("tag");
    private Activity activity;
    private View view;
    private RewardVideoAdHelper helper;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        view = new View(activity);
        helper = new RewardVideoAdHelper(activity, Constants.BENEFIT_TASK_WATCH_AD);
        helper.setCallback(new IVideoRewardDetailCallback() {
            @Override
            public void onVideoShow(View v, List list) {
                // The entry records whether the callback got the very View passed to the helper,
                // plus the tag list printed through toString, for example "show true [tag]".
                events.add("show " + (v == view) + " " + list);
            }

            @Override
            public void onVideoComplete(View v, List list) {
                events.add("complete");
            }

            @Override
            public void onVideoClosed(View v, List list) {
                events.add("closed " + list);
            }

            @Override
            public void onVideoFailed(View v, List list) {
                events.add("failed");
            }
        });
    }

    private static int todayCount() {
        // The key includes today's formatted date, so a new day reads the default 0.
        return PrefUtil.getKeyInt(DateUtil.formatDate(new Date()) + "/critical_video_count", 0);
    }

    private static long fetches(int tu) {
        // Only lines logged under the StatRecorder tag that contain both event=fetch_ad and the
        // slot's tu= text are counted, as a substring match. The log builds up through one test,
        // so later assertions in the same test see the totals so far, not per-step counts.
        return ShadowLog.getLogsForTag("StatRecorder").stream()
                .filter(l -> l.msg.contains("event=fetch_ad") && l.msg.contains("tu=" + tu)).count();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void playsAVideoToItsCloseAndCountsIt() {
        helper.startRewardAD(view, tags);
        idle();
        // A full play must produce show, complete and closed in that order, and raise today's
        // count from 0 to 1.
        assertEquals(List.of("show true [tag]", "complete", "closed [tag]"), events);
        assertEquals(1, todayCount());
    }

    @Test
    public void limitBackupSlotNoNetworkAndCache() {
        // At today's limit (the default 3) the backup slot is asked and the count stays.
        PrefUtil.setKey(DateUtil.formatDate(new Date()) + "/critical_video_count", 3);
        helper.startRewardAD(view, tags);
        idle();
        // At the limit, exactly one fetch goes to the backup slot and none to the watch-ad slot.
        // The video still ends with a close, and the count stays at 3.
        assertEquals(1, fetches(Constants.AD_BACKUP_REWARD_AD));
        assertEquals(0, fetches(Constants.BENEFIT_TASK_WATCH_AD));
        assertTrue(events.contains("closed [tag]"));
        assertEquals(3, todayCount());

        // A pre-cached ad is shown once, then a new one is fetched.
        PrefUtil.setKey(DateUtil.formatDate(new Date()) + "/critical_video_count", 0);
        events.clear();
        // Pre-caching makes one fetch on the watch-ad slot and fires no callbacks.
        helper.preCacheAd();
        idle();
        assertEquals(1, fetches(Constants.BENEFIT_TASK_WATCH_AD));
        assertTrue(events.isEmpty());
        helper.showCacheAd(view, tags);
        idle();
        // Showing the cached ad plays it without a new fetch, so the total stays at 1. The second
        // showCacheAd has nothing cached left, so it fetches and the total becomes 2.
        assertEquals(1, fetches(Constants.BENEFIT_TASK_WATCH_AD));
        assertTrue(events.contains("closed [tag]"));
        helper.showCacheAd(view, tags);
        idle();
        assertEquals(2, fetches(Constants.BENEFIT_TASK_WATCH_AD));

        // No network: the hint, and nothing is asked.
        events.clear();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        helper.startRewardAD(view, tags);
        idle();
        assertEquals(activity.getString(R.string.no_internet_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        // Offline, the helper shows only the no-internet hint, with no callbacks and no fetch, so
        // the total is still 2.
        assertEquals(2, fetches(Constants.BENEFIT_TASK_WATCH_AD));
    }
}
