/*
 * Receives the new water count after each increment or decrement, always from 0 to 8.
 */
package com.velviza.ghashogh.adapter;

public interface WaterChangeListener {
    void onWaterChanged(int value);
}
