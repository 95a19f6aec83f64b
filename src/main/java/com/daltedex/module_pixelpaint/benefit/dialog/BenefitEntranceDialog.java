/*
 * Shows the benefit message dialog with a fixed image, title and text, records that it was shown
 * with its source, and on OK opens the benefit center before closing.
 */
package com.daltedex.module_pixelpaint.benefit.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;
import com.daltedex.module_pixelpaint.benefit.fragment.BenefitDialogFragment;
import com.daltedex.module_pixelpaint.framework.stat.StatRec;
import com.daltedex.module_pixelpaint.util.ContextUtil;

/**
 * The entrance to the benefit center: its button opens BenefitCenterActivity2.
 */
public class BenefitEntranceDialog extends BenefitDialogFragment {

    public static void showBenefitEntranceDialog(Activity activity, FragmentManager manager, int from, String tag,
                                                 DialogInterface.OnDismissListener listener) {
        // An activity that fails the alive check gets no dialog, no stat record and no listener
        // call.
        if (!ContextUtil.activityIsAlive(activity)) {
            return;
        }
        BenefitEntranceDialog dialog = new BenefitEntranceDialog();
        dialog.setArguments(args(R.drawable.benefit_sign_reward_dialog_top_ic, "福利中心",
                "签到、看视频，领取更多奖品碎片"));
        // Set before show so a dismiss of this dialog reaches the caller's listener.
        dialog.setOnDismissListener(listener);
        // The record is made before show, once per call that passes the alive check.
        StatRec.record("path_benefit", new Pair<>("event", "benefit_entrance_dialog_show"), new Pair<>("from", from));
        dialog.show(manager, tag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class has already built the view; only the OK button's label changes.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.dialog_ok)).setText("去看看");
    }

    @Override
    protected void onOkClick() {
        // The activity is started while the fragment is still attached, then super dismisses the
        // dialog.
        startActivity(new Intent(getActivity(), BenefitCenterActivity2.class));
        super.onOkClick();
    }
}
