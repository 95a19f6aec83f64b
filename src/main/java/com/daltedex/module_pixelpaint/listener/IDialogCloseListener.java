/*
 * One callback that receives an int type; implementers give it meaning.
 */
package com.daltedex.module_pixelpaint.listener;

public interface IDialogCloseListener {
    void onDialogDismiss(int type);
}
