/*
 * Receives a tap on a named meal or exercise with its position and day.
 */
package com.velviza.ghashogh.adapter;

public interface FoodSelectListener {
    void onFoodSelected(float parentX, float parentY, String mealName, int day, boolean isExercise);
}
