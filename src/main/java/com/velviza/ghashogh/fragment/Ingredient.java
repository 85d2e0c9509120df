/*
 * One recipe ingredient, filled field by field by AddIngredientClickListener.
 */
package com.velviza.ghashogh.fragment;

public final class Ingredient {
    public int foodId;
    public int baseAmount;
    public float quantity;
    public float calories;

    public Ingredient(AddIngredientFragment addIngredientFragment) {
    }
}
