package com.daltedex.module_pixelpaint.benefit.fragment;

import android.view.View;

import org.aspectj.a.a.a;

public class AdClickClosure extends a {

    public AdClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Index 0 is the listener, 1 is the view and 2 is the join point, as built in
        // AdClickListener.onClick.
        org.aspectj.lang.a proceedingJoinPoint = (org.aspectj.lang.a) this.state[2];
        AdClickListener.onClick_aroundBody0((AdClickListener) this.state[0], (View) this.state[1], proceedingJoinPoint);
        return null;
    }
}
