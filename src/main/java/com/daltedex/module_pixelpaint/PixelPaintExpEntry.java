/*
 * Exposes the host's experiment callback through a static field and reads one integer experiment
 * value.
 */
package com.daltedex.module_pixelpaint;

import java.util.ArrayList;

public class PixelPaintExpEntry {
    /** The host app's experiment service. */
    public static ExpCallback sInst;

    public interface ExpCallback {
        void ezTrigger(ArrayList<String> divIds);

        String ezGetValue(String key, String defaultValue);
    }

    public static int getCriticalVideoCount(String key) {
        try {
            return Integer.parseInt(EzParamUtils.getStringValue(key, "3"));
        } catch (NumberFormatException e) {
            return 3;
        }
    }
}
