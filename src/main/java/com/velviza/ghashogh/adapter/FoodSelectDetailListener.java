package com.velviza.ghashogh.adapter;

/**
 * Like FoodSelectListener, but it also carries the meal goal.
 */
public interface FoodSelectDetailListener {
    void onFoodSelectedDetailed(float parentX, float parentY, String mealName,
                                int day, int goal, boolean isExercise);
}
