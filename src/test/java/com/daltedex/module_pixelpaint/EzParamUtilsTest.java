/*
 * Checks that EzParamUtils and PixelPaintExpEntry answer through the ExpCallback placed in
 * PixelPaintExpEntry.sInst, and that they fall back to defaults when none is set. The first test
 * sets a callback backed by a map and records the ids passed to triggerDiv. The second loads the
 * classes in a fresh class loader, so the callback from the first test is never seen.
 */
package com.daltedex.module_pixelpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltedex.module_pixelpaint.gamecenter.GameLogic;

import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Plain JUnit: EzParamUtils reads the host's callback once, when it loads. */
public class EzParamUtilsTest {

    @Test
    public void answersThroughTheHandedInCallback() {
        // bad_count holds non-numeric text so that the fallback for an unparsable count can be
        // checked.
        Map<String, String> params = Map.of("ten_piece_0904", "2", "new_gift_all_phone", "true",
                "pixel_critical_video_count", "5", "bad_count", "x");
        List<String> triggered = new ArrayList<>();
        PixelPaintExpEntry.sInst = new PixelPaintExpEntry.ExpCallback() {
            @Override
            public void ezTrigger(ArrayList<String> divIds) {
                triggered.addAll(divIds);
            }

            @Override
            public String ezGetValue(String key, String defaultValue) {
                return params.getOrDefault(key, defaultValue);
            }
        };
        // With ten_piece_0904 set to "2", isTenPiece is expected true and isTenPieceAdVideo false.
        assertTrue(EzParamUtils.isTenPiece());
        assertFalse(EzParamUtils.isTenPieceAdVideo());
        assertTrue(GameLogic.isNewGiftAllPhone());
        // A key the map lacks returns the caller's default, through getOrDefault.
        assertFalse(EzParamUtils.getBoolValue("missing", false));
        assertEquals(5, PixelPaintExpEntry.getCriticalVideoCount("pixel_critical_video_count"));
        // The non-numeric value gives 3 instead of failing.
        assertEquals(3, PixelPaintExpEntry.getCriticalVideoCount("bad_count"));
        // The id reaches the callback's ezTrigger inside a list.
        EzParamUtils.triggerDiv("div_1");
        assertEquals(List.of("div_1"), triggered);
    }

    @Test
    public void answersTheDefaultsWithoutOne() throws Exception {
        URL classes = EzParamUtils.class.getProtectionDomain().getCodeSource().getLocation();
        // Its parent is the platform loader, so the module classes load anew from their code
        // location, with none of the static state already set, and sInst stays unset.
        try (URLClassLoader fresh = new URLClassLoader(new URL[]{classes}, ClassLoader.getPlatformClassLoader())) {
            Class<?> ez = fresh.loadClass(EzParamUtils.class.getName());
            assertEquals(false, ez.getMethod("isTenPiece").invoke(null));
            assertEquals(false, ez.getMethod("isTenPieceAdVideo").invoke(null));
            // With no callback, getBoolValue returns the default it was given, here true.
            assertEquals(true, ez.getMethod("getBoolValue", String.class, boolean.class).invoke(null, "x", true));
            Class<?> entry = fresh.loadClass(PixelPaintExpEntry.class.getName());
            // Without a callback the critical video count is 3.
            assertEquals(3, entry.getMethod("getCriticalVideoCount", String.class).invoke(null, "pixel_critical_video_count"));
        }
    }
}
