/*
 * Sets up one screen from activity_benefit_center2: the sign-in and task fragments go into their
 * two containers, and the new-user box view is wired to two other views of the same layout.
 * Callers refresh the tabs with fetchData and the box with refreshBenefitNewBeeBoombView, so
 * either can be refreshed without the other.
 */
package com.daltedex.module_pixelpaint.benefit;

import android.os.Bundle;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.benefit.fragment.SigninFragment2;
import com.daltedex.module_pixelpaint.benefit.fragment.TaskFragment;
import com.daltedex.module_pixelpaint.benefit.view.BenefitNewBeeBoombView;

/**
 * The benefit center: the new-user prize box, the sign-in tab and the watch-ad task tab.
 */
public class BenefitCenterActivity2 extends BaseAppCompatActivity {
    private BenefitNewBeeBoombView mNewBeeBoombView;
    private SigninFragment2 mSigninFragment;
    private TaskFragment mTaskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit_center2);
        mSigninFragment = SigninFragment2.newInstance();
        mTaskFragment = TaskFragment.newInstance();
        // replace runs on every onCreate, recreation included, so the fields point to the
        // fragments added here; commit is asynchronous, so they attach after onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sign_container, mSigninFragment)
                .replace(R.id.task_container, mTaskFragment)
                .commit();
        mNewBeeBoombView = findViewById(R.id.new_bee_boomb_view);
        mNewBeeBoombView.init(findViewById(R.id.space_detail), findViewById(R.id.ivPieceRoundTip));
    }

    /**
     * Refreshes the two tabs; the box refreshes itself.
     */
    public void fetchData() {
        mSigninFragment.refresh();
        mTaskFragment.refresh();
    }

    public void refreshBenefitNewBeeBoombView() {
        mNewBeeBoombView.refresh();
    }
}
