package com.daltedex.module_pixelpaint.benefit.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The watch-ad task's bar between its two reward icons.
 */
public class TaskWatchProgressBar extends SignProgressBar {

    public TaskWatchProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
