package com.daltedex.module_pixelpaint.benefit;

import static com.daltedex.module_pixelpaint.TestSupport.text;
import static com.daltedex.module_pixelpaint.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BenefitCenterActivity2Test {

    @Test
    public void startsWithBothTabsAndTheBoxFromTheServer() {
        TestSupport.server();
        BenefitCenterActivity2 activity = Robolectric.setupActivity(BenefitCenterActivity2.class);
        View box = activity.findViewById(R.id.new_bee_boomb_view);
        // Each wait runs the main looper until the server's answer, which comes from io threads,
        // has been applied.
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        waitFor(() -> text(activity.findViewById(R.id.sign_container)).contains("你已经签到1天，别中断哟"));
        // Read once the sign tab has loaded, without its own wait.
        assertTrue(text(activity.findViewById(R.id.task_container)).contains("0/3"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPieceRoundTip).getVisibility());
    }
}
