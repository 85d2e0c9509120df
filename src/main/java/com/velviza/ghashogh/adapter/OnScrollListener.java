/*
 * Callback that receives a row's on-screen top Y after it expands.
 */
package com.velviza.ghashogh.adapter;

public interface OnScrollListener {
    void onScrolled(int screenY);
}
