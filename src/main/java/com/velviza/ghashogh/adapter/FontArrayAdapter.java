/*
 * Spinner adapter that draws the closed view and the drop-down rows right-aligned in the font
 * loaded from assets. Text sizes come from setTextSizes, or from default dimensions while those
 * sizes are zero.
 */
package com.velviza.ghashogh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

import java.util.List;

public final class FontArrayAdapter extends ArrayAdapter {
    private float dropDownTextSize = 0.0f;
    private int selectedPosition = 0;
    private float textSize = 0.0f;
    /**
     * Loaded once per adapter; getContext() works here because field initializers run after the
     * super constructor call.
     */
    private Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/text.ttf");

    public FontArrayAdapter(Context context, int textViewResourceId, List objects) {
        super(context, R.layout.row_spn, objects);
    }

    /**
     * Both sizes are in pixels, and a value of 0 or below falls back to the default dimension;
     * notifyDataSetChanged rebinds the visible rows with the new sizes.
     */
    public final void setTextSizes(float textSize, float dropDownTextSize) {
        this.textSize = textSize;
        this.dropDownTextSize = dropDownTextSize;
        notifyDataSetChanged();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTypeface(this.typeface);
        // Gravity 21 is Gravity.RIGHT | Gravity.CENTER_VERTICAL.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dropDownTextSize > 0.0f ? this.dropDownTextSize : DietApplication.resources.getDimension(R.dimen.textSize3));
        v.setGravity(21);
        return v;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setTypeface(this.typeface);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize > 0.0f ? this.textSize : DietApplication.resources.getDimension(R.dimen.textSize0));
        // Only the closed view gets a fixed gray color; drop-down rows keep the layout's color.
        v.setTextColor(ContextCompat.getColor(DietApplication.appContext, R.color.gray4));
        v.setGravity(21);
        return v;
    }
}
