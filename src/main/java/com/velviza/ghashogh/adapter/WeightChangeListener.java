/*
 * Receives today's weight once it is confirmed in the weight dialog, always above zero.
 */
package com.velviza.ghashogh.adapter;

public interface WeightChangeListener {
    void onWeightChanged(float value);
}
