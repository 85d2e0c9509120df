/*
 * Builds a TextInputLayout that creates and adds its own single-line EditText instead of taking
 * one from the layout XML. Every constructor passes to applyAttributes, which reads an optional
 * hint and editable flag from XML attributes, right-aligns the layout and the field, and gives
 * both one typeface loaded from the app's font asset. DietApplication.appContext and
 * DietApplication.resources must already be set when an instance is built.
 */
package com.velviza.ghashogh.control.text.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public class TextInputLayoutCustom extends TextInputLayout {
    public TextInputLayoutCustom(Context context) {
        super(context);

        applyAttributes(context, null);
    }

    public TextInputLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs);
    }

    public TextInputLayoutCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        boolean isEditable;

        // Stays empty when the view is built in code; with attributes it becomes whatever the
        // attribute read returns.
        String hint = "";

        if (attrs != null) {
            // The hint is null when unset, and the editable flag true when unset.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayoutCustom,0,0);
            try {
                hint = ta.getString(R.styleable.TextInputLayoutCustom_hint);

                isEditable = ta.getBoolean(R.styleable.TextInputLayoutCustom_editable, true);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                ta.recycle();
            }
        }
        else {
            isEditable = true;
        }

        this.setGravity(Gravity.RIGHT);

        // A new Typeface is created from the asset on each construction, and the layout and its
        // EditText share it.
        Typeface typeface = Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/" + "text.ttf");
        this.setTypeface(typeface);

        LinearLayout.LayoutParams paramsEditText =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsEditText.gravity = Gravity.RIGHT;

        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextColor(ContextCompat.getColor(context,R.color.gray4));
        editText.setHint(hint);
        // A false flag stops the field from taking focus, so it cannot be typed into, though its
        // text can still be set from code.
        editText.setFocusable(isEditable);
        editText.setGravity(Gravity.RIGHT);
        editText.setLayoutParams(paramsEditText);
        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time as sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
        editText.setTypeface(typeface);

        this.addView(editText);
    }
}
