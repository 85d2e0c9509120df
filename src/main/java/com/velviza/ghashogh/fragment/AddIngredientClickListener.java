/*
 * Confirms the food picked in the ingredient dialog. The quantity is checked first. An Ingredient
 * is then built from the cursor's current row, the shared amounts array and the calorie text. Its
 * calories go onto the owner's running total, which is pushed to the callback, and it is appended
 * to the owner's items list. A numbered card with a remove button is added to the owner's
 * container, and both dialogs close. amounts[0] and the calorie text are written by the unit
 * spinner's listener, so a unit must be selected first.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;

final class AddIngredientClickListener implements View.OnClickListener {
    final AddIngredientFragment owner;
    private TextInputLayoutCustom quantityInput;
    private Cursor foodCursor;
    private float[] amounts;
    private TextViewCustom calorieView;
    private ArrayList unitNames;
    private Spinner unitSpinner;
    private Dialog searchDialog;
    private Dialog unitDialog;

    AddIngredientClickListener(AddIngredientFragment owner, TextInputLayoutCustom quantityInput, Cursor foodCursor, float[] amounts, TextViewCustom calorieView, ArrayList unitNames, Spinner unitSpinner, Dialog searchDialog, Dialog unitDialog) {
        this.owner = owner;
        this.quantityInput = quantityInput;
        this.foodCursor = foodCursor;
        this.amounts = amounts;
        this.calorieView = calorieView;
        this.unitNames = unitNames;
        this.unitSpinner = unitSpinner;
        this.searchDialog = searchDialog;
        this.unitDialog = unitDialog;
    }

    @Override
    public final void onClick(View view) {
        // Only a quantity that parses as a positive integer is accepted; anything else, such as
        // more than nine digits, shows a toast. A locked field holds "1", so it passes.
        if (quantityInput.getEditText().getText().toString().length() > 0 && quantityInput.getEditText().getText().toString().length() < 10 && Integer.parseInt(quantityInput.getEditText().getText().toString()) > 0) {
            Ingredient ingredient = new Ingredient(owner);
            // Reads the cursor's current row, so the cursor must still be positioned on the picked
            // food.
            ingredient.foodId = foodCursor.getInt(foodCursor.getColumnIndex("id"));
            ingredient.baseAmount = (int) amounts[0];
            // A locked field stores only the fractional part of amounts[0]: 2.5 gives 0.5, and a
            // whole value such as 100 gives 0.
            ingredient.quantity = quantityInput.getEditText().isEnabled() ? Integer.parseInt(quantityInput.getEditText().getText().toString()) : amounts[0] % 1.0f;
            // The displayed calories become the item's value and are parsed back from the view's
            // text.
            ingredient.calories = Float.parseFloat(calorieView.getText().toString());
            owner.total = owner.total + ingredient.calories;
            owner.callback.onTotalChanged((int) owner.total);
            owner.items.add(ingredient);
            View ingredientCardView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_cooking_ingredients, null);
            TextViewCustom name = (TextViewCustom) ingredientCardView.findViewById(R.id.txtIngredientsName);
            TextViewCustom quantity = (TextViewCustom) ingredientCardView.findViewById(R.id.txtIngredientsQty);
            TextViewCustom number = (TextViewCustom) ingredientCardView.findViewById(R.id.txtIngredientsNumber);
            ImageView removeIngredient = (ImageView) ingredientCardView.findViewById(R.id.imgMinusIngredient);
            name.setText(foodCursor.getString(foodCursor.getColumnIndex("name")));
            // A locked quantity shows just the unit name, with a leading space.
            quantity.setText(new StringBuilder().append(quantityInput.getEditText().isEnabled() ? quantityInput.getEditText().getText().toString() : "").append(" ").append((String) unitNames.get(unitSpinner.getSelectedItemPosition())).toString());
            // Taken before the card is added; with one non-item first child, as the remove
            // listener assumes, the first ingredient is numbered 1.
            number.setText("" + owner.itemContainer.getChildCount());
            removeIngredient.setVisibility(View.VISIBLE);
            owner.itemContainer.addView(ingredientCardView);
            // The remove listener reaches the owner's items, total and container through this
            // listener's owner field.
            removeIngredient.setOnClickListener(new RemoveIngredientClickListener(this, ingredientCardView, ingredient));
            searchDialog.dismiss();
            unitDialog.dismiss();
            return;
        }
        ToastMaker.makeText(owner.getActivity(), "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 2).show();
    }
}
