/*
 * Feeds a RecyclerView a fixed list of six kitchen categories, each row an ExpandableCategoryView
 * made in onCreateViewHolder and wrapped in a KitchenCategoryViewHolder. On bind, a row takes its
 * title and icon from the two position-indexed arrays and a count of matching rows from the
 * kitchen table in DietApplication.database. Each bind also attaches a CategoryClickListener to
 * the row header and a CategoryItemListener to the expanded items, and both are given this
 * adapter. The scroll and category listeners are set from outside through the two setters and kept
 * in package fields.
 */
package com.velviza.ghashogh.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.accordion.ExpandableCategoryView;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * A fixed list of six categories, each row an ExpandableCategoryView built in code.
 */
public final class KitchenCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    // global variables

    private Context context;
    /**
     * Handed to every ExpandableCategoryView built in onCreateViewHolder.
     */
    RecyclerView recyclerView;
    /**
     * Indexed by adapter position, like categoryTitles, so both arrays must keep the same order
     * and length.
     */
    private int[] iconResIds = {R.drawable.vector_dish_empty
            , R.drawable.vector_dish_vegetables
            , R.drawable.vector_dish_protein
            , R.drawable.vector_dish_soup
            , R.drawable.vector_dish_junk
            , R.drawable.vector_dish_other
    };
    /**
     * Position 0 is the first entry, so the title, the icon and the number used in the LIKE query
     * all share one index.
     */
    private final String[] categoryTitles =  {
            "آشپزخانه من"
            , "انواع غذا های گیاهی و سالاد"
            , "انواع غذا های گوشتی و پروتئینی"
            , "انواع غذا های آبکی (سوپ، آش و ...)"
            , "انواع دسر"
            , "نوشیدنی و سایر مواد و غذا های رژیمی"
    };
    /**
     * Stays null until setListener is called.
     */
    OnScrollListener listener;
    /**
     * Stays null until setCategoryListener is called.
     */
    OnCategorySelectedListener categoryListener;


    // constructor
    public KitchenCategoryAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }



    /***
     * init scrollListener and listen for scrollPosition
     * @param listener scroll listener object
     * */

    public final void setListener(OnScrollListener listener)
    {
        this.listener = listener;
    }


    /***
     * init categoryListener and listen for categoryOpen
     * @param categoryListener categoryOpen listener object
     * */

    public final void setCategoryListener(OnCategorySelectedListener categoryListener)
    {
        this.categoryListener = categoryListener;
    }


    /***
     * get all items count
     * @return total item count
     * */

    @Override
    public final int getItemCount()
    {
        // Must equal the length of iconResIds and categoryTitles, or binding throws
        // ArrayIndexOutOfBoundsException.
        return 6;
    }


    /***
     * bind category data to viewHolder component
     * @param viewHolder viewHolder object for store row data
     * @param position current position
     * */

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always holds, because onCreateViewHolder only ever returns a
        // KitchenCategoryViewHolder.
        KitchenCategoryViewHolder holder = (KitchenCategoryViewHolder) viewHolder;
        holder.titleText.setText(categoryTitles[position]);
        // This is a substring match, so position 2 counts every kitchen row whose category text
        // contains a 2 anywhere, such as "12". The count query runs on every bind.
        Cursor cursor = DietApplication.database.rawQuery("SELECT count(*) FROM kitchen WHERE category LIKE '%" + position + "%'", null);
        // count(*) always returns exactly one row, and the cursor is closed right after reading
        // it.
        cursor.moveToFirst();
        int itemCount = cursor.getInt(0);
        cursor.close();
        // The count is concatenated to a String first, because setText(int) would read the number
        // as a string resource id.
        holder.quantityText.setText("" + itemCount);
        holder.iconView.setImageResource(iconResIds[position]);
        // Both listeners are recreated on each bind so they refer to this holder and position.
        holder.parentLayout.setOnClickListener(new CategoryClickListener(this, holder, position));
        holder.expandView.setItemListener(new CategoryItemListener(this));
    }



    /***
     * create the expandable view as layout
     * @param parent parent container
     * @param position view type
     * @return return viewHolder
     * */

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position ) {

        // Every row has the same type, so the view type argument is not used.
        ExpandableCategoryView expandableView = new ExpandableCategoryView(context, true,recyclerView,false);

        // The adapter is passed to the holder, but the holder's constructor does not store it.
        return new KitchenCategoryViewHolder(this, expandableView);

    }

}
