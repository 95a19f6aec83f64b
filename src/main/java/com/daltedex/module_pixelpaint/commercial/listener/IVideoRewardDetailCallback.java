/*
 * Adds show and complete events to the close and failure ones; AdDialogFragment implements all
 * four.
 */
package com.daltedex.module_pixelpaint.commercial.listener;

import android.view.View;

import java.util.List;

public interface IVideoRewardDetailCallback extends IVideoRewardCallback {
    void onVideoShow(View view, List list);

    void onVideoComplete(View view, List list);
}
