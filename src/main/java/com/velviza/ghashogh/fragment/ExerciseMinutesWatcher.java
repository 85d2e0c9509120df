/*
 * Watches a minutes field and shows the calories an exercise burns in that time. It reads the rate
 * from the first row of a cursor and today's weight from preferences.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;

final class ExerciseMinutesWatcher implements TextWatcher
{
	private Cursor cursor;
	private TextViewCustom resultView;

	ExerciseMinutesWatcher(final FoodCategoryFragment parent, Cursor cursor, TextViewCustom totalView)
	{
		this.cursor = cursor;
		this.resultView = totalView;
	}

	@Override
	public void beforeTextChanged(CharSequence ignoredCharSequence, int ignoredInt1, int ignoredInt2, int ignoredInt3)
	{
	}

	@Override
	public void onTextChanged(CharSequence ignoredCharSequence, int ignoredInt1, int ignoredInt2, int ignoredInt3)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// Empty or non-positive input shows 0. Text that is not a number makes parseFloat throw.
		if (editable.length() > 0 && Float.parseFloat(editable.toString()) > 0)
		{
			cursor.moveToFirst();
			// The result is rate × weight × minutes / 60, formatted to at most two decimals. For
			// example, rate 8, weight 70 and 30 minutes give 8 × 70 × 0.5 = 280.
			resultView.setText(new DecimalFormat("#.##").format(cursor.getFloat(cursor.getColumnIndex("exercise_metabolism")) * DietApplication.prefs.getFloat("user_weight_today", 0) * (Float.parseFloat(editable.toString()) / 60f)));
		}
		else
		{
			resultView.setText("0");
		}
	}
}
