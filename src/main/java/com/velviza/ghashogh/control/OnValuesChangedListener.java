/*
 * Callback that receives a pair of integer coordinates, fired here with a logo's center.
 */
package com.velviza.ghashogh.control;

public interface OnValuesChangedListener {
    public void onValuesChanged(int x, int y);
}
