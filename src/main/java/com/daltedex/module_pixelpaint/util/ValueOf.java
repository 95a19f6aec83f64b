/*
 * Parses a string as a boolean: only "true", in any case, gives true; null and any other text give
 * false.
 */
package com.daltedex.module_pixelpaint.util;

public class ValueOf {
    public static boolean toBoolean(String value) {
        return Boolean.parseBoolean(value);
    }
}
