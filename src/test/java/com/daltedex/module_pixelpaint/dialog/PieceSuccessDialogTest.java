/*
 * Shows PieceSuccessDialog from a one-prize lottery result in a bare FragmentActivity and checks
 * its text, the native ad it carries and what it reports when closed. show builds the result,
 * records every value the dismiss listener passes into closes, and idles the main looper so the
 * fragment's view exists when it returns. The test shows two dialogs in turn and checks each one's
 * text.
 */
package com.daltedex.module_pixelpaint.dialog;

import static com.daltedex.module_pixelpaint.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.model.BenefitRewardPrize;
import com.daltedex.module_pixelpaint.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PieceSuccessDialogTest {
    private final FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
    private final List<Integer> closes = new ArrayList<>();

    /**
     * The prize title is also used as the fragment tag, so the two dialogs shown in one test get
     * different tags. The list is wrapped in an ArrayList because List.of alone is immutable.
     */
    private PieceSuccessDialog show(String title, int count) {
        BenefitRewardPrize prize = new BenefitRewardPrize();
        prize.title = title;
        prize.count = count;
        BenefitLotteryResult result = new BenefitLotteryResult();
        result.list = new ArrayList<>(List.of(prize));
        PieceSuccessDialog dialog = PieceSuccessDialog.newInstance(result);
        dialog.setOnDismissListener(closes::add);
        dialog.show(host.getSupportFragmentManager(), title);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(PieceSuccessDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePrizeAndTheAdAndReportsItsClose() {
        PieceSuccessDialog piece = show("华为P40", 2);
        // A title of "华为P40" with count 2 must show as the title, the piece suffix and "*2", with
        // an empty title line.
        assertEquals("华为P40碎片*2", text(piece, R.id.tv_content));
        assertEquals("", text(piece, R.id.tvTitle));
        // The ad is shown only after it arrives, so the test waits for the container to become
        // visible. It then expects the ad's title to carry this dialog's native tu.
        waitFor(() -> piece.getView().findViewById(R.id.ad_view_container).getVisibility() == View.VISIBLE);
        assertEquals("广告 " + Constants.AD_PIECE_SUCCESS_NATIVE_TU, text(piece, R.id.tv_ad_title));
        piece.getView().findViewById(R.id.ad_view).performClick();
        // A tap on the ad view must reach the dialog's streamPresenter once.
        assertEquals(1, piece.streamPresenter.clickCount);
        piece.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing passes 0 to the dismiss listener and removes the fragment. The looper is idled
        // first so that the removal has taken effect.
        assertEquals(List.of(0), closes);
        assertFalse(piece.isAdded());

        PieceSuccessDialog hints = show("-1", 1);
        // A title of "-1" is not shown as such: it becomes a fixed item name with its count, plus
        // a fixed explanatory title line.
        assertEquals("提示道具*1", text(hints, R.id.tv_content));
        assertEquals("提示道具有助于拼图闯关哦～", text(hints, R.id.tvTitle));
    }
}
