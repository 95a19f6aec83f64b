/*
 * Tests the watch-video task in the benefit center's task tab. Three watches raise the progress
 * from 0/3 to 3/3, prize dialogs appear along the way, and the button ends disabled. A stopped
 * server or no network leaves the progress unchanged and toasts a network error. setUp starts the
 * shared server and keeps the tab's button and progress views for the tests.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import static com.daltedex.module_pixelpaint.TestSupport.text;
import static com.daltedex.module_pixelpaint.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.TestSupport;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    private BenefitCenterActivity2 activity;
    private TextView button;
    private TextView progress;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.setupActivity(BenefitCenterActivity2.class);
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
        button = tab.getView().findViewById(R.id.watch_action_btn);
        progress = tab.getView().findViewById(R.id.watch_progress_tv);
    }

    private void watch() {
        // A second tap within a short time is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
    }

    private String prizeDialog() {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("GetBenefitPrizeDialog");
        return dialog == null || dialog.getView() == null ? "" : text(dialog.getView());
    }

    @Test
    public void threeWatchesEndWithTheButtonDisabled() {
        watch();
        // The first watch shows 1/3 and a prize dialog, and logs a click stat with count=1.
        waitFor(() -> "1/3".equals(progress.getText().toString()) && prizeDialog().contains("提示道具*1"));
        assertTrue(ShadowLog.getLogsForTag("StatRecorder").stream()
                .anyMatch(l -> l.msg.contains("event=task_watch_video_click") && l.msg.contains("count=1")));
        watch();
        waitFor(() -> "2/3".equals(progress.getText().toString()));
        watch();
        // The third watch ends at 3/3 with a different prize than the first.
        waitFor(() -> "3/3".equals(progress.getText().toString()) && prizeDialog().contains("透视道具*1"));
        assertFalse(button.isEnabled());
        assertEquals("明日再来", button.getText().toString());
    }

    @Test
    public void serverErrorAndNoNetworkToast() {
        // With the server stopped, the watch request fails.
        TestSupport.server().stop();
        watch();
        waitFor(() -> "网络异常，请稍候重试～".equals(ShadowToast.getTextOfLatestToast()));
        // A failed request leaves the progress where it was.
        assertEquals("0/3", progress.getText().toString());

        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The stat count before the tap, to show that the offline tap records no stat.
        long clicks = ShadowLog.getLogsForTag("StatRecorder").size();
        watch();
        // No wait is needed: offline, the toast appears at once, before any request.
        assertEquals("网络异常，请稍候重试～", ShadowToast.getTextOfLatestToast());
        assertEquals(clicks, ShadowLog.getLogsForTag("StatRecorder").size());
    }
}
