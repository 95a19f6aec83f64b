/*
 * Shows the daily sign-in state and pops a reward dialog when a sign-in pays out. It queries
 * SignPresenter when the view is created and again whenever a BenefitSignEvent is posted on RxBus,
 * and the presenter's callback fills the row, progress bar and hint. A result that carries rewards
 * records a stat and builds the dialog text. That text is shown at once, or parked in preferences
 * while the benefit intro guide is still running, so a later showSignDialog call with empty text
 * can show it. The RxBus subscription is added in onCreateView and cleared in onDestroyView.
 */
package com.daltedex.module_pixelpaint.benefit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.BenefitCenterActivity2;
import com.daltedex.module_pixelpaint.benefit.SignPresenter;
import com.daltedex.module_pixelpaint.benefit.model.BenefitRewardPrize;
import com.daltedex.module_pixelpaint.benefit.model.BenefitSignEvent;
import com.daltedex.module_pixelpaint.benefit.model.SignResult;
import com.daltedex.module_pixelpaint.benefit.view.SignProgressBar;
import com.daltedex.module_pixelpaint.benefit.view.SigninRowView;
import com.daltedex.module_pixelpaint.util.RxBus;
import com.daltedex.module_pixelpaint.util.ToastUtil;
import com.daltedex.module_pixelpaint.view.widget.intro.IntroManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SigninFragment2 extends Fragment {

    /**
     * Preference key that holds a parked dialog text while the intro guide runs; it is reset to an
     * empty string once the dialog has been shown.
     */
    private static final String KEY_SIGN_DIALOG_CONTENT = "sign_dialog_content";

    /**
     * Created once per fragment instance. clear() in onDestroyView unsubscribes but keeps the
     * composite usable, so a recreated view can add its subscription again.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private SigninRowView mRow1;
    private SignProgressBar mProgressBar1;
    private TextView mHintTv;
    private SignPresenter mPresenter;

    public static SigninFragment2 newInstance() {
        return new SigninFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_benefit_signin2, null);
        // The listener field is set by its initializer before this line runs, so the presenter
        // always gets a non-null callback.
        mPresenter = new SignPresenter(mSignDataListener);

        // Any BenefitSignEvent triggers a fresh query; the event's contents are ignored.
        Subscription subscription = RxBus.getIns().toObservable(BenefitSignEvent.class)
                .subscribe(new Action1<BenefitSignEvent>() {
                    @Override
                    public void call(BenefitSignEvent event) {
                        fetchData();
                    }
                });
        mCompositeSubscription.add(subscription);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRow1 = view.findViewById(R.id.signin_row_1);
        mProgressBar1 = view.findViewById(R.id.progress_bar_1);
        mHintTv = view.findViewById(R.id.hint);
        // Queried only after the three views are found, because onResult writes to them.
        fetchData();
    }

    public void fetchData() {
        mPresenter.query();
    }

    private SignPresenter.SignDataCalback mSignDataListener = new SignPresenter.SignDataCalback() {
        @Override
        public void onResult(SignResult result) {
            mRow1.bind(result, 1);
            int current = result.signedDays();
            // Signed days are capped at 7 and shifted to zero-based: 3 days gives bind(6, 2), 10
            // days gives bind(6, 6) and 0 days gives bind(6, -1).
            mProgressBar1.bind(6, Math.min(7, current) - 1);
            List<BenefitRewardPrize> rewardList = result.rewardList;
            // A null or empty reward list only updates the views, with no stat and no dialog.
            if (rewardList != null && rewardList.size() > 0) {
                //统计上报
                Map<String, Object> values = new HashMap<>();
                values.put("event", "sign_suc");
                values.put("day", result.signin);
                StatRecorder.record("path_benefit", values);

                String content;
                // One reward uses that reward's own text. With two or more rewards only the first
                // two go into the formatted text, and any others are left out.
                if(rewardList.size() == 1){
                    content = rewardList.get(0).generateSignRewardContent();
                }else {
                    content = String.format("今日获得%s碎片*%s，\n%s碎片*%s，\n明天签到可继续领取碎片哦～",
                            rewardList.get(0).title, rewardList.get(0).count, rewardList.get(1).title, rewardList.get(1).count);
                }
                showSignDialog(content);
            }
            // Set on every result, with or without rewards, and it uses result.signin rather than
            // signedDays().
            mHintTv.setText("你已经签到" + result.signin + "天，别中断哟");
        }

        @Override
        public void onFailed(String error) {
            ToastUtil.showToast(getContext(), error);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    public void showSignDialog(String content) {
        // Delay while the benefit guide is shown but the BenefitCenterActivity intro has not all
        // worked. In that case the text is stored, overwriting any earlier parked text.
        boolean showDelay = IntroManager.isBenefitGuideShow() && !IntroManager.getInst().isBenefitCenterActivityIntroAllWorked();
        if (showDelay) {
            PrefUtil.setKey(KEY_SIGN_DIALOG_CONTENT, content);
        } else {
            // An empty argument falls back to the parked text, so showSignDialog("") replays a
            // delayed dialog. If both are empty, nothing is shown.
            if (TextUtils.isEmpty(content)) {
                content = PrefUtil.getKeyString(KEY_SIGN_DIALOG_CONTENT, "");
            }
            if (!TextUtils.isEmpty(content)) {
                showSignDialogDone(content);
            }
        }
    }

    private void showSignDialogDone(String content) {
        BenefitDialogFragment dialogFragment = BenefitDialogFragment.newInstance(R.drawable.benefit_sign_reward_dialog_top_ic,
                "签到成功", content);
        // commitAllowingStateLoss avoids an exception when the dialog is added after the state is
        // saved, but the dialog may then be lost on restore.
        getChildFragmentManager().beginTransaction().add(dialogFragment, "reward_dialog").commitAllowingStateLoss();
        dialogFragment.setOnDismissListener(dialog -> SigninFragment2.this.refreshBenefitNewBeeBoombView());
        // Refreshes the host so it reflects the new reward. Any other host only gets a toast
        // asking the user to re-enter the page.
        if (getActivity() instanceof BenefitCenterActivity2) {
            ((BenefitCenterActivity2) getActivity()).fetchData();
        }else {
            ToastUtil.showToast(getContext(), "成功领取，请退出当前页面再进来刷新下");
        }
        // Clearing the parked text stops a later empty-content call from showing the same dialog
        // twice.
        PrefUtil.setKey(KEY_SIGN_DIALOG_CONTENT, "");
    }

    private void refreshBenefitNewBeeBoombView() {
        // Skips the host call once the activity is finishing, because the dismiss can arrive while
        // it closes.
        if (getActivity() instanceof BenefitCenterActivity2 && !getActivity().isFinishing()) {
            ((BenefitCenterActivity2) getActivity()).refreshBenefitNewBeeBoombView();
        }
    }

    public void refresh() {
        fetchData();
    }

    public void setSignDialogShow(SignDialogShow signDialogShow) {
        this.signDialogShow = signDialogShow;
    }

    private SignDialogShow signDialogShow;

    public interface SignDialogShow {
        void showSignDialog();
    }

}
