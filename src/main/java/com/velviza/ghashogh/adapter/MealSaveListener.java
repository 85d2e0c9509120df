package com.velviza.ghashogh.adapter;

/**
 * Receives a saved meal together with its two column arrays.
 */
public interface MealSaveListener {
    /**
     * Size gives how many entries of the column arrays to use.
     */
    void onMealSaved(String mealName, String foodType, String mealTitle,
                     String foodName, int[] column1, int[] column2, int size);
}
