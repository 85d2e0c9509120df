/*
 * Binds rows of a food or exercise list to item_cardview_meal cards, reading each row from a
 * Cursor that the caller supplies and can swap. exerciseMode chooses between exercises and foods.
 * fixedPortion chooses between two kinds of rows: rows that already carry a name and calories, and
 * rows that point by id at a calories or exercise_metabolism row. Those looked-up rows are fetched
 * on each bind and scaled by a stored amount. Each bound card gets a MealClickListener, and the
 * caller's callback is held in listener.
 */
package com.velviza.ghashogh.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public final class MealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private boolean fixedPortion;
    private boolean exerciseMode = false;
    /**
     * Labels indexed by a row's unit column; index 0 is the unit whose amount is shown multiplied
     * by 100.
     */
    final String[] units = {"گرم", "پیمانه", "لیوان", "قاشق غذاخوری", "قاشق چای خوری",
            "کفگیر", "قوطی کبریت", "تکه", "عدد", "کف دست", "سیخ", "ملاقه"};
    private Cursor cursor;
    /**
     * Set by setListener and null until then.
     */
    OnMealSelectedListener listener;

    public MealAdapter(Context context, Cursor cursor, boolean fixedPortion, boolean exerciseMode) {
        this.inflater = LayoutInflater.from(context);
        this.cursor = cursor;
        this.fixedPortion = fixedPortion;
        this.exerciseMode = exerciseMode;
    }

    /**
     * Swaps the data source and redraws all rows from it.
     */
    public final void setCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Also switches between id-based rows and rows with their own name and calories, since the two
     * read different columns.
     */
    public final void setCursorWithMode(Cursor cursor, boolean fixedPortion) {
        this.cursor = cursor;
        this.fixedPortion = fixedPortion;
        notifyDataSetChanged();
    }

    public final void setListener(OnMealSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the cursor, so a cursor must be set before the list lays
        // out.
        return cursor.getCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MealRowViewHolder item = (MealRowViewHolder) holder;
        // Moves the field cursor to the row being bound; everything below reads this.cursor at
        // that position.
        cursor.moveToPosition(position);

        if (!exerciseMode) {
            if (!fixedPortion) {
                if (cursor != null) {
                    int id = cursor.getInt(cursor.getColumnIndex("calories_id"));
                    int unit = cursor.getInt(cursor.getColumnIndex("unit"));
                    // This local cursor shadows the field: inside the loop, cursor is the calories
                    // row found by id, and this.cursor is still the list row.
                    Cursor cursor = DietApplication.database.rawQuery("SELECT * FROM calories " +
                            "WHERE id=" + id, null);
                    // For unit 0 calories are qty × calories, for example 1.5 × 52 = 78; for other
                    // units they are also multiplied by a factor column, and the result is cut to
                    // an int.
                    while (cursor.moveToNext()) {
                        item.nameText.setText(cursor.getString(cursor.getColumnIndex("name")));
                        // for units other than grams the factor is read from column (unit + 7)
                        item.calorieText.setText("" + (int)(unit == 0 ? this.cursor.getFloat(this.cursor.getColumnIndex("qty")) *
                                cursor.getInt(cursor.getColumnIndex("calories")) : this.cursor.getFloat(this.cursor.getColumnIndex("qty")) *
                                cursor.getInt(cursor.getColumnIndex("calories")) *
                                cursor.getFloat(unit + 7)));
                        // For unit 0 qty is shown times 100, so 1.5 shows "150"; other units show
                        // qty cut to an int, so 2.7 shows "2".
                        item.quantityText.setText(unit == 0 ? (int)(this.cursor.getFloat(this.cursor.getColumnIndex("qty")) * 100)
                                + " " + this.units[unit] :
                                (int)(this.cursor.getFloat(this.cursor.getColumnIndex("qty"))) + " " + this.units[unit]);
                    }
                    cursor.close();
                }
            }
            else {
                // In fixed mode the list row itself carries the name and calories, shown with a
                // fixed quantity label.
                item.nameText.setText(this.cursor.getString(this.cursor.getColumnIndex("name")));
                item.calorieText.setText("" + this.cursor.getInt(this.cursor.getColumnIndex("calories")));
                item.quantityText.setText("100 گرم");
            }
        }
        else {
            if (!fixedPortion) {
                if (cursor != null) {
                    int id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    Cursor cursor = DietApplication.database.rawQuery("SELECT * " +
                            "FROM exercise_metabolism WHERE exercise_id=" + id, null);
                    while (cursor.moveToNext()) {
                        item.nameText.setText(cursor.getString(cursor
                                .getColumnIndex("exercise_name")));
                        // Burned calories are exercise_metabolism × today's weight from prefs ×
                        // minutes/60, for example 8 × 70 × 30/60 = 280; with no stored weight the
                        // default 0 gives 0.
                        item.calorieText.setText("" + (int)(cursor.getFloat(cursor
                                .getColumnIndex("exercise_metabolism")) *
                                DietApplication.prefs.getFloat("user_weight_today", 0) *
                                (this.cursor.getFloat(this.cursor.getColumnIndex("exercise_time")) /
                                        60)));
                        item.quantityText.setText((int)this.cursor.getFloat(this.cursor
                                .getColumnIndex("exercise_time")) + " دقیقه");
                    }
                    cursor.close();
                }
            }
            else {
                item.nameText.setText(this.cursor.getString(this.cursor
                        .getColumnIndex("exercise_name")));
                // Fixed mode counts one hour: metabolism × weight, for example 8 × 70 = 560.
                item.calorieText.setText("" + (int)(this.cursor.getFloat(this.cursor
                        .getColumnIndex("exercise_metabolism")) *
                        DietApplication.prefs.getFloat("user_weight_today", 0)));
                item.quantityText.setText("60 دقیقه");
            }
        }
        // A new listener is set on every bind, replacing the one left from the card's previous
        // position.
        item.parentLayout.setOnClickListener(new MealClickListener(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = this.inflater.inflate(R.layout.item_cardview_meal, parent, false);
        return new MealRowViewHolder(this, view);
    }
}
