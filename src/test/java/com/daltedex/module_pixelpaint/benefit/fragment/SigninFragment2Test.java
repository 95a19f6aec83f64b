package com.daltedex.module_pixelpaint.benefit.fragment;

import static com.daltedex.module_pixelpaint.TestSupport.text;
import static com.daltedex.module_pixelpaint.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.TestSupport;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;
import com.daltedex.module_pixelpaint.benefit.model.BenefitSignEvent;
import com.daltedex.module_pixelpaint.util.RxBus;
import com.daltedex.module_pixelpaint.view.widget.intro.IntroManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SigninFragment2Test {

    /**
     * Each test starts its own activity; the sign tab is the fragment placed in sign_container.
     */
    private static SigninFragment2 start() {
        TestSupport.server();
        BenefitCenterActivity2 activity = Robolectric.setupActivity(BenefitCenterActivity2.class);
        return (SigninFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.sign_container);
    }

    private static Fragment rewardDialog(SigninFragment2 tab) {
        return tab.getChildFragmentManager().findFragmentByTag("reward_dialog");
    }

    @Test
    public void firstSignShowsTheRewardDialogAndASecondShowsNone() {
        SigninFragment2 tab = start();
        // The dialog appears only after the server has answered, so the wait checks both the
        // fragment and its view.
        waitFor(() -> rewardDialog(tab) != null && rewardDialog(tab).getView() != null);
        String dialog = text(rewardDialog(tab).getView());
        assertTrue(dialog, dialog.startsWith("签到成功\n今日获得华为P40碎片*1，\n明天签到可继续领取碎片哦～"));
        assertTrue(text(tab.getView()).contains("你已经签到1天，别中断哟"));
        // Robolectric captures Log output, so the stat for a successful sign can be found by its
        // tag.
        assertTrue(ShadowLog.getLogsForTag("StatRecorder").stream().anyMatch(l -> l.msg.contains("event=sign_suc")));

        rewardDialog(tab).getView().findViewById(R.id.dialog_ok).performClick();
        // The dismissal takes effect only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rewardDialog(tab));
        // The same day again: the event's query answers no reward, so no dialog.
        TextView hint = tab.getView().findViewById(R.id.hint);
        // Clearing the hint gives a signal for when the new query's answer has arrived.
        hint.setText("");
        // Posting BenefitSignEvent on RxBus makes the tab query the server again.
        RxBus.getIns().post(new BenefitSignEvent());
        waitFor(() -> hint.getText().length() > 0);
        assertNull(rewardDialog(tab));
        assertTrue(text(tab.getView().findViewById(R.id.signin_row_1)).startsWith("已签\n第2天\n"));
    }

    @Test
    public void storedContentReplaysOnceAndAFailedQueryToasts() {
        // Set before start, so the first load already sees the guide as shown.
        PrefUtil.setKey(IntroManager.KEY_BENEFIT_GUIDE_SHOW, true);
        SigninFragment2 tab = start();
        // Waits until the reward content has been written to preferences, with no dialog shown.
        waitFor(() -> !PrefUtil.getKeyString("sign_dialog_content", "").isEmpty());
        assertNull(rewardDialog(tab));

        // With the intro marked all worked, showSignDialog shows the stored content.
        PrefUtil.setKey(IntroManager.KEY_BENEFIT_CENTER_INTRO_ALL_WORKED, true);
        tab.showSignDialog("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(rewardDialog(tab).getView()).contains("今日获得华为P40碎片*1"));
        rewardDialog(tab).getView().findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second call shows nothing: the stored content is replayed only once.
        tab.showSignDialog("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rewardDialog(tab));

        TestSupport.server().stop();
        ShadowToast.reset();
        // fetchData against the stopped server ends in the network-error toast.
        tab.fetchData();
        waitFor(() -> "网络异常，请稍候重试～".equals(ShadowToast.getTextOfLatestToast()));
    }
}
