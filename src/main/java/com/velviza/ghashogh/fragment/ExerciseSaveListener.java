/*
 * Saves an exercise entry for the fragment's current day and meal column, then refreshes the
 * screen and closes it. The entry is stored as the text "id time type" inside that column of the
 * diet row, where events are joined by commas and "0" means none. The entry is either appended or,
 * when the fragment is editing, written over the event at entryIndex. A row is also inserted into
 * event_exercise, the day is synced, the dialog is dismissed, the adapter is refreshed and the
 * back stack is popped. The parent's mealType, day, replaceEntry, entryIndex and mealAdapter must
 * be set before the click.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.velviza.ghashogh.helper.DietApplication;

final class ExerciseSaveListener implements View.OnClickListener
{
	private FoodCategoryFragment parentFragment;
	private TextInputLayoutCustom inputLayout;
	private Cursor cursor;
	private Dialog dialog;

	ExerciseSaveListener(final FoodCategoryFragment parent, TextInputLayoutCustom inputLayout, Cursor cursor, Dialog dialog)
	{
		parentFragment = parent;
		this.inputLayout = inputLayout;
		this.cursor = cursor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// More than nine digits may not fit an int, so they are refused with the toast.
		if (inputLayout.getEditText().getText().toString().length() > 0 && inputLayout.getEditText().getText().toString().length() < 10 && Integer.parseInt(inputLayout.getEditText().getText().toString()) > 0)
		{
			// The loop body below runs once for each row this query returns for the day.
			Cursor dietCursor = DietApplication.database.rawQuery("SELECT " + parentFragment.mealType + " FROM diet WHERE day=" + parentFragment.day, null);

			float exerciseTime = Float.parseFloat(inputLayout.getEditText().getText().toString());

			while (dietCursor.moveToNext())
			{
				int type;
				// Type 2 marks a day at or before the adapter's last day, and type 1 marks a later
				// one.
				if (parentFragment.day <= parentFragment.mealAdapter.getLastDay())
				{
					type = 2;
				}
				else
				{
					type = 1;
				}

				// The time is a float, so exercise id 12 with 30 minutes on type 1 becomes "12
				// 30.0 1".
				String event = cursor.getInt(cursor.getColumnIndex("exercise_id")) + " " + exerciseTime + " " + type;

				String existingEvents = "";
				// A stored "0" means no events. It is turned into an empty list so the first
				// appended event gets no leading comma.
				if (dietCursor.getString(0).equals("0"))
				{
					existingEvents = "";
				}
				else
				{
					existingEvents = dietCursor.getString(0);
				}

				if (!parentFragment.replaceEntry)
				{
					if (existingEvents.length() > 0)
					{
						DietApplication.database.execSQL("UPDATE diet SET " + parentFragment.mealType + "='" + existingEvents + "," + event + "' WHERE day=" + parentFragment.day);
					}
					else
					{
						DietApplication.database.execSQL("UPDATE diet SET " + parentFragment.mealType + "='" + event + "' WHERE day=" + parentFragment.day);
					}
				}
				else
				{
					// Replaces only the event at entryIndex; if entryIndex is outside the list, the
					// column is rewritten unchanged.
					String[] exercises = existingEvents.split(",");

					String rawData;
					String newEvents = null;

					for (int i = 0; i < exercises.length; i++)
					{
						// the entry at the edited position is replaced by the new event
						if (i == parentFragment.entryIndex)
						{
							rawData = cursor.getInt(cursor.getColumnIndex("exercise_id")) + " " + exerciseTime + " " + type;
						}
						else
						{
							rawData = exercises[i];
						}

						if (newEvents == null)
						{
							newEvents = rawData;
						}
						else
						{
							newEvents += "," + rawData;
						}
					}

					// An empty column splits into one empty string, so unless entryIndex is 0 the
					// result is empty and nothing is written.
					if (newEvents.length() > 0)
					{
						DietApplication.database.execSQL("UPDATE diet SET " + parentFragment.mealType + "='" + newEvents + "' WHERE day=" + parentFragment.day);
					}
				}
			}

			dietCursor.close();

			//add to event_exercise
			DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,exercise_time,recent) VALUES (" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + "," + exerciseTime + ",1)");

			new DietSyncManager(parentFragment.getActivity()).syncDiet(parentFragment.day);

			dialog.dismiss();

			parentFragment.mealAdapter.notifyDataSetChanged();
			parentFragment.mealAdapter.refreshSummary();

			//pop all fragments off the back stack
			FragmentManager fragmentManager = parentFragment.getActivity().getSupportFragmentManager();

			// popBackStack only queues the pop, so the count stays fixed during the loop and one
			// pop is queued per entry.
			for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++)
			{
				fragmentManager.popBackStack();
			}
		}
		else
		{
			ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
		}
	}
}
