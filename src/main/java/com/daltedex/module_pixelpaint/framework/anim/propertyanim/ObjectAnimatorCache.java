/*
 * A process-wide list of animator wrappers: ofFloat finds or creates the animator for a target and
 * property, and reset cancels one and drops it from the list.
 */
package com.daltedex.module_pixelpaint.framework.anim.propertyanim;

import android.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/** Keeps one animator per (target, property) so repeated starts reuse it. */
public class ObjectAnimatorCache {
    private static final ObjectAnimatorCache sInstance = new ObjectAnimatorCache();
    private final List<ObjectAnimatorTarget> mCache = new ArrayList<>();

    public static ObjectAnimatorCache getInstance() {
        return sInstance;
    }

    public static ObjectAnimatorTarget ofFloat(Object target, String property, float... values) {
        List<ObjectAnimatorTarget> cache = sInstance.mCache;
        for (ObjectAnimatorTarget t : cache) {
            ObjectAnimator animator = t.getObjectAnimator();
            // The target is matched by identity and the property by equals; a hit is cancelled and
            // given the new values, so two calls for the same view's alpha share one animator.
            if (animator.getTarget() == target && property.equals(animator.getPropertyName())) {
                animator.cancel();
                animator.setFloatValues(values);
                return t;
            }
        }
        ObjectAnimatorTarget t = new ObjectAnimatorTarget(ObjectAnimator.ofFloat(target, property, values));
        cache.add(t);
        return t;
    }

    public void reset(ObjectAnimatorTarget t) {
        if (t == null) {
            return;
        }
        t.getObjectAnimator().cancel();
        // After removal the next ofFloat for that pair builds a new animator.
        mCache.remove(t);
    }
}
