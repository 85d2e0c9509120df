/*
 * RecyclerView adapter backed by a single SQLite cursor that loadMeals replaces for each category.
 * Binding moves that cursor to each position and reads its columns by index into a
 * CategoryMealViewHolder. Each row's click goes through a CategoryMealClickListener, which reports
 * the id and name to the listener given to setListener. The adapter owns the cursor, closing the
 * previous one before each new query.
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

/**
 * Lists the rows of either the calories table or the exercise_metabolism table. Which one is fixed
 * by exerciseMode at construction.
 */
public final class CategoryMealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    // global variables

    private LayoutInflater inflater;
    /**
     * Package-private so CategoryMealClickListener can read it at click time; it is null until
     * setListener is called.
     */
    OnItemSelectedListener listener;
    Context context;

    /**
     * Null until the first loadMeals call; each later call closes it and replaces it.
     */
    private Cursor cursor;

    /**
     * Chooses the table in loadMeals, and the value formula and unit label when binding; it never
     * changes after construction.
     */
    private boolean exerciseMode;

    // constructor method

    public CategoryMealAdapter(Context context, boolean exerciseMode ) {
        // One inflater from the given context serves every row made in onCreateViewHolder.
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.exerciseMode = exerciseMode ;
    }


    /***
     * load all meals (or exercises) of a category to recyclerView
     * @param categoryId category to select
     * */

    public final void loadMeals(int categoryId ) {
        // Closing the old cursor before the new query keeps only one open at a time.
        if (cursor != null)
            cursor.close();
        // The category column holds comma-separated ids, and the four LIKE patterns match the id
        // as the whole value, the first, the last or a middle entry. For example, id 3 matches
        // "3", "3,7", "7,3" and "7,3,9". The columns must stay in the order id, name, value
        // because binding reads them by index.
        cursor = exerciseMode ?
                DietApplication.database.rawQuery("SELECT exercise_id,exercise_name,exercise_metabolism"
                        + " FROM exercise_metabolism WHERE category LIKE '" + categoryId +
                        "' OR category LIKE '" + categoryId + ",%' OR category LIKE '%," + categoryId
                        + "' OR category LIKE '%," + categoryId + ",%' ORDER BY exercise_name ASC", null) :
                DietApplication.database.rawQuery("SELECT id,name,calories"
                        + " FROM calories WHERE category LIKE '" + categoryId
                        + "' OR category LIKE '" + categoryId
                        + ",%' OR category LIKE '%," + categoryId + "' OR category LIKE '%," + categoryId + ",%' ORDER BY name ASC", null);
        // The whole list rebinds from the new cursor.
        notifyDataSetChanged();
    }


    /***
     * init onItemSelectedListener and listen for onItemSelect
     * @param listener onItemSelectedListener object
     * */

    public final void setListener(OnItemSelectedListener listener)
    {
        // A replaced listener takes effect on the next click, because row listeners read this
        // field only when clicked.
        this.listener = listener;
    }


    /***
     * get all meal count
     * @return all meal count in cursor
     * */

    @Override
    public final int getItemCount()
    {
        // Returns 0 until loadMeals runs, so nothing is bound against a null cursor.
        return cursor != null ? cursor.getCount() : 0;
    }


    /***
     * bind cursor data to viewHolder component
     * @param viewHolder viewHolder object for store row data
     * @param position current position
     * */

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryMealViewHolder holder = (CategoryMealViewHolder) viewHolder;
        // The cursor is shared, so each bind moves it again; the position is always below
        // getItemCount, which is the cursor's count.
        cursor.moveToPosition(position);
        // Column 1 is the name in both queries.
        String mealName = cursor.getString(1);
        holder.nameText.setText(mealName);
        // An exercise value is multiplied by the float stored under user_weight_today and
        // truncated. For example, 3.5 and 70 show 245, and with no stored weight it shows 0. Meal
        // values are shown as stored.
        holder.calorieText.setText(exerciseMode ? "" + (int) (cursor.getFloat(2) * DietApplication.prefs.getFloat("user_weight_today", 0.0F)) + " کالری" : "" + cursor.getInt(2) + " کالری");
        // The unit label names the basis of the number above: 60 minutes for exercises, 100 grams
        // for meals.
        holder.quantityText.setText(exerciseMode ? "60 دقیقه" : "100 گرم");
        // Column 0 is the id in both queries. It is read now, because the cursor moves on to other
        // rows before any click.
        int mealId = cursor.getInt(0);
        // A new listener is made on each bind, so a recycled holder reports the row it currently
        // shows.
        holder.parentLayout.setOnClickListener(new CategoryMealClickListener(this, mealId, mealName));
    }


    /***
     * inflate xml file to layout
     * @param parent parent
     * @param position view type
     * @return return viewHolder
     * */

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position )
    {
        // The int argument is the view type and is ignored here; every row uses the same layout.
        View view = inflater.inflate(R.layout.item_cardview_meal, parent, false);
        return new CategoryMealViewHolder(this, view);
    }
}
