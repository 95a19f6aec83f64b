/*
 * Records the stages of the reward-ad waterfall as stat entries. Each public method names one
 * event and passes it, with the tu value and any extra fields, to rec. rec puts the event and tu
 * pairs first and sends the whole array to StatRec. List sizes go through size, so a null list is
 * logged as a count of 0.
 */
package com.daltedex.module_pixelpaint.util;

import android.util.Pair;

import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;

import java.util.List;

/** Stats of the reward-ad waterfall, all under "path_waterfall". */
public class WaterfallUtil {
    public static void recordRenderAD(int tu, List<AD> ads, boolean preCache) {
        // Logs how many ads a fetch returned and whether it was a pre-cache fetch.
        rec("render_ad", tu, new Pair<>("count", size(ads)), new Pair<>("pre_cache", preCache));
    }

    public static void recordNoAdFinish(int tu) {
        rec("no_ad_finish", tu);
    }

    public static void recordClickShowAD(int tu, List<AD> cached, int from) {
        rec("click_show_ad", tu, new Pair<>("cached_count", size(cached)), new Pair<>("from", from));
    }

    public static void recordContextNull(int tu) {
        rec("context_null", tu);
    }

    public static void recordNetError(int tu) {
        rec("net_error", tu);
    }

    public static void recordAdFullFinish(int tu) {
        rec("ad_full_finish", tu);
    }

    public static void recordFetchAD(int tu) {
        rec("fetch_ad", tu);
    }

    public static void recordStartShowAD(int tu, AD ad) {
        // ad must be non-null, because its title is read here without a check.
        rec("start_show_ad", tu, new Pair<>("title", ad.getTitle()));
    }

    // Callers pass null lists (no result, or no cache).
    private static int size(List<AD> ads) {
        return ads == null ? 0 : ads.size();
    }

    @SafeVarargs
    private static void rec(String event, int tu, Pair<String, ?>... extra) {
        // Two fixed slots come first, then the extras. recordRenderAD thus sends four pairs:
        // event, tu, count and pre_cache.
        Pair<String, ?>[] pairs = new Pair[extra.length + 2];
        pairs[0] = new Pair<>("event", event);
        pairs[1] = new Pair<>("tu", tu);
        // Copies the extras after the fixed pairs; with no extras it copies nothing and the array
        // holds just event and tu.
        System.arraycopy(extra, 0, pairs, 2, extra.length);
        StatRec.record("path_waterfall", pairs);
    }
}
