/*
 * Turns a reward list into stat records, one per prize.
 */
package com.daltedex.module_pixelpaint.benefit;

import android.util.Pair;

import com.daltedex.module_pixelpaint.benefit.model.BenefitRewardPrize;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;

import java.util.List;

public class BenefitUtil {
    /**
     * Records each prize of a reward, with the reward type it came from.
     */
    public static void recordReward(List<BenefitRewardPrize> list, String type) {
        // A null list records nothing, as does an empty one.
        if (list == null) {
            return;
        }
        for (BenefitRewardPrize prize : list) {
            // Each record carries the same type with that prize's title and count, so a
            // three-prize reward yields three events.
            StatRec.record("path_benefit", new Pair<>("event", "get_reward"), new Pair<>("type", type),
                    new Pair<>("prize", prize.title), new Pair<>("count", prize.count));
        }
    }
}
