/*
 * Sets the favorite icon in the exercise dialog once its name label has been laid out. On the
 * first global layout it unregisters itself and reads exercise_id from the first row of the
 * supplied cursor. It then looks in event_exercise for a row for that exercise marked favorite=1.
 * A match shows the filled icon; otherwise the empty icon is shown and the scale animation plays
 * on it. Either bitmap is scaled to 110% of the label height, for example 40 px becomes 44 px
 * square.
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

final class FavoriteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private TextViewCustom label;
	private Cursor cursor;
	private ImageView favoriteIcon;
	private Animation animation;
	
	FavoriteLayoutListener(FoodHistoryFragment fragment, TextViewCustom label, Cursor cursor, ImageView favoriteIcon, Animation animation)
	{
		this.label = label;
		this.cursor = cursor;
		this.favoriteIcon = favoriteIcon;
		this.animation = animation;
	}
	
	@Override
	public void onGlobalLayout()
	{
		// Layout passes repeat, so the listener removes itself first to make the query and
		// decoding run only once.
		label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		// The shared cursor is repositioned here because it is handed over unmoved, and other
		// listeners may have moved it.
		cursor.moveToFirst();
		Cursor cursorEvent = DietApplication.database.rawQuery("SELECT exercise_id FROM event_exercise WHERE exercise_id=" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + " AND favorite=1", null);
		Bitmap icon;
		if (cursorEvent.getCount() > 0)
			icon = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on);
		else
		{
			icon = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off);
			favoriteIcon.startAnimation(animation);
		}
		cursorEvent.close();
		// Size the icon to match the label's height once it is laid out
		icon = DietApplication.scaleBitmap(icon, (int)(label.getHeight() * 1.1f), (int)(label.getHeight() * 1.1f));
		favoriteIcon.setImageBitmap(icon);
	}
}
