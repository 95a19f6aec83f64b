/*
 * Shows a prize list in the piece success dialog under a fixed tag.
 */
package com.daltedex.module_pixelpaint.benefit.dialog;

import android.support.v4.app.FragmentManager;

import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.model.BenefitRewardPrize;
import com.daltedex.module_pixelpaint.dialog.PieceSuccessDialog;

import java.util.List;

public class GetBenefitPrizeDialog {
    /**
     * Shows the won prizes in PieceSuccessDialog.
     */
    public static void show(FragmentManager manager, List<BenefitRewardPrize> list) {
        // PieceSuccessDialog takes a whole lottery result, so the list is wrapped with its reason
        // left null.
        BenefitLotteryResult result = new BenefitLotteryResult();
        result.list = list;
        PieceSuccessDialog.newInstance(result).show(manager, "GetBenefitPrizeDialog");
    }
}
