package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.DietSyncManager;

/**
 * Saves the typed amount of the food at the cursor's current row into one day's meal column, logs
 * it as an event, syncs that day and closes the dialog.
 */
final class FoodEntryClickListener implements View.OnClickListener
{
	private FoodCategoryFragment owner;
	private TextInputLayoutCustom input;
	private int[] units;
	private Cursor cursor;
	private Dialog dialog;

	FoodEntryClickListener(FoodCategoryFragment owner, TextInputLayoutCustom input, int[] units, Cursor cursor, Dialog dialog)
	{
		this.owner = owner;
		this.input = input;
		this.units = units;
		this.cursor = cursor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		// Only a non-empty amount above zero, of at most nine digits so that it fits an int, is
		// saved; otherwise a toast is shown and nothing changes.
		if (input.getEditText().getText().toString().length() > 0 && input.getEditText().getText().toString().length() < 10 && Integer.parseInt(input.getEditText().getText().toString()) > 0)
		{
			// Get meal column value
			Cursor cursorMealEntities = DietApplication.database.rawQuery("SELECT " + owner.mealType + " FROM diet WHERE day=" + owner.day, null);

			// Amount entered by the user
			float entityFoodGram = Float.parseFloat(input.getEditText().getText().toString());

			while (cursorMealEntities.moveToNext())
			{
				// Amounts in unit 0 are stored divided by 100
				if (units[0] == 0) entityFoodGram = entityFoodGram / 100f;

				// 2 for days up to the parent's current day, 1 for later days
				int futureOrPast;
				if (owner.day <= owner.mealAdapter.getLastDay()) futureOrPast = 2;
				else futureOrPast = 1;

				// Entry: food id, unit, amount and day flag
				String databaseEntry = cursor.getInt(cursor.getColumnIndex("id")) + " " + units[0] + " " + entityFoodGram + " " + futureOrPast;

				// Insert calories to meal row column
				String currentEntities = cursorMealEntities.getString(0);
				// "0" marks an empty meal column, so it is cleared to avoid a leading comma.
				if (currentEntities.equals("0")) currentEntities = "";

				// Without replaceEntry the entry goes at the end of the comma-separated list; with
				// it, the entry at entryIndex is replaced and the rest keep their order.
				if (!owner.replaceEntry)
				{
					// Insert into database
					if (currentEntities.length() > 0)
						DietApplication.database.execSQL("UPDATE diet SET " + owner.mealType + "='" + currentEntities + "," + databaseEntry + "' WHERE day=" + owner.day);
					else
						DietApplication.database.execSQL("UPDATE diet SET " + owner.mealType + "='" + databaseEntry + "' WHERE day=" + owner.day);
				}
				else
				{
					// An empty column splits into one empty element, so entryIndex 0 still gets
					// replaced.
					String[] currentMeals = currentEntities.split(",");
					String temp = null;

					for (int index = 0; index < currentMeals.length; index++)
					{
						String databaseElement;

						if (index == owner.entryIndex)
							// Update given index
							databaseElement = cursor.getInt(cursor.getColumnIndex("id")) + " " + units[0] + " " + entityFoodGram + " " + futureOrPast;
						else
							// Preserve other indices
							databaseElement = currentMeals[index];

						// temp stays null until the first element, so no leading comma is written.
						if (temp == null) temp = databaseElement;
						else temp = temp + "," + databaseElement;
					}

					// Insert into database
					if (temp.length() > 0)
						DietApplication.database.execSQL("UPDATE diet SET " + owner.mealType + "='" + temp + "' WHERE day=" + owner.day);
				}
			}

			// Close previous cursor
			cursorMealEntities.close();

			// Insert event
			DietApplication.database.execSQL("INSERT INTO event_calories (calories_id,qty,recent,unit) VALUES (" + cursor.getInt(cursor.getColumnIndex("id")) + "," + entityFoodGram + ",1," + units[0] + ")");

			// Sync the updated day
			(new DietSyncManager(owner.getActivity())).syncDiet(owner.day);

			// Close dialog and update food entry fragment
			dialog.dismiss();
			owner.mealAdapter.notifyDataSetChanged();
			owner.mealAdapter.refreshSummary();
			// popBackStack is queued rather than run at once, so the count stays fixed during the
			// loop and one pop is queued per entry, clearing the back stack.
			android.support.v4.app.FragmentManager supportFragmentManager = owner.getActivity().getSupportFragmentManager();
			for (int i = 0; i < supportFragmentManager.getBackStackEntryCount(); i++)
			{
				supportFragmentManager.popBackStack();
			}
		}
		else
		{
			ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
		}
	}
}
