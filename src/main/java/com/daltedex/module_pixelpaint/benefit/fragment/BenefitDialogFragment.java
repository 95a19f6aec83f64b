/*
 * Builds a message dialog from three arguments that args() stores in a Bundle, closes it on OK,
 * and passes the dismiss on to an optional listener; subclasses reuse args() and can override
 * onOkClick to act before closing.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.fragment.BaseDialogFragment;

/**
 * A benefit message: a top image, a title, the content and an OK button that closes it.
 */
public class BenefitDialogFragment extends BaseDialogFragment {
    /**
     * Held only in this instance, not in the arguments, so a fragment recreated by the system
     * comes back without it.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static BenefitDialogFragment newInstance(int imageRes, String title, String content) {
        BenefitDialogFragment fragment = new BenefitDialogFragment();
        fragment.setArguments(args(imageRes, title, content));
        return fragment;
    }

    /**
     * The keys here must match the ones onCreateView reads.
     */
    protected static Bundle args(int imageRes, String title, String content) {
        Bundle args = new Bundle();
        args.putInt("image", imageRes);
        args.putString("title", title);
        args.putString("content", content);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_benefit, container, false);
        // Arguments must have been set, as newInstance and subclasses do; without them this is
        // null and the next line throws.
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.dialog_image)).setImageResource(args.getInt("image"));
        ((TextView) view.findViewById(R.id.dialog_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.dialog_content)).setText(args.getString("content"));
        view.findViewById(R.id.dialog_ok).setOnClickListener(v -> onOkClick());
        return view;
    }

    protected void onOkClick() {
        dismissAllowingStateLoss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Super runs first, then the listener, which is skipped when none was set.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
