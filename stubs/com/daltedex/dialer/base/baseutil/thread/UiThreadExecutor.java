// Stand-in for the host app's UI thread executor (not the real one): posts to the main looper.
package com.daltedex.dialer.base.baseutil.thread;

import android.os.Handler;
import android.os.Looper;

public class UiThreadExecutor {
    public static void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
