/*
 * Dialog that shows a prize name, a native ad and two buttons. newInstance stores the prize in the
 * arguments, and onCreate reads it and logs a show event. onCreateView binds the views and starts
 * the ad fetch through initAD; its AdViewCallback later fills the ad fields. Clicks on either
 * button go through the tracer aspect into onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.autotrack.tracer.aspect.TracerAspect;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.dialog.BenefitEntranceDialog;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TenPieceResultDialog extends AdDialogFragment implements View.OnClickListener {
    // Join point of onClick, handed to the tracer aspect.
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private ImageView mClose;
    private ImageView mMoreBtn;
    private String mPrizeName;
    private TextView mPrize;

    /**
     * Package-private so AdViewCallback and its helpers can reach these views and the presenter.
     * All of them stay null until onCreateView runs.
     */
    ConstraintLayout mInfoFlowContainer;
    FrameLayout mAdView;
    ImageView mInfoFlowView;
    ImageView mIvAdTag;
    ImageView mAdLottie;
    CommercialAdPresenter streamPresenter;

    /**
     * Optional extra listener, called after the base onDismiss.
     */
    DialogInterface.OnDismissListener onDismissListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        // Static join point for onClick. It is built once at class load and reused by every
        // onClick call.
        ajc$tjp_0 = (factory = new Factory("TenPieceResultDialog.java", TenPieceResultDialog.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.benefit.fragment.TenPieceResultDialog",
                "android.view.View", "v", "", "void"), 100);
    }

    public static TenPieceResultDialog newInstance(String prizeName) {
        TenPieceResultDialog dialog = new TenPieceResultDialog();
        Bundle args = new Bundle();
        args.putString("prize", prizeName);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * mPrize exists only after onCreateView, so calling this earlier throws NullPointerException.
     * Before that point, pass the prize to newInstance instead.
     */
    public void setPrize(String prizeName) {
        mPrizeName = prizeName;
        mPrize.setText(mPrizeName);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be cancelled by the user, so closing it is left to the two buttons.
        setCancelable(false);
        Bundle args = getArguments();
        // Without arguments, mPrizeName stays null and the prize text is set to null.
        if (null != args) {
            mPrizeName = args.getString("prize");
        }
        StatRec.record("path_benefit", "ten_piece_result_dialog_show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_user_patch_layout, container, false);
        mInfoFlowView = view.findViewById(R.id.lottery_ad);
        mInfoFlowContainer = view.findViewById(R.id.ad_container);
        mAdView = view.findViewById(R.id.adview);
        mIvAdTag = view.findViewById(R.id.ad_tag);
        mAdLottie = view.findViewById(R.id.ad_lottie);
        mPrize = view.findViewById(R.id.prize);
        mMoreBtn = view.findViewById(R.id.btn_bg);
        mClose = view.findViewById(R.id.close);
        mPrize.setText(mPrizeName);

        mMoreBtn.setOnClickListener(this);
        mClose.setOnClickListener(this);

        // initAD runs last because AdViewCallback writes into the views bound above.
        initAD();
        return view;
    }

    @Override
    protected int getTu() {
        return 0;
    }

    static final void onClick_aroundBody0(TenPieceResultDialog dialog, View view, JoinPoint joinPoint) {
        // Picks the button by reference identity, so clicks from any other view do nothing. Both
        // branches dismiss with state loss allowed, log an event and open BenefitEntranceDialog
        // with the same arguments. They differ only in the event name and whether it is logged
        // before or after the dismiss.
        if (view == dialog.mMoreBtn) {
            StatRec.record("path_benefit", "ten_piece_result_dialog_click_more");
            dialog.dismissAllowingStateLoss();
            // 到百宝箱中
            BenefitEntranceDialog.showBenefitEntranceDialog(dialog.getActivity(), dialog.getFragmentManager(), 0, "BenefitEntranceDialog", null);
        } else if (view == dialog.mClose) {
            dialog.dismissAllowingStateLoss();
            StatRec.record("path_benefit", "ten_piece_result_dialog_click_close");
            BenefitEntranceDialog.showBenefitEntranceDialog(dialog.getActivity(), dialog.getFragmentManager(), 0, "BenefitEntranceDialog", null);
        }
    }

    @Override
    public void onClick(View view) {
        // The click handling runs through the autotrack tracer aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        TracerAspect tracer = TracerAspect.aspectOf();
        // ClickClosure reads index 0 as this dialog, 1 as the view and 2 as the join point.
        Object[] state = {this, view, joinPoint};
        tracer.aroundClick(new ClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    private void initAD() {
        // The presenter gets this dialog's context and an AdViewCallback, so fetched ads render
        // back into this dialog.
        streamPresenter = new CommercialAdPresenter(mContext, Constants.AD_NATIVE_TEN_PIECE, new AdViewCallback(this),1);
        streamPresenter.fetchIfNeeded(280, 162);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Nothing happens when no listener was set.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
