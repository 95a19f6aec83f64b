// Stand-in for the autotrack click tracer aspect (not the real SDK): logs the click, then runs it.
package com.cloud.autotrack.tracer.aspect;

import android.util.Log;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public Object a(org.aspectj.lang.a joinPoint) {
        Log.i("AutoTrack", String.valueOf(joinPoint.getStaticPart()));
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
