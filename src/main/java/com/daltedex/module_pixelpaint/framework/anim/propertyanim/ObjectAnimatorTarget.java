/*
 * Wraps one fixed ObjectAnimator; the cache hands out and removes these wrappers by reference.
 */
package com.daltedex.module_pixelpaint.framework.anim.propertyanim;

import android.animation.ObjectAnimator;

public class ObjectAnimatorTarget {
    private final ObjectAnimator mAnimator;

    public ObjectAnimatorTarget(ObjectAnimator animator) {
        mAnimator = animator;
    }

    public ObjectAnimator getObjectAnimator() {
        return mAnimator;
    }
}
