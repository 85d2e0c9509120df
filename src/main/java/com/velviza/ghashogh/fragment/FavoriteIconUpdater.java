/*
 * Sets the first favorite icon of an exercise once the text view has been laid out, because the
 * icon is sized from that view's height, which is zero before layout. On its first call the
 * listener removes itself so it runs once. It then moves the cursor to its first row and checks
 * event_exercise for a favorite row. A favorite shows the on image. Otherwise the off image is
 * shown and the animation started.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.DietApplication;

final class FavoriteIconUpdater implements ViewTreeObserver.OnGlobalLayoutListener
{
	private TextViewCustom textView;
	private Cursor cursor;
	private ImageView iconView;
	private Animation animation;

	FavoriteIconUpdater(final FoodCategoryFragment parent, TextViewCustom textView, Cursor cursor, ImageView iconView, Animation animation)
	{
		this.textView = textView;
		this.cursor = cursor;
		this.iconView = iconView;
		this.animation = animation;
	}

	@Override
	public void onGlobalLayout()
	{
		textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		cursor.moveToFirst();

		Cursor cursorTemp = DietApplication.database.rawQuery("SELECT exercise_id FROM event_exercise WHERE exercise_id=" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + " AND favorite=1", null);

		Bitmap iconBitmap;

		// Any matching row counts as a favorite, however many there are.
		if (cursorTemp.getCount() > 0)
		{
			iconBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on);
		}
		else
		{
			iconBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off);
			iconView.startAnimation(animation);
		}

		cursorTemp.close();

		// The bitmap is a square 1.1 times the text height, so 30 px gives 33 px.
		Bitmap newBitmap = DietApplication.scaleBitmap(iconBitmap, (int) (textView.getHeight() * 1.1f), (int) (textView.getHeight() * 1.1f));
		iconView.setImageBitmap(newBitmap);
	}
}
