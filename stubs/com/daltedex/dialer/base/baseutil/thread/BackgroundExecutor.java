// Stand-in for the host app's background executor (not the real one): rx schedulers.
package com.daltedex.dialer.base.baseutil.thread;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class BackgroundExecutor {
    public static Scheduler intervalFg() {
        return Schedulers.computation();
    }
}
