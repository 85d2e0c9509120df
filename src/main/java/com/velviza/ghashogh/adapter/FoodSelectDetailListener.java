package com.velviza.ghashogh.adapter;

/**
 * Like FoodSelectListener, but it also carries the index of the tapped entry.
 */
public interface FoodSelectDetailListener {
    void onFoodSelectedDetailed(float parentX, float parentY, String mealName,
                                int day, int rowIndex, boolean isExercise);
}
