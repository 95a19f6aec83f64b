/*
 * Drives the new-user prize box inside BenefitCenterActivity2 under Robolectric, with the
 * TestSupport server's newUserSeconds setting how much time the box is given. Each test calls
 * start once or more before touching box, and tearDown puts the value back to 172800 so a test
 * that sets 0 or 2 does not carry it into later tests. shownItems counts only visible children of
 * the slot container, so slots that are hidden rather than removed are left out. The tests cover
 * claiming a prize, a window that is already over or runs out, and rebinding results with no prize
 * list.
 */
package com.daltedex.module_pixelpaint.benefit.view;

import static com.daltedex.module_pixelpaint.TestSupport.text;
import static com.daltedex.module_pixelpaint.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.TestSupport;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;
import com.daltedex.module_pixelpaint.benefit.model.BenefitNewBeeBoomb;
import com.daltedex.module_pixelpaint.benefit.model.BenefitNewBeeBoombResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitNewBeeBoombViewTest {
    private BenefitCenterActivity2 activity;
    private BenefitNewBeeBoombView box;

    /**
     * The seconds are set before setupActivity so that anything read while the activity starts
     * sees the new value; box is then looked up in that activity, so a second call in one test
     * replaces both fields.
     */
    private void start(long newUserSeconds) {
        TestSupport.server().newUserSeconds = newUserSeconds;
        activity = Robolectric.setupActivity(BenefitCenterActivity2.class);
        box = activity.findViewById(R.id.new_bee_boomb_view);
    }

    @After
    public void tearDown() {
        TestSupport.server().newUserSeconds = 172800;
    }

    /**
     * Slots stay in viewContainer when not in use, so only VISIBLE ones count. Each visible child
     * is cast to BenefitNewBeeBoombItemView, so any other visible view in the container would
     * throw ClassCastException here.
     */
    private List<BenefitNewBeeBoombItemView> shownItems() {
        List<BenefitNewBeeBoombItemView> items = new ArrayList<>();
        ViewGroup slots = box.findViewById(R.id.viewContainer);
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (slots.getChildAt(i).getVisibility() == View.VISIBLE) {
                items.add((BenefitNewBeeBoombItemView) slots.getChildAt(i));
            }
        }
        return items;
    }

    @Test
    public void showsTheServersPrizesAndATappedPrizeIsWon() {
        start(172800);
        // The box fills in asynchronously, so the test waits for six visible slots rather than
        // checking right after setup.
        waitFor(() -> shownItems().size() == 6);
        TextView time = box.findViewById(R.id.tvTime);
        // 172800 seconds is 48 hours, so the first tick reads 47:59:59. The pattern accepts
        // anything down to 47:59:50, which allows up to about ten seconds of delay before the
        // check.
        waitFor(() -> time.getText().toString().matches("47:59:5\\d"));
        BenefitNewBeeBoombItemView item = shownItems().get(0);
        // The title is read before the click so it can be checked against the items still shown
        // and against the dialog text afterwards.
        String title = item.info.title;
        item.performClick();
        waitFor(() -> shownItems().size() == 5);
        for (BenefitNewBeeBoombItemView left : shownItems()) {
            assertTrue(left.isClickable());
            // After a claim, every remaining item must still be clickable. None may carry both the
            // claimed title and the claimed prizeId.
            assertFalse(title.equals(left.info.title) && left.info.prizeId == item.info.prizeId);
        }
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("GetBenefitPrizeDialog");
        waitFor(() -> dialog.getView() != null);
        // The claim dialog must name the claimed title followed by a one-piece suffix.
        assertTrue(text(dialog.getView()).contains(title + "碎片*1"));
    }

    @Test
    public void noTimeLeftHidesTheBoxAndTheCountdownEndCollapsesIt() {
        // With zero seconds left the box and the round tip image are both expected to be GONE.
        start(0);
        waitFor(() -> box.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.ivPieceRoundTip).getVisibility());

        // A second activity is built in the same test, with two seconds left. The countdown runs
        // out within the test, so box is expected to start visible and then collapse.
        start(2);
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        // Collapse shows as a layout height of 0, not as GONE, which is why visibility alone would
        // not catch it.
        waitFor(() -> box.getLayoutParams().height == 0);
        assertEquals("新人爆款任务已结束", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the end of the window must set this preference flag. The time label
        // must read all zeros.
        assertTrue(PrefUtil.getKeyBoolean("key_benefit_ntl_over_toast_has_show", false));
        assertEquals("00:00:00", ((TextView) box.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void aResultWithoutPrizesKeepsTheSlotsForALaterOne() {
        // Zero seconds keeps the server's result from populating the box, so only the results
        // bound by hand below are shown.
        start(0);
        waitFor(() -> box.getVisibility() == View.GONE);
        // The same result object is bound three times: first with a null list, then an empty list,
        // then one prize. The first two binds must leave the slots in place so that the last bind
        // can still show exactly one item.
        BenefitNewBeeBoombResult result = new BenefitNewBeeBoombResult();
        result.remainingTime = 60;
        box.bind(result);
        result.list = new ArrayList<>();
        box.bind(result);
        box.setClickable(true);
        result.list.add(new BenefitNewBeeBoomb());
        box.bind(result);
        assertEquals(1, shownItems().size());
    }
}
