package com.daltedex.module_pixelpaint.benefit.fragment;

import android.view.View;

import com.daltedex.ads.platform.AD;

import org.aspectj.a.b.b;
import org.aspectj.lang.a;

/**
 * Handles clicks on the ad container. It forwards them to the presenter, the same way
 * AdNativeListener.onAdClicked does.
 */
class AdClickListener implements View.OnClickListener {
    // Join point of onClick, handed to the tracer aspect.
    private static a.a_2 ajc$tjp_0 = null;
    final AdViewCallback outer;
    final AD ad;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        b factory;
        // The recorded signature names the dialog's file and type string rather than this class,
        // and the tracer reports those strings.
        ajc$tjp_0 = (factory = new b("TenPieceResultDialog.java", AdClickListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.module_pixelpaint.benefit.fragment.TenPieceResultDialog$1$2",
                "android.view.View", "v", "", "void"), 147);
    }

    AdClickListener(AdViewCallback outer,AD ad) {
        this.outer = outer;
        this.ad = ad;
    }

    /**
     * The real click body, reached through AdClickClosure.run. It is skipped while the presenter
     * is null.
     */
    static final void onClick_aroundBody0(AdClickListener listener, View v, a joinPoint) {
        if (listener.outer.dialog.streamPresenter != null) {
            listener.outer.dialog.streamPresenter.onNativeClicked(listener.outer.dialog.mAdView, listener.ad);
        }
    }

    @Override
    public void onClick(View v) {
        // The click handling runs through the autotrack tracer aspect.
        a joinPoint = b.a(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] state = {this, v, joinPoint};
        tracer.a(new AdClickClosure(state).linkClosureAndJoinPoint(69648));
    }
}
