/*
 * Gives an AppCompatTextView the app's text font asset; each constructor calls applyFont after the
 * superclass has applied XML attributes, so this typeface replaces any set there.
 */
package com.velviza.ghashogh.control.text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velviza.ghashogh.helper.DietApplication;

public class TextViewCustom extends AppCompatTextView {
    public TextViewCustom(Context context) {
        super(context);

        applyFont();
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont();
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyFont();
    }

    /**
     * Creates a fresh Typeface from the asset for each instance and needs
     * DietApplication.appContext to be set first.
     */
    private void applyFont() {
        this.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/" + "text.ttf"));
    }
}
