/*
 * Walks the module's screens in order and prints the visible text of each. The order is the
 * benefit center and its sign-in reward dialog, the lottery exchange form before and after
 * posting, the ten-piece dialog and the prize dialog it opens, the ten-piece result dialog, and
 * the piece-success dialog. The experiment callback and the server are set up before any activity
 * starts. print and printDialog both use TestSupport.text, and printDialog first waits until the
 * tagged fragment has a view.
 */
package com.daltedex.module_pixelpaint;

import static com.daltedex.module_pixelpaint.TestSupport.text;
import static com.daltedex.module_pixelpaint.TestSupport.waitFor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.activity.LotteryExchangeActivity;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;
import com.daltedex.module_pixelpaint.benefit.fragment.TenPieceDialog;
import com.daltedex.module_pixelpaint.benefit.fragment.TenPieceResultDialog;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.model.BenefitRewardPrize;
import com.daltedex.module_pixelpaint.dialog.PieceSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The start, not a test (kept out of the default run): runs the module in its host, Robolectric,
 * with the game server stand-in, and prints what each screen shows.
 * mvn -B test -Dtest=PixelPaintStart
 */
@RunWith(RobolectricTestRunner.class)
public class PixelPaintStart {

    /**
     * Prints a header, then one line for each visible TextView's text or hint under view.
     */
    private static void print(String screen, View view) {
        System.out.println("=== " + screen + " ===\n" + text(view));
    }

    private static void printDialog(FragmentManager fm, String tag) {
        // The fragment is added and its view created only after the looper runs, so the wait
        // checks both before the view is read.
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        Fragment dialog = fm.findFragmentByTag(tag);
        print(dialog.getClass().getSimpleName(), dialog.getView());
    }

    @Test
    public void start() {
        // The host app hands in its experiment service before the module is used.
        Map<String, String> params = Map.of("ten_piece_0904", "2", "pixel_critical_video_count", "3");
        PixelPaintExpEntry.sInst = new PixelPaintExpEntry.ExpCallback() {
            @Override
            public void ezTrigger(ArrayList<String> divIds) {
                System.out.println("experiment triggered: " + divIds);
            }

            @Override
            public String ezGetValue(String key, String defaultValue) {
                return params.getOrDefault(key, defaultValue);
            }
        };
        TestSupport.server();
        System.out.println("game server stand-in at " + com.daltedex.module_pixelpaint.net.ApiSevice.BASE_URL);

        // setupActivity drives the activity through create, start and resume.
        BenefitCenterActivity2 benefit = Robolectric.setupActivity(BenefitCenterActivity2.class);
        TextView hint = benefit.findViewById(R.id.hint);
        // Waits until the server's answer has filled the hint and the view container is shown.
        waitFor(() -> hint.getText().length() > 0 && benefit.findViewById(R.id.viewContainer).isShown());
        print("BenefitCenterActivity2", benefit.getWindow().getDecorView());
        Fragment signTab = benefit.getSupportFragmentManager().findFragmentById(R.id.sign_container);
        // The sign tab shows its reward dialog through its own child fragment manager, not the
        // activity's.
        printDialog(signTab.getChildFragmentManager(), "reward_dialog");

        LotteryExchangeActivity exchange = Robolectric.setupActivity(LotteryExchangeActivity.class);
        print("LotteryExchangeActivity", exchange.getWindow().getDecorView());
        ((TextView) exchange.findViewById(R.id.username)).setText("张三");
        ((TextView) exchange.findViewById(R.id.userphone)).setText("13800138000");
        ((TextView) exchange.findViewById(R.id.useraddress)).setText("北京市海淀区1号");
        // The post goes to the server, and the completion container is shown once it answers.
        exchange.findViewById(R.id.btnpost).performClick();
        waitFor(() -> exchange.findViewById(R.id.completecontainer).isShown());
        print("LotteryExchangeActivity after posting", exchange.getWindow().getDecorView());

        // A bare FragmentActivity hosts the remaining dialogs, so they don't depend on any screen
        // of the module.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager fm = host.getSupportFragmentManager();
        TenPieceDialog tenPiece = new TenPieceDialog();
        tenPiece.setNewUserListener(() -> System.out.println("new-user gift given up"));
        // The listener only prints here; it fires if the ten-piece offer is refused.
        tenPiece.show(fm, "TenPieceDialog");
        printDialog(fm, "TenPieceDialog");
        // Tapping open leads to GetBenefitPrizeDialog, which is awaited by its tag.
        tenPiece.getView().findViewById(R.id.open).performClick();
        printDialog(fm, "GetBenefitPrizeDialog");

        TenPieceResultDialog.newInstance("华为P40碎片*1").show(fm, "TenPieceResultDialog");
        // Also waits for the ad container to be shown, so the printed text includes the loaded ad.
        waitFor(() -> fm.findFragmentByTag("TenPieceResultDialog") != null
                && fm.findFragmentByTag("TenPieceResultDialog").getView().findViewById(R.id.ad_container).isShown());
        printDialog(fm, "TenPieceResultDialog");

        BenefitRewardPrize prize = new BenefitRewardPrize();
        // The dialog is given a result holding one prize, titled "-2" with a count of 2.
        prize.title = "-2";
        prize.count = 2;
        BenefitLotteryResult result = new BenefitLotteryResult();
        result.list = Collections.singletonList(prize);
        PieceSuccessDialog.newInstance(result).show(fm, "PieceSuccessDialog");
        // Waits for the dialog's ad container to show before printing, as for the result dialog
        // above.
        waitFor(() -> fm.findFragmentByTag("PieceSuccessDialog") != null
                && fm.findFragmentByTag("PieceSuccessDialog").getView().findViewById(R.id.ad_view_container).isShown());
        printDialog(fm, "PieceSuccessDialog");
    }
}
