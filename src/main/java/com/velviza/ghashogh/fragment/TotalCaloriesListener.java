/*
 * Receives the recipe's running calorie total, truncated to an int by callers.
 */
package com.velviza.ghashogh.fragment;

public interface TotalCaloriesListener {
    void onTotalChanged(int total);
}
