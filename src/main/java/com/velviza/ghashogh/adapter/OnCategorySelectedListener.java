/*
 * Callback taking an int: a category index, or a kitchen id.
 */
package com.velviza.ghashogh.adapter;

public interface OnCategorySelectedListener
{
    void onCategorySelected(final int position);
}
