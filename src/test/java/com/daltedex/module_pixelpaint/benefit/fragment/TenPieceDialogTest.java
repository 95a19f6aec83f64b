package com.daltedex.module_pixelpaint.benefit.fragment;

import static com.daltedex.module_pixelpaint.TestSupport.text;
import static com.daltedex.module_pixelpaint.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.daltedex.dialer.commercial.adbase.util.SPUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.TestSupport;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TenPieceDialogTest {
    private FragmentActivity host;
    private FragmentManager fm;
    /**
     * Counts calls of the new-user listener, which the refused second open triggers.
     */
    private int gaveUp;

    @Before
    public void setUp() {
        TestSupport.server();
        host = Robolectric.setupActivity(FragmentActivity.class);
        fm = host.getSupportFragmentManager();
    }

    private TenPieceDialog showTenPiece() {
        TenPieceDialog dialog = new TenPieceDialog();
        dialog.setNewUserListener(() -> gaveUp++);
        dialog.show(fm, "ten_piece");
        // Runs the pending transaction so the dialog's view exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void openPlaysTheVideoClaimsOnceThenRefuses() {
        TenPieceDialog first = showTenPiece();
        first.getView().findViewById(R.id.open).performClick();
        // Waits for the prize dialog to appear and for the ten-piece dialog to be removed.
        waitFor(() -> fm.findFragmentByTag("GetBenefitPrizeDialog") != null && !first.isAdded());
        waitFor(() -> fm.findFragmentByTag("GetBenefitPrizeDialog").getView() != null);
        assertTrue(text(fm.findFragmentByTag("GetBenefitPrizeDialog").getView()).contains("提示道具*3"));
        // The -1 default tells an unset count apart; after one claim the count is 1.
        assertEquals(1, SPUtil.getInt(host, "got_reward_total_count", -1));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("ten_piece_dialog_has_show", false));
        assertEquals(0, gaveUp);

        TenPieceDialog second = showTenPiece();
        second.getView().findViewById(R.id.open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该活动仅限新用户参加", ShadowToast.getTextOfLatestToast());
        // The refusal calls the listener exactly once and dismisses the second dialog.
        assertEquals(1, gaveUp);
        assertFalse(second.isAdded());
    }

    @Test
    public void resultDialogShowsThePrizeAndItsAdThenLeadsToTheBenefitCenter() {
        TenPieceResultDialog result = TenPieceResultDialog.newInstance("华为P40碎片*1");
        result.show(fm, "ten_piece_result");
        shadowOf(Looper.getMainLooper()).idle();
        View view = result.getView();
        assertEquals("华为P40碎片*1", ((android.widget.TextView) view.findViewById(R.id.prize)).getText().toString());
        // The ad container is only checked after waiting, since the ad loads later.
        waitFor(() -> view.findViewById(R.id.ad_container).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.adview).performClick();
        // streamPresenter is read directly to confirm the tap was counted as a click.
        assertEquals(1, result.streamPresenter.clickCount);

        view.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the result dialog and leaves BenefitEntranceDialog in its place.
        assertNull(fm.findFragmentByTag("ten_piece_result"));
        Fragment entrance = fm.findFragmentByTag("BenefitEntranceDialog");
        entrance.getView().findViewById(R.id.dialog_ok).performClick();
        // Robolectric records the started intent instead of launching it, so the target class can
        // be checked.
        assertEquals(BenefitCenterActivity2.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
