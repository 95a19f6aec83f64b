/*
 * A dialog whose only content is a ProgressBar made in code, with no layout file.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    /** theme <= 0 means the default dialog theme. */
    public LoadingDialog(Context context, int theme) {
        super(context, theme > 0 ? theme : 0);
        setContentView(new ProgressBar(context));
    }

    public void setDialogTouchUnCancelable() {
        // Only outside touches are blocked; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
