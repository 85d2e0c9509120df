/*
 * Lets a given Showcase be cancelled by calling setCancelable(true).
 */
package com.velviza.ghashogh.control.overlay;

public class OverlayCancelHelper {

    public void enableCancel(Showcase showcase) {
        showcase.setCancelable(true);
    }

}
