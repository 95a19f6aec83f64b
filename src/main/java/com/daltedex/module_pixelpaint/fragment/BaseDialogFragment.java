package com.daltedex.module_pixelpaint.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
    /** Commits allowing state loss, so showing after onSaveInstanceState does not throw. */
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
