/*
 * Shows the rows of a food-search cursor in a RecyclerView and turns a tap on a row into a call to
 * showAddFoodDialog. IngredientSearchWatcher passes in a new cursor through setCursor.
 * onCreateViewHolder builds an IngredientSearchViewHolder. onBindViewHolder moves the cursor to
 * the row, fills the holder from the name, calories and id columns, and attaches an
 * IngredientSearchClickListener that carries the row's id back through owner and dialog.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;

/**
 * Lists foods from a cursor. A click hands the food id and the dialog to the fragment.
 */
final class IngredientSearchAdapter extends RecyclerView.Adapter {
    /**
     * Passed to showAddFoodDialog on every click. The click listener reads this field at click
     * time, so a new value here reaches rows that are already bound.
     */
    Dialog dialog;
    final AddIngredientFragment owner;
    /**
     * Null means no results. getItemCount then returns 0, so onBindViewHolder never runs against a
     * null cursor.
     */
    private Cursor cursor;

    /**
     * Starts with no cursor, so it shows zero items until setCursor is called.
     */
    IngredientSearchAdapter(AddIngredientFragment owner,Dialog dialog) {
        this.cursor=null;
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Replaces the data and redraws every row.
     */
    public final void setCursor(Cursor data) {
        cursor=data;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if(cursor!=null){
            return cursor.getCount();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every bind moves the shared cursor, so all column reads must follow this call.
        cursor.moveToPosition(i);
        IngredientSearchViewHolder holder = (IngredientSearchViewHolder)viewHolder;
        holder.nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
        // The int is turned into a String first, because setText with an int would treat it as a
        // string resource id.
        holder.calorieView.setText(""+cursor.getInt(cursor.getColumnIndex("calories")));
        // The same fixed quantity label is shown on every row.
        holder.quantityView.setText("100 گرم");

        int foodId = cursor.getInt(cursor.getColumnIndex("id"));
        // A new listener on each bind captures this row's id, so a recycled holder opens the right
        // food.
        holder.container.setOnClickListener(new IngredientSearchClickListener(this,foodId));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are built for it.
        return new IngredientSearchViewHolder(this,LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_cardview_meal, viewGroup, false));
    }

}
