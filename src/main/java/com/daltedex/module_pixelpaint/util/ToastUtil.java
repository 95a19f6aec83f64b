/*
 * Shows a toast by handing the context and the message on to the base UI library's ToastUtil.
 */
package com.daltedex.module_pixelpaint.util;

import android.content.Context;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        com.daltedex.dialer.base.ui.ToastUtil.showToast(context, msg);
    }
}
