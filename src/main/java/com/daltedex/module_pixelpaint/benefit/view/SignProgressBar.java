package com.daltedex.module_pixelpaint.benefit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar of steps; a negative step shows it empty.
 */
public class SignProgressBar extends ProgressBar {

    public SignProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void bind(int max, int progress) {
        setMax(max);
        setProgress(Math.max(0, progress));
    }
}
