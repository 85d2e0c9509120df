/*
 * Toggles an exercise's favorite state when its icon is tapped, using event_exercise keyed by
 * exercise_id. Whether a favorite row exists decides the branch. If it does, the row is deleted,
 * the icon animation starts and the removal toast is shown. If not, a new row is inserted, the
 * animation is cleared and the added toast is shown. In fragment mode 2 the adapter gets a new
 * query of all favorite exercises ordered by exercise_name, and the chosen icon is scaled to the
 * name view before being set.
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

final class ExerciseFavoriteClickListener implements View.OnClickListener {

    /**
     * Its current row supplies exercise_id at click time, so that row decides which exercise is
     * toggled.
     */
    private Cursor cursor;
    private FoodHistoryFragment fragment;
    private ImageView favoriteView;
    private Animation animation;
    private TextViewCustom nameView;

    ExerciseFavoriteClickListener(FoodHistoryFragment fragment, Cursor cursor, ImageView favoriteView, Animation animation, TextViewCustom nameView) {
        this.fragment = fragment;
        this.cursor = cursor;
        this.favoriteView = favoriteView;
        this.animation = animation;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View view) {
        Cursor favoriteCursor = DietApplication.database.rawQuery("SELECT exercise_id,recent FROM event_exercise WHERE exercise_id=" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + " AND favorite=1", null);
        Bitmap btnBitmap;
        Toast toast;
        // Any matching row counts as a current favorite.
        if (favoriteCursor.moveToNext()) {
            btnBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off);
            // Removes all favorite rows for this exercise at once.
            DietApplication.database.execSQL("DELETE FROM event_exercise WHERE exercise_id=" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + " AND favorite=1");
            // Re-querying keeps the shown favorites list in step; outside mode 2 the adapter keeps
            // its cursor.
            if (fragment.mode == 2) {
                fragment.adapter.setCursor(DietApplication.database.rawQuery("SELECT exercise_metabolism.* FROM exercise_metabolism INNER JOIN event_exercise ON exercise_metabolism.exercise_id = event_exercise.exercise_id WHERE favorite=1 ORDER BY exercise_name ASC", null));
            }
            favoriteView.startAnimation(animation);
            toast = ToastMaker.makeText(DietApplication.appContext, "از لیست مورد علاقه ها حذف شد", Toast.LENGTH_LONG, 3);
        } else {
            btnBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on);
            // Only exercise_id and favorite are given values in the new row.
            DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,favorite) VALUES (" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + ",1)");
            if (fragment.mode == 2) {
                fragment.adapter.setCursor(DietApplication.database.rawQuery("SELECT exercise_metabolism.* FROM exercise_metabolism INNER JOIN event_exercise ON exercise_metabolism.exercise_id = event_exercise.exercise_id WHERE favorite=1 ORDER BY exercise_name ASC", null));
            }
            favoriteView.clearAnimation();
            toast = ToastMaker.makeText(DietApplication.appContext, "به لیست مورد علاقه ها اضافه شد", Toast.LENGTH_LONG, 1);
        }
        toast.show();
        favoriteCursor.close();
        // Square icon 10% taller than nameView, truncated by the int cast: a height of 40 gives 44x44,
        // and 45 gives 49x49.
        btnBitmap = DietApplication.scaleBitmap(btnBitmap, (int) (1.1f * nameView.getHeight()), (int) (1.1f * nameView.getHeight()));
        favoriteView.setImageBitmap(btnBitmap);
    }
}
