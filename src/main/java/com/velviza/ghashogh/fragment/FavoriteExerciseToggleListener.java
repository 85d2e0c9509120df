/*
 * Flips the favorite state of the exercise at the cursor's current row. It deletes the
 * event_exercise rows marked favorite=1 for that exercise_id when one exists, and inserts one
 * otherwise. Removal shows the off image and starts the animation. Addition shows the on image and
 * clears any running animation. Either way a toast is shown and the bitmap is rescaled to 1.1
 * times the size view's height.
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

final class FavoriteExerciseToggleListener implements View.OnClickListener
{
	private Cursor cursor;
	private ImageView iconView;
	private Animation animation;
	private TextViewCustom sizeView;

	FavoriteExerciseToggleListener(final FoodCategoryFragment parent, Cursor cursor, ImageView iconView, Animation animation, TextViewCustom sizeView)
	{
		this.cursor = cursor;
		this.iconView = iconView;
		this.animation = animation;
		this.sizeView = sizeView;
	}

	@Override
	public void onClick(View v)
	{
		Bitmap favoriteBitmap;

		Toast toast;

		// The lookup uses exercise_id from the cursor's current row. The cursor must already be on
		// that row, because it is not moved here.
		Cursor cursorTemp = DietApplication.database.rawQuery("SELECT exercise_id,recent FROM event_exercise WHERE exercise_id=" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + " AND favorite=1", null);

		if (cursorTemp.moveToNext())
		{
			favoriteBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off);
			DietApplication.database.execSQL("DELETE FROM event_exercise WHERE exercise_id=" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + " AND favorite=1");

			// The animation only runs on the off state, which matches what FavoriteIconUpdater
			// does for non-favorites.
			iconView.startAnimation(animation);

			toast = ToastMaker.makeText(DietApplication.appContext, "از لیست مورد علاقه ها حذف شد", Toast.LENGTH_LONG, 3);
		}
		else
		{
			favoriteBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on);
			DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,favorite) VALUES (" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + ",1)");

			iconView.clearAnimation();

			toast = ToastMaker.makeText(DietApplication.appContext, "به لیست مورد علاقه ها اضافه شد", Toast.LENGTH_LONG, 1);
		}

		toast.show();
		cursorTemp.close();

		// The height is read at click time, so a view 30 px tall yields a 33 × 33 bitmap.
		Bitmap newBitmap = DietApplication.scaleBitmap(favoriteBitmap, (int) (sizeView.getHeight() * 1.1f), (int) (sizeView.getHeight() * 1.1f));
		iconView.setImageBitmap(newBitmap);
	}
}
