/*
 * Caches the three text views of an ingredient row that IngredientAdapter fills with quantity,
 * name and row number.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;

final class IngredientViewHolder extends RecyclerView.ViewHolder
{

    // global variables

    TextViewCustom qtyText;
    TextViewCustom nameText;
    TextViewCustom numberText;

    // constructor method

    IngredientViewHolder(IngredientAdapter adapter, View view) {
        super(view);
        // Each view must be a TextViewCustom or the cast throws ClassCastException; a missing id
        // leaves the field null.
        qtyText = (TextViewCustom) view.findViewById(R.id.txtIngredientsQty);
        nameText = (TextViewCustom) view.findViewById(R.id.txtIngredientsName);
        numberText = (TextViewCustom) view.findViewById(R.id.txtIngredientsNumber);
    }
}
