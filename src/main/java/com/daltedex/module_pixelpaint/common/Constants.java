/*
 * These static final ints are inlined into callers at compile time, so changing a value needs
 * those callers recompiled.
 */
package com.daltedex.module_pixelpaint.common;

/** Ad slot ids. */
public class Constants {
    public static final int AD_BACKUP_REWARD_AD = 13801;
    public static final int BENEFIT_TASK_WATCH_AD = 13802;
    public static final int AD_TEN_PIECE = 13803;
    public static final int AD_NATIVE_TEN_PIECE = 13804;
    public static final int AD_NEW_BEE_BOOMB_TU = 13805;
    public static final int AD_PIECE_SUCCESS_NATIVE_TU = 13806;
}
