/*
 * Click listener for the dialog's ad view. Each click goes through the tracer aspect's
 * aroundClick, which can run onClick_aroundBody0 through AdClickClosure. That body reports the
 * click to the dialog's ad presenter.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.TracerAspect;
import com.daltedex.ads.platform.AD;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdClickListener implements View.OnClickListener {
    // Join point of onClick, handed to the tracer aspect.
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AdViewCallback outer;
    final AD ad;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        // Builds the static join point that describes onClick once, at class load. The signature
        // names TenPieceResultDialog$1$2 and the file TenPieceResultDialog.java as they stand.
        ajc$tjp_0 = (factory = new Factory("TenPieceResultDialog.java", AdClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.benefit.fragment.TenPieceResultDialog$1$2",
                "android.view.View", "v", "", "void"), 147);
    }

    AdClickListener(AdViewCallback outer,AD ad) {
        this.outer = outer;
        this.ad = ad;
    }

    static final void onClick_aroundBody0(AdClickListener listener, View v, JoinPoint joinPoint) {
        // Reports nothing when the dialog has no presenter.
        if (listener.outer.dialog.streamPresenter != null) {
            listener.outer.dialog.streamPresenter.onNativeClicked(listener.outer.dialog.mAdView, listener.ad);
        }
    }

    @Override
    public void onClick(View v) {
        // The click handling runs through the autotrack tracer aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        TracerAspect tracer = TracerAspect.aspectOf();
        // Order matters here: AdClickClosure reads index 0 as this listener, 1 as the view and 2
        // as the join point.
        Object[] state = {this, v, joinPoint};
        tracer.aroundClick(new AdClickClosure(state).linkClosureAndJoinPoint(69648));
    }
}
