/*
 * Called by RevealLayout after show or revealFrom ends, never after reveal or hide.
 */
package com.velviza.ghashogh.control.reveal.layout;

/**
 * Told when a reveal has run to its end (not when it is cut short by another one).
 */
public interface RevealCompleteListener {
    void onRevealComplete();
}
