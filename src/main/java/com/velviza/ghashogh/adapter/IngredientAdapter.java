package com.velviza.ghashogh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.IngredientLine;

import java.util.ArrayList;

/**
 * Shows a list of IngredientLine rows. The list passed in is kept by reference, not copied, so changes
 * to it need a notify call.
 */
public final class IngredientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    // global variables

    private LayoutInflater inflater;
    /**
     * Every element must be an IngredientLine, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private ArrayList ingredients;

    // constructor method

    public IngredientAdapter(Context context, ArrayList ingredients) {
        inflater = LayoutInflater.from(context);
        this.ingredients = ingredients;
    }


    /***
     * @return item list size
     * */

    @Override
    public final int getItemCount()
    {
        // The list must not be null.
        return ingredients.size();
    }


    /***
     * bind data to viewHolder component
     * @param viewHolder view holder component
     * @param position current position
     * */

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IngredientViewHolder holder = (IngredientViewHolder) viewHolder;
        IngredientLine ingredient = (IngredientLine) ingredients.get(position);
        holder.qtyText.setText(ingredient.value);
        holder.nameText.setText(ingredient.label);
        // A rowNumber of 0 shows blank instead of "0". Prefixing with "" turns the int into text
        // so it is not passed as a resource id.
        holder.numberText.setText(ingredient.rowNumber == 0 ? "" : "" + ingredient.rowNumber);
    }

    /***
     * create viewHolder with custom layout
     * @param viewGroup parent container
     * @param i view type
     * */

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return new IngredientViewHolder(this,
                inflater.inflate(R.layout.item_cooking_ingredients, viewGroup, false));
    }
}
