/*
 * Seven day labels share the row's width equally; bind numbers them by row and styles each as
 * signed or not from one signed-day count.
 */
package com.daltedex.module_pixelpaint.benefit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.benefit.model.SignResult;

/**
 * One row of seven sign-in days; the days of the streak are marked as signed.
 */
public class SigninRowView extends LinearLayout {
    private static final int DAYS = 7;

    public SigninRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < DAYS; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives each label a seventh of the row.
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * @param row 1 for days 1..7, 2 for days 8..14, ...
     */
    public void bind(SignResult result, int row) {
        int signed = result.signedDays();
        for (int i = 0; i < DAYS; i++) {
            // Row 2, slot 0 gives day 8; with signin 9 and today unsigned, signed is 8, so only
            // day 8 of that row reads as signed.
            int day = (row - 1) * DAYS + i + 1;
            TextView view = (TextView) getChildAt(i);
            view.setSelected(day <= signed);
            view.setText(day <= signed ? "已签" : "第" + day + "天");
            view.setTextColor(day <= signed ? Color.parseColor("#E65100") : Color.parseColor("#757575"));
        }
    }
}
