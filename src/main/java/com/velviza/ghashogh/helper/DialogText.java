/*
 * Plain holder that pairs a dialog title with its message text.
 */
package com.velviza.ghashogh.helper;

public final class DialogText {
    public String title;
    public String message;

    public DialogText() {
    }
}
