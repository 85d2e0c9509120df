/*
 * Toggles whether the food item at the cursor's current row is a favorite, by deleting or
 * inserting an event_calories row with favorite=1. On removal the icon switches to the off image
 * and plays the given animation. On addition it shows the on image and the animation is cleared. A
 * toast reports the change, and the icon is redrawn at 1.1 times the height of the size view.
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

final class FavoriteCaloriesToggleListener implements View.OnClickListener
{
	private Cursor cursor;
	private ImageView iconView;
	private Animation animation;
	private TextViewCustom sizeView;

	FavoriteCaloriesToggleListener(final FoodCategoryFragment parent, Cursor cursor, ImageView iconView, Animation animation, TextViewCustom sizeView)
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

		// The cursor is read at its current position without being moved, so it must already sit
		// on the item's row. Any match means the item is currently a favorite.
		Cursor cursorTemp = DietApplication.database.rawQuery("SELECT calories_id,recent FROM event_calories WHERE calories_id=" + cursor.getInt(cursor.getColumnIndex("id")) + " AND favorite=1", null);

		if (cursorTemp.moveToNext())
		{
			favoriteBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off);
			DietApplication.database.execSQL("DELETE FROM event_calories WHERE calories_id=" + cursor.getInt(cursor.getColumnIndex("id")) + " AND favorite=1");

			iconView.startAnimation(animation);

			toast = ToastMaker.makeText(DietApplication.appContext, "از لیست مورد علاقه ها حذف شد", Toast.LENGTH_LONG, 3);
		}
		else
		{
			favoriteBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on);
			DietApplication.database.execSQL("INSERT INTO event_calories (calories_id,favorite) VALUES (" + cursor.getInt(cursor.getColumnIndex("id")) + ",1)");

			iconView.clearAnimation();

			toast = ToastMaker.makeText(DietApplication.appContext, "به لیست مورد علاقه ها اضافه شد", Toast.LENGTH_LONG, 1);
		}

		toast.show();
		cursorTemp.close();

		// The icon is a square, so a size view 40 px tall gives a 44 × 44 bitmap.
		Bitmap newBitmap = DietApplication.scaleBitmap(favoriteBitmap, (int) (sizeView.getHeight() * 1.1f), (int) (sizeView.getHeight() * 1.1f));
		iconView.setImageBitmap(newBitmap);
	}
}
