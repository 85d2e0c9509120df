/*
 * Called at the start of show, reveal and revealFrom, never at the start of hide.
 */
package com.velviza.ghashogh.control.reveal.layout;

/**
 * Told when a reveal starts to show the layout's content.
 */
public interface RevealShownListener {
    void onRevealShown();
}
