/*
 * Lets the tracer aspect run the dialog's click body: run unpacks the dialog, view and join point
 * from the state array and calls TenPieceResultDialog.onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {

    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        TenPieceResultDialog.onClick_aroundBody0((TenPieceResultDialog) this.state[0], (View) this.state[1], joinPoint);
        return null;
    }
}
