/*
 * Callback for a selection in a category panel, with its position and text.
 */
package com.velviza.ghashogh.adapter;

public interface OnItemSelectedListener {
    void onItemSelected(int position, String text);
}
