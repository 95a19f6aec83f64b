/*
 * Shows a full-screen, non-cancelable dialog that announces a prize from a lottery result, with a
 * native ad slot below it. newInstance stores the result in the fragment arguments, and onCreate
 * reads it back. onViewCreated binds the views, builds the ad presenter with a callback that fills
 * the ad container, and writes the prize text. onActivityCreated sets up the window, then starts
 * the ad fetch, so the presenter from onViewCreated must already exist. onDestroyView releases the
 * presenter, and a close click dismisses the dialog and reports code 0 to the registered listener.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.DimentionUtil;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.model.BenefitLotteryResult;
import com.daltedex.module_pixelpaint.benefit.model.BenefitRewardPrize;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.fragment.BaseDialogFragment;
import com.daltedex.module_pixelpaint.framework.imageloader.ImageLoader;
import com.daltedex.module_pixelpaint.framework.imageloader.Priority;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;
import com.daltedex.module_pixelpaint.listener.IDialogCloseListener;
import com.daltedex.module_pixelpaint.util.ContextUtil;

public class PieceSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    FrameLayout mAdView;
    Context mContext;
    AD ad;

    /**
     * Public, static and non-final, so any code can reassign this key string.
     */
    public static String FROM_TYPE = "from_type";
    private ImageView ivClose;

    private IDialogCloseListener mDialogCloseListener;
    private BenefitLotteryResult benefitLotteryResult;
    private ImageView ivPiece;
    private TextView tvTitle;
    private TextView mTvContent;

    /**
     * Created eagerly with the fragment, but no code in this class starts or configures it.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();

    /**
     * Built in onViewCreated and used later by onActivityCreated and onDestroyView, which both
     * depend on it having been set.
     */
    CommercialAdPresenter streamPresenter;

    /**
     * The result travels as a Parcelable argument rather than a field, so it survives the fragment
     * being recreated by the framework.
     */
    public static PieceSuccessDialog newInstance(BenefitLotteryResult benefitLotteryResult) {
        PieceSuccessDialog fragment = new PieceSuccessDialog();
        Bundle arg = new Bundle();
        arg.putParcelable("benefitLotteryResult", benefitLotteryResult);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, back presses and outside touches do nothing, so the close button
        // is the only way out in this class.
        setCancelable(false);
        if (getArguments() != null) {
            benefitLotteryResult = getArguments().getParcelable("benefitLotteryResult");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_piece_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivClose = view.findViewById(R.id.iv_close);
        mTvContent = view.findViewById(R.id.tv_content);
        ivPiece = view.findViewById(R.id.ivPiece);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose.setOnClickListener(this);
        ImageView adImage = view.findViewById(R.id.ad_image);
        mAdView = view.findViewById(R.id.ad_view);
        FrameLayout ad_view_container = view.findViewById(R.id.ad_view_container);
        LinearLayout ll_native_ad = view.findViewById(R.id.ll_native_ad);
        TextView tv_ad_title = view.findViewById(R.id.tv_ad_title);
        TextView tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        ImageView iv_ad_logo = view.findViewById(R.id.iv_ad_logo);

        // The callback can fire after the user has left, so it returns early if the activity is
        // gone, the dialog is hidden, or the list is null or empty. Only the first ad in the list
        // is shown.
        streamPresenter = new CommercialAdPresenter(mContext, Constants.AD_PIECE_SUCCESS_NATIVE_TU, list -> {
            if (!ContextUtil.activityIsAlive(this.mContext)) {
                return;
            }
            if (!isVisible() || list == null || list.size() <= 0) {
                return;
            }
            ad = list.get(0);
            ad_view_container.setVisibility(View.VISIBLE);
            // Express ads draw their own content, so the text block and logo are hidden. Other ads
            // get their title, description and icon filled in, and blank fields keep the layout
            // defaults.
            if (ad.isExpress()) {
                ll_native_ad.setVisibility(View.GONE);
                iv_ad_logo.setVisibility(View.GONE);

            } else {
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    tv_ad_title.setText(ad.getTitle());
                }
                if (!TextUtils.isEmpty(ad.getDesc())) {
                    tv_ad_desc.setText(ad.getDesc());
                }
                ll_native_ad.setVisibility(View.VISIBLE);
                // A failure while loading the icon is caught and printed, so a bad icon never
                // stops the rest of the ad from being shown.
                try {
                    iv_ad_logo.setVisibility(View.VISIBLE);
                    String adIcon = AdsUtils.getAdIcon(iv_ad_logo, ad);
                    if(!TextUtils.isEmpty(adIcon)){
                        Glide.with(getContext()).load(adIcon).into(iv_ad_logo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any type other than 1 loads the ad image with rounded corners on the UI thread. Type
            // 1 clears the image.
            if (ad.getType() != 1) {
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.get().url(ad.getImageUrl()).priority(Priority.HIGH).transform(new GlideRoundTransform(mContext, 8)).show(adImage);
                    }
                });
            } else {
                adImage.setImageDrawable(null);
            }
            // Both a tap on the container and the GDT click callback go to onNativeClicked. The
            // null checks guard against the presenter being gone when a late event arrives.
            mAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (streamPresenter != null) {
                        streamPresenter.onNativeClicked(mAdView, ad);
                    }
                }
            });
            // These dp sizes match the 267×240 requested in fetchIfNeeded, so the rendered ad fits
            // the size that was asked for.
            int width = DimentionUtil.dp2px(267);
            int height = DimentionUtil.dp2px(240);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            streamPresenter.showNativeAd(mAdView, params, ad, new GdtUnifiedListener() {
                @Override
                public void onAdClicked() {
                    if (streamPresenter != null) {
                        streamPresenter.onNativeClicked(mAdView, ad);
                    }
                }

                @Override
                public void onAdExposed() {
                    if (streamPresenter != null) {
                        streamPresenter.onNativeExposed(mAdView, ad);
                    }
                }
            });
            // Exposure is reported right after showNativeAd, as well as from the listener's
            // onAdExposed.
            streamPresenter.onNativeExposed(mAdView, ad);
        }, 1);
        // Only the first prize is read. Title "-1" shows the hint-item image and text, and "-2"
        // shows the glass-item image. Any other title is treated as a piece name: for example,
        // title "A" with count 2 gives "A碎片*2".
        if (benefitLotteryResult != null && benefitLotteryResult.list != null && !benefitLotteryResult.list.isEmpty() && benefitLotteryResult.list.get(0) != null) {
            BenefitRewardPrize benefitRewardPrize = benefitLotteryResult.list.get(0);
            if ("-1".equals(benefitRewardPrize.title)) {
                ImageLoader.get().drawable(R.drawable.btn_dialog_piece_success_hints).show(ivPiece);
                // The count is inserted as a string, so a count of 3 gives "提示道具*3".
                mTvContent.setText(String.format("%s*%s", "提示道具", benefitRewardPrize.count));
                tvTitle.setText("提示道具有助于拼图闯关哦～");
            } else if ("-2".equals(benefitRewardPrize.title)) {
                ImageLoader.get().drawable(R.drawable.btn_dialog_piece_success_glass).show(ivPiece);
                mTvContent.setText(String.format("%s*%s", "透视道具", benefitRewardPrize.count));
                tvTitle.setText("透视道具有助于拼图闯关哦～");
            } else {
                ImageLoader.get().drawable(R.drawable.btn_dialog_piece_success_piece).show(ivPiece);
                mTvContent.setText(String.format("%s碎片*%s", benefitRewardPrize.title, benefitRewardPrize.count));
                tvTitle.setText("");
            }
        } else {
            // A missing result, an empty list or a null first entry falls back to one generic
            // prize piece, and the title keeps its layout text.
            ImageLoader.get().drawable(R.drawable.btn_dialog_piece_success_piece).show(ivPiece);
            mTvContent.setText("奖品碎片*1");
        }
    }

    // 当不需要背景阴影时可在onActivityCreated中或者onCreateView中设置背景属性
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, because that is where
        // DialogFragment sets the dialog's content view. Android rejects feature requests after
        // content has been added.
        Window window = getDialog().getWindow();
        if (window != null) window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        if (window == null) return;

        // The transparent background and 0.79 dim amount let the layout draw its own card over a
        // darkened screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.79f);
        // modify window layout
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The ad fetch starts here, after the window is set up, and the stat records each time the
        // dialog is shown.
        streamPresenter.fetchIfNeeded(267, 240);
        StatRec.record("path_benefit", "piece_success_dialog_show");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Destroying the presenter together with the view stops late ad callbacks from touching views
     * that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (streamPresenter != null) {
            streamPresenter.onDestroy();
        }
    }


    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
        // host's state has been saved. The listener then receives 0 for close and 1 for the
        // lottery entry.
        if (v == ivClose) {
            this.dismissAllowingStateLoss();
            if (mDialogCloseListener != null) {
                mDialogCloseListener.onDialogDismiss(0);
            }
        } else if (v.getId() == R.id.ic_lottery_entry) {
            this.dismissAllowingStateLoss();
            if (mDialogCloseListener != null) {
                mDialogCloseListener.onDialogDismiss(1);
            }
        }
    }

    /**
     * The listener is held only in a field, not in the arguments, so it must be set again if the
     * fragment is recreated.
     */
    public void setOnDismissListener(IDialogCloseListener listener) {
        this.mDialogCloseListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
