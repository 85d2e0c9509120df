/*
 * Toggles whether a food is a favorite when its icon is tapped. The food id is read from the
 * cursor's current row, and event_calories is checked for a favorite row with that id. That row is
 * then deleted or a new one is inserted, and the icon bitmap, animation and toast follow the new
 * state. In fragment mode 2 the adapter is handed a fresh query of all favorite foods, so the list
 * shows the change straight away. Finally the icon is rescaled to the name view's height.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

final class CaloriesFavoriteClickListener implements View.OnClickListener {

    /**
     * Read at click time, so whatever row it is on when onClick runs decides which food is
     * toggled.
     */
    private Cursor cursor;
    private FoodHistoryFragment fragment;
    private ImageView favoriteView;
    private Animation animation;
    private TextViewCustom nameView;

    CaloriesFavoriteClickListener(FoodHistoryFragment fragment, Cursor cursor, ImageView favoriteView, Animation animation, TextViewCustom nameView) {
        this.fragment = fragment;
        this.cursor = cursor;
        this.favoriteView = favoriteView;
        this.animation = animation;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View view) {
        Cursor favoriteCursor = DietApplication.database.rawQuery("SELECT calories_id,recent FROM event_calories WHERE calories_id=" + cursor.getInt(cursor.getColumnIndex("id")) + " AND favorite=1", null);
        Bitmap btnBitmap;
        Toast toast;
        // A row found means the food is already a favorite, so this branch takes it off; no row
        // means it is added.
        if (favoriteCursor.moveToNext()) {
            btnBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off);
            // Deletes every favorite row for the id, so duplicate rows are cleared together.
            DietApplication.database.execSQL("DELETE FROM event_calories WHERE calories_id=" + cursor.getInt(cursor.getColumnIndex("id")) + " AND favorite=1");
            if (fragment.mode == 2) {
                fragment.adapter.setCursor(DietApplication.database.rawQuery("SELECT calories.* FROM calories INNER JOIN event_calories ON calories.id = event_calories.calories_id WHERE favorite=1 ORDER BY name ASC", null));
            }
            // The animation runs only on removal and is cleared when the food is added.
            favoriteView.startAnimation(animation);
            toast = ToastMaker.makeText(DietApplication.appContext, "از لیست مورد علاقه ها حذف شد", Toast.LENGTH_LONG, 3);
        } else {
            btnBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on);
            DietApplication.database.execSQL("INSERT INTO event_calories (calories_id,favorite) VALUES (" + cursor.getInt(cursor.getColumnIndex("id")) + ",1)");
            if (fragment.mode == 2) {
                fragment.adapter.setCursor(DietApplication.database.rawQuery("SELECT calories.* FROM calories INNER JOIN event_calories ON calories.id = event_calories.calories_id WHERE favorite=1 ORDER BY name ASC", null));
            }
            favoriteView.clearAnimation();
            toast = ToastMaker.makeText(DietApplication.appContext, "به لیست مورد علاقه ها اضافه شد", Toast.LENGTH_LONG, 1);
        }
        toast.show();
        favoriteCursor.close();
        // Square icon 10% taller than nameView, truncated: a height of 40 gives 44x44.
        btnBitmap = DietApplication.scaleBitmap(btnBitmap, (int) (1.1f * nameView.getHeight()), (int) (1.1f * nameView.getHeight()));
        favoriteView.setImageBitmap(btnBitmap);
    }
}
