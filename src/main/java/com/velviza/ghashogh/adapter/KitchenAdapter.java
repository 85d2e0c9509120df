package com.velviza.ghashogh.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * A grid of kitchen rows for one category. The clock and user bitmaps are decoded once and shared
 * by all rows.
 */
public final class KitchenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    // global variables

    private LayoutInflater inflater;
    private Cursor cursor;
    private Context context;
    OnCategorySelectedListener listener;

    /**
     * Package-visible so KitchenLayoutListener can replace both icons with scaled copies.
     */
    Bitmap clockIcon,userIcon;

    // constructor method

    public KitchenAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        clockIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_clock);
        userIcon = BitmapFactory.decodeResource(context
                .getResources(), R.drawable.icon_user);
    }


    /***
     * load all kitchens of a category to recyclerView
     * @param categoryId category to select
     * */

    public final void loadKitchens(int categoryId) {
        if (cursor != null)
            cursor.close();
        // This is a substring match: categoryId 2 also matches "12". Ordering by kitchen_id puts
        // the lowest id at position 0.
        cursor = DietApplication.database.rawQuery("SELECT * FROM kitchen WHERE category LIKE '%"
                + categoryId + "%' ORDER BY kitchen_id ASC", null);
        notifyDataSetChanged();
    }


    /***
     * init onCategorySelectedListener and listen for onItemSelect
     * @param listener onCategorySelectedListener object
     * */

    public final void setListener(OnCategorySelectedListener listener)
    {
        this.listener = listener;
    }


    /***
     * get all kitchen count
     * @return all kitchen count in cursor
     * */

    @Override
    public final int getItemCount() {
        // Returns 0 until loadKitchens runs, so nothing is bound against a null cursor.
        return cursor != null ? cursor.getCount() : 0;
    }


    /***
     * bind cursor data to viewHolder component
     * @param viewHolder viewHolder object for store row data
     * @param position current position
     * */

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        KitchenViewHolder holder = (KitchenViewHolder) viewHolder;
        cursor.moveToPosition(position);
        // Columns are read by name because the query selects all of them.
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String nid = cursor.getString(cursor.getColumnIndex("kitchen_id"));
        int people = cursor.getInt(cursor.getColumnIndex("people"));
        // The title is cleared first and set once the row is bound.
        holder.titleText.setText("");
        holder.peopleText.setText("" + people + " نفر");
        holder.timeText.setText("" + cursor.getInt(cursor.getColumnIndex("duration")) + " دقیقه");
        // Integer division: a max_calorie of 900 and 4 people shows 225.
        holder.calorieText.setText("" + (cursor.getInt(cursor.getColumnIndex("max_calorie")) / people) + " کالری برای هر نفر");
        holder.timeIcon.setImageBitmap(clockIcon);
        holder.userIcon.setImageBitmap(userIcon);
        holder.parentLayout.setOnClickListener(new KitchenClickListener(this, nid));
        // Rows with category "0" are centred without cropping and never locked. Other rows are
        // cropped and, unless accessibility_kitchen is true, locked except at position 0.
        if (!cursor.getString(cursor.getColumnIndex("category")).equals("0")) {
            holder.pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.lockIcon.setVisibility(View.GONE);
            if (!DietApplication.prefs.getBoolean("accessibility_kitchen", false)) {
                if (position != 0) {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.parentLayout.setClickable(false);
                }
            }
            try {
                // The asset name comes from kitchen_id, so id 12 reads picture/id_12.jpg.
                InputStream pictureStream = context.getAssets().open("picture/id_" + cursor.getString(cursor.getColumnIndex("kitchen_id")) + ".jpg");
                Drawable picture = Drawable.createFromStream(pictureStream, null);
                holder.pictureView.setImageDrawable(picture);
                pictureStream.close();
            } catch (IOException e) {
                // A missing picture shows the layout's kitchen icon, not a recycled row's picture.
                holder.pictureView.setImageResource(R.drawable.icon_kitchen);
            }
        } else {
            holder.pictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.lockIcon.setVisibility(View.GONE);
        }
        holder.titleText.setText(title);
    }


    /***
     * inflate xml file to layout
     * @param parent parent
     * @param position view type
     * @return return viewHolder
     * */

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View view = inflater.inflate(R.layout.item_cardview_kitchen_grid, parent, false);
        return new KitchenViewHolder(this, view);
    }
}
