// Stand-in for the host app's toast helper (not the real one).
package com.daltedex.dialer.base.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        showMessage(context, msg);
    }
}
