/*
 * Forwards experiment requests to the callback that PixelPaintExpEntry.sInst holds when this class
 * loads: it triggers divisions by id and reads keyed values. When that callback is null, triggers
 * do nothing and reads return the caller's default.
 */
package com.daltedex.module_pixelpaint;

import com.daltedex.module_pixelpaint.util.CooltekUtils;
import com.daltedex.module_pixelpaint.util.ValueOf;

import java.util.ArrayList;

public class EzParamUtils {
    private static PixelPaintExpEntry.ExpCallback expCallback = PixelPaintExpEntry.sInst;

    public static void triggerDiv(String divId) {
        ArrayList<String> divIdList = new ArrayList<>();
        divIdList.add(divId);
        triggerDiv(divIdList);
    }

    public static void triggerDiv(ArrayList<String> divIdList) {
        if (expCallback != null) {
            expCallback.ezTrigger(divIdList);
        }
    }

    public static String getStringValue(String key, String defaultValue) {
        if (expCallback != null) {
            return expCallback.ezGetValue(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * The default goes to the callback in its string form, so the value that comes back passes
     * through ValueOf.toBoolean.
     */
    public static boolean getBoolValue(String key, boolean defaultValue) {
        if (expCallback != null) {
            return ValueOf.toBoolean(expCallback.ezGetValue(key, String.valueOf(defaultValue)));
        }
        return defaultValue;
    }

    public static boolean isTenPieceAdVideo() {
        if (CooltekUtils.isDebug()) {
            return true;
        }
        // Both ten-piece checks read "ten_piece_0904" with default "0". Outside debug, "1" makes
        // this one true and "2" makes the next one true, so at most one holds; in debug both
        // return true.
        return "1".equals(getStringValue("ten_piece_0904", "0"));
    }

    public static boolean isTenPiece() {
        if (CooltekUtils.isDebug()) {
            return true;
        }
        return "2".equals(getStringValue("ten_piece_0904", "0"));
    }
}
