/*
 * Saves a new recipe from the two-page FoodPagerAdapter as one row of the kitchen table, sets
 * accessibility_recipe, and closes the editor.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.adapter.FoodPagerAdapter;
import com.velviza.ghashogh.fragment.Ingredient;
import com.velviza.ghashogh.helper.DietApplication;

import java.util.ArrayList;

final class SaveCookingClickListener implements View.OnClickListener {

    private AddCookingActivity activity;
    private FoodPagerAdapter recipe;

    SaveCookingClickListener(AddCookingActivity activity, FoodPagerAdapter recipe) {
        this.activity = activity;
        this.recipe = recipe;
    }

    @Override
    public final void onClick(View v) {
        // If either page lacks data, the click silently does nothing and the activity stays open.
        if(recipe.hasFirstPageData()
                && recipe.hasSecondPageData()){
            ArrayList<Ingredient> list = recipe.getSecondPageItems();

            String builder = "";
            // Each ingredient becomes "foodId baseAmount quantity", and entries are joined by
            // commas with no leading comma. For example, (12,100,2) and (7,50,1) give "12 100 2,7
            // 50 1"; an empty list gives "".
            for(int j=0;j<list.size();j++){
                builder = j == 0 ?
                        builder + list.get(j).foodId+" "+list.get(j).baseAmount+" "+list.get(j).quantity :
                        builder + "," + list.get(j).foodId+" "+list.get(j).baseAmount+" "+list.get(j).quantity;
            }

            // Values are bound to the ? placeholders as strings, and category is always "0".
            DietApplication.database.execSQL(
                    "INSERT INTO kitchen (title,category,calorie_specifications,recipe,max_calorie,duration,people) VALUES (?,?,?,?,?,?,?)",
                    new Object[]{
                            String.valueOf(recipe.getFoodName()),
                            "0",
                            builder,
                            String.valueOf(recipe.getRecipeText()),
                            String.valueOf(activity.calories),
                            String.valueOf(recipe.getDuration()),
                            String.valueOf(activity.peopleCount)});

            // After this flag is set, DietKitchenFabAdapter blocks further new recipes until
            // accessibility_kitchen is true.
            DietApplication.prefs.edit().putBoolean("accessibility_recipe", true).apply();

            activity.finish();
        }
    }
}
