/*
 * Undoes one added ingredient: removes its item and card, takes its calories off the running total
 * and reports the new total, then renumbers the cards left.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;

final class RemoveIngredientClickListener implements View.OnClickListener {
    private AddIngredientClickListener parent;
    private View row;
    private Ingredient ingredient;

    RemoveIngredientClickListener(AddIngredientClickListener parent, View row, Ingredient ingredient) {
        this.parent = parent;
        this.row = row;
        this.ingredient = ingredient;
    }

    @Override
    public final void onClick(View view) {
        // Child 0 is not an item, so the card at child 3 maps to items index 2; items must stay in
        // card order.
        int removeIndex = parent.owner.itemContainer.indexOfChild(row) - 1;
        parent.owner.items.remove(removeIndex);
        parent.owner.itemContainer.removeView(row);
        parent.owner.total = parent.owner.total - ingredient.calories;
        parent.owner.callback.onTotalChanged((int) parent.owner.total);
        // Renumbers from child 1, so the remaining cards read 1, 2, 3 again.
        for (int i = 1; i < parent.owner.itemContainer.getChildCount(); i++) {

            TextViewCustom ingredientNumber = (TextViewCustom) parent.owner.itemContainer.getChildAt(i).findViewById(R.id.txtIngredientsNumber);
            ingredientNumber.setText("" + i);
        }
    }
}
