package com.daltedex.module_pixelpaint.activity;

import static com.daltedex.module_pixelpaint.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.TestSupport;
import com.daltedex.module_pixelpaint.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LotteryExchangeActivityTest {
    /**
     * Collects the MessageEvents delivered while this test is registered on the default EventBus.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    private LotteryExchangeActivity activity;
    /**
     * 13000000000 plus up to 999999999 stays between 13000000000 and 13999999999, so the number is
     * always 11 digits starting with 13; each test instance draws its own.
     */
    private final String phone = String.valueOf(13000000000L + (long) (Math.random() * 999999999L));

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.setupActivity(LotteryExchangeActivity.class);
    }

    /**
     * Fills the three fields, then taps post, the same way a user would.
     */
    private void post(String name, String phone, String address) {
        ((TextView) activity.findViewById(R.id.username)).setText(name);
        ((TextView) activity.findViewById(R.id.userphone)).setText(phone);
        ((TextView) activity.findViewById(R.id.useraddress)).setText(address);
        // Resetting first means a toast left by an earlier post can't satisfy the next check.
        ShadowToast.reset();
        activity.findViewById(R.id.btnpost).performClick();
    }

    private void toastAfterPost(String toast, String name, String phone, String address) {
        post(name, phone, address);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // After a failure no loading dialog may still be showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goodPostReachesTheCompletionPanelAndTheEvent() {
        EventBus.getDefault().register(this);
        post("张三", phone, "北京市海淀区1号");
        // Valid input shows a loading dialog while the request is in flight.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> activity.findViewById(R.id.completecontainer).getVisibility() == View.VISIBLE);
        // Unregisters before the asserts, so a failing assert can't leave this test subscribed.
        EventBus.getDefault().unregister(this);
        assertEquals(View.GONE, activity.findViewById(R.id.infocontainer).getVisibility());
        assertFalse(loading.isShowing());
        assertEquals("refresh_lotterypage", events.get(0).type);

        // Opening with exchanged=1 shows the completion panel at once, without any post.
        Intent exchanged = new Intent(activity, LotteryExchangeActivity.class).putExtra("exchanged", 1);
        LotteryExchangeActivity reopened = Robolectric.buildActivity(LotteryExchangeActivity.class, exchanged).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.completecontainer).getVisibility());
    }

    @Test
    public void checksRefusalAndUnreachableServer() {
        // Each row gives the expected toast, then name, phone and address. 1380013800 has only 10
        // digits, so it is refused as a wrong number.
        String[][] checks = {
                {"请输入用户名", "", phone, "addr"},
                {"请输入用户手机号", "张三", "", "addr"},
                {"手机号有误，请重新输入", "张三", "1380013800", "addr"},
                {"请输入收货地址", "张三", phone, ""},
        };
        for (String[] check : checks) {
            post(check[1], check[2], check[3]);
            assertEquals(check[0], ShadowToast.getTextOfLatestToast());
            // A refused row never creates the loading dialog, so the latest dialog stays null.
            assertNull(ShadowDialog.getLatestDialog());
        }
        // This first valid post records the phone number with the server.
        post("张三", phone, "addr");
        waitFor(() -> activity.findViewById(R.id.completecontainer).getVisibility() == View.VISIBLE);

        // A fresh form posts the same phone under another name; the server refuses it, and the
        // info form stays visible.
        LotteryExchangeActivity second = Robolectric.setupActivity(LotteryExchangeActivity.class);
        activity = second;
        toastAfterPost("该手机号已提交过收货地址", "李四", phone, "addr");
        assertEquals(View.VISIBLE, second.findViewById(R.id.infocontainer).getVisibility());

        // With the server stopped the post fails as a network error. A new phone number means the
        // duplicate refusal can't be the cause.
        TestSupport.server().stop();
        toastAfterPost("网络异常，请重试!", "李四", "13900000000", "addr");
    }
}
