/*
 * Plain holder for one recipe ingredient line: its row number, value, label and calories.
 */
package com.velviza.ghashogh.helper;

/**
 * One line of a recipe's ingredient list; its calories start at zero.
 */
public final class IngredientLine {
    public int rowNumber;
    public String value;
    public String label;
    public int calories;

    public IngredientLine() {
        calories = 0;
    }
}
