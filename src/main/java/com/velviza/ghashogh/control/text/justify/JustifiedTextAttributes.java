/*
 * Reads a JustifiedTextView's text, colour and size from its XML through the JustifiedTextView
 * styleable, falling back to app resources; the getters return what the constructor stored. The
 * size is kept together with its unit so the view can apply both later.
 */
package com.velviza.ghashogh.control.text.justify;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.velviza.ghashogh.R;

/**
 * The android:text, android:textColor and android:textSize a JustifiedTextView is declared with. Unset
 * values give "", gray4 and textSize1 in pixels.
 */
final class JustifiedTextAttributes {
    private String text = "";
    private int textColor;
    private int textSize;
    // -1 means pixels, otherwise a TypedValue.COMPLEX_UNIT_* value.
    private int textSizeUnit = -1;

    JustifiedTextAttributes(Context context, AttributeSet attrs) {
        this.textColor = ContextCompat.getColor(context, R.color.gray4);
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize1);
        // A view built in code has no attributes, so the resource defaults stay.
        if (attrs == null) return;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JustifiedTextView);
        try {
            String value = ta.getString(R.styleable.JustifiedTextView_android_text);
            // getString gives null when android:text is absent, and the empty-string default is
            // kept then.
            if (value != null) this.text = value;
            this.textColor = ta.getColor(R.styleable.JustifiedTextView_android_textColor, this.textColor);

            TypedValue size = ta.peekValue(R.styleable.JustifiedTextView_android_textSize);
            // A size that is missing or not a dimension keeps the pixel default and unit -1.
            if (size != null && size.type == TypedValue.TYPE_DIMENSION) {
                // "14sp" keeps its unit and value, so the view scales it like a TextView would.
                this.textSizeUnit = size.getComplexUnit();
                // Truncated to int: 14.5sp becomes 14.
                this.textSize = (int) TypedValue.complexToFloat(size.data);
            }
        } finally {
            // In finally, so the TypedArray is recycled even if a read throws.
            ta.recycle();
        }
    }

    String getText() {
        return text;
    }

    int getTextColor() {
        return textColor;
    }

    int getTextSize() {
        return textSize;
    }

    int getTextSizeUnit() {
        return textSizeUnit;
    }
}
