// Stand-in for the autotrack click tracer aspect (not the real SDK): logs the click, then runs it.
package com.cloud.autotrack.tracer.aspect;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

public class TracerAspect {
    private static final TracerAspect INSTANCE = new TracerAspect();

    public static TracerAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundClick(ProceedingJoinPoint joinPoint) {
        Log.i("AutoTrack", String.valueOf(joinPoint.getStaticPart()));
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
