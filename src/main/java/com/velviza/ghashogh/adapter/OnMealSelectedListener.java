/*
 * Callback for a chosen meal with its name, quantity and unit index.
 */
package com.velviza.ghashogh.adapter;

public interface OnMealSelectedListener {
    void onMealSelected(String name, int quantity, int unitIndex);
}
