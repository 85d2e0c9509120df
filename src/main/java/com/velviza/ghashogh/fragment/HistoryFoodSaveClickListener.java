/*
 * Handles the accept click of a food dialog. It validates the typed amount, encodes one entry for
 * the chosen food, and writes it into the diet row for the fragment's day, either appending it or
 * replacing the entry at entryIndex. It then logs the food in event_calories as recent, hides the
 * keyboard, closes the dialog, refreshes the meal adapter and pops every back stack entry. The
 * cursor must still be on the food's row, and unitFlags[0] must hold the chosen unit id.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Saves the chosen food into the day's meal column in diet and records it as a recent event.
 */
final class HistoryFoodSaveClickListener implements View.OnClickListener
{
	private FoodHistoryFragment fragment;
	private TextInputLayoutCustom input;
	private int[] unitFlags;
	private Cursor cursor;
	private Dialog dialog;
	
	HistoryFoodSaveClickListener(FoodHistoryFragment fragment, TextInputLayoutCustom input, int[] unitFlags, Cursor cursor, Dialog dialog)
	{
		this.fragment = fragment;
		this.input = input;
		this.unitFlags = unitFlags;
		this.cursor = cursor;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// Accepts only a non-empty whole number above zero, of at most nine digits so that it fits
		// an int; anything else shows a toast and saves nothing.
		if (input.getEditText().getText().toString().length() > 0 && input.getEditText().getText().toString().length() < 10 && Integer.parseInt(input.getEditText().getText().toString()) > 0)
		{
			// Only the meal column for the day is selected. If no diet row matches, the loop never
			// runs and only the event insert happens.
			Cursor cursorDiet = DietApplication.database.rawQuery("SELECT " + fragment.mealKey + " FROM diet WHERE day=" + fragment.day, null);
			// The amount is parsed as a float although the check used parseInt, so the gram
			// division can produce fractions.
			float qty = Float.parseFloat(input.getEditText().getText().toString());
			while (cursorDiet.moveToNext())
			{
				// Grams are stored per 100: entering 250 with unit code 0 gives qty 2.5.
				if (unitFlags[0] == 0)
					qty /= 100;
				
				int type;
				
				// Days up to the diary's selected position get type 2, later days type 1.
				if (fragment.day <= fragment.mealAdapter.getLastDay())
					type = 2;
				else type = 1;
				
				// Each meal cell holds comma-separated "id unit qty type" entries
				String entry = cursor.getInt(cursor.getColumnIndex("id")) + " " + unitFlags[0] + " " + qty + " " + type;
				
				String oldValue;
				
				// "0" marks an empty meal cell, so it is treated as no previous entries.
				if (cursorDiet.getString(0).equals("0"))
					oldValue = "";
				else oldValue = cursorDiet.getString(0);
				
				// Without replaceEntry the new entry is appended; with it, the entry at
				// entryIndex is replaced and the others are kept in order.
				if (!fragment.replaceEntry)
				{
					if (oldValue.length() > 0)
						DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + oldValue + "," + entry + "' WHERE day=" + fragment.day);
					else DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + entry + "' WHERE day=" + fragment.day);
				}
				else
				{
					String newString = null;
					// An empty cell splits into one empty string, which leaves newString empty and
					// skips the update.
					String[] entries = oldValue.split(",");
					// Example: with the old value "5 0 1.0 2,9 7 2.0 1" and entryIndex 1, the
					// first entry is kept and the new one takes second place. An entryIndex past
					// the end rewrites the same string unchanged.
					for (int i = 0; i < entries.length; i++)
					{
						String thisEntry;
						if (i == fragment.entryIndex)
							thisEntry = cursor.getInt(cursor.getColumnIndex("id")) + " " + unitFlags[0] + " " + qty + " " + type;
						else thisEntry = entries[i];
						
						if (newString == null)
							newString = thisEntry;
						else newString += "," + thisEntry;
					}
					
					if (newString.length() > 0)
						DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + newString + "' WHERE day=" + fragment.day);
				}
			}
			
			cursorDiet.close();
			// recent=1 makes this food appear in the recent list (mode 0); qty is the stored
			// value, so per 100 for grams.
			DietApplication.database.execSQL("INSERT INTO event_calories (calories_id,qty,recent,unit) VALUES (" + cursor.getInt(cursor.getColumnIndex("id")) + "," + qty + ",1," + unitFlags[0] + ")");
			fragment.hideKeyboard();
			dialog.dismiss();
			// The meal adapter is refreshed only after the diet write and the event insert, so its
			// redraw happens on the saved data.
			fragment.mealAdapter.notifyDataSetChanged();
			fragment.mealAdapter.refreshSummary();
			
			android.support.v4.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
			// popBackStack is asynchronous, so the count does not drop during the loop and one pop
			// is queued for each entry.
			for (int i = 0; i < fm.getBackStackEntryCount(); i++)
				fm.popBackStack();
		}
		else ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
	}
}
