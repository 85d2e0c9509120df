/*
 * Callback with no arguments and no result; DialogDismissListener runs it before dismissing its
 * dialog.
 */
package com.velviza.ghashogh.helper;

public interface Action {
    void onAction();
}
