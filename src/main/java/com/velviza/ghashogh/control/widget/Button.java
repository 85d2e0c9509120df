/*
 * Extends the library's ripple button only to set the app typeface, which every constructor
 * applies after the superclass has finished.
 */
package com.velviza.ghashogh.control.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * rey's ripple button in the app font (fonts/text.ttf). Ripple and colours come from the layout's
 * style.
 */
public class Button extends com.rey.material.widget.Button {
    public Button(Context context) {
        super(context);

        applyFont();
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont();
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyFont();
    }

    /**
     * The font is loaded from the app's assets again each time a button is built.
     */
    private void applyFont() {
        this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "text.ttf"));
    }
}
