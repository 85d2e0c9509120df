/*
 * Callback run by CountdownTextTimer when the countdown ends.
 */
package com.velviza.ghashogh.helper;

public interface OnFinishListener {
    void onDone();
}
