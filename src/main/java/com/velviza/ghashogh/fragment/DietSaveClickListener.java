/*
 * Saves an exercise with its minutes into the current day's meal column of the diet table and logs
 * it in event_exercise. The minutes text is checked, and an entry is built from the exercise id,
 * the minutes and a type. The entry is appended to the column's comma-separated list, or swapped
 * in at fragment.entryIndex when fragment.replaceEntry is set. Afterwards the dialog is closed,
 * the meal adapter and its summary are refreshed and the back stack is emptied. The fragment's
 * mealKey, day, replaceEntry and entryIndex must be set before the click.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

final class DietSaveClickListener implements View.OnClickListener {

    private FoodHistoryFragment fragment;
    private TextInputLayoutCustom minutesInput;
    private Cursor cursor;
    private Dialog dialog;

    DietSaveClickListener(FoodHistoryFragment fragment, TextInputLayoutCustom minutesInput, Cursor cursor, Dialog dialog) {
        this.fragment = fragment;
        this.minutesInput = minutesInput;
        this.cursor = cursor;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        // The text must parse as an int above zero here, although it is read as a float below.
        // More than nine digits may not fit an int, so they are refused with the toast.
        if (minutesInput.getEditText().getText().toString().length() > 0 && minutesInput.getEditText().getText().toString().length() < 10 && Integer.parseInt(minutesInput.getEditText().getText().toString()) > 0) {
            Cursor dietCursor = DietApplication.database.rawQuery("SELECT " + fragment.mealKey + " FROM diet WHERE day=" + fragment.day, null);
            // As a float the minutes print with a decimal part, so 30 is stored as "30.0" and an
            // entry reads like "12 30.0 2".
            float minutes = Float.parseFloat(minutesInput.getEditText().getText().toString());
            while (dietCursor.moveToNext()) {
                String entry;
                // Day 5 with a last day of 7 gives type 2; day 8 gives type 1.
                int activityType = fragment.day <= fragment.mealAdapter.getLastDay() ? 2 : 1;
                int activityId = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                // entries are stored comma-separated, each as "id time type"
                entry = activityId + " " + minutes + " " + activityType;
                // A stored "0" counts as an empty meal, so nothing is kept before the new entry.
                String existingEntries = dietCursor.getString(0).equals("0") ? "" : dietCursor.getString(0);
                if (!fragment.replaceEntry) {
                    // Without replaceEntry the new entry is appended after the existing ones, or
                    // becomes the only one.
                    DietApplication.database.execSQL((existingEntries.length() > 0 ? "UPDATE diet SET " + fragment.mealKey + "='" + existingEntries + "," + entry + "'" : "UPDATE diet SET " + fragment.mealKey + "='" + entry + "'") + " WHERE day=" + fragment.day);
                } else {
                    // replace the entry being edited, keep the others
                    String[] entries = existingEntries.split(",");
                    // Example: "3 10.0 1,4 20.0 1" with entryIndex 1 becomes "3 10.0 1,12 30.0 2";
                    // an entryIndex outside the list leaves the entries as they were.
                    String newEntries = null;
                    for (int i = 0; i < entries.length; i++) {
                        newEntries = i == fragment.entryIndex ? newEntries == null ? entry : newEntries + "," + entry : newEntries == null ? entries[i] : newEntries + "," + entries[i];
                    }
                    // With no existing entries the split yields one empty string, so only
                    // entryIndex 0 produces text; any other index leaves newEntries empty and no
                    // update runs.
                    if (newEntries.length() > 0) {
                        DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + newEntries + "' WHERE day=" + fragment.day);
                    }
                }
            }
            dietCursor.close();

            // Runs even when no diet row matched the day.
            DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,exercise_time,recent) VALUES (" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + "," + minutes + ",1)");

            fragment.hideKeyboard();
            dialog.dismiss();
            fragment.mealAdapter.notifyDataSetChanged();
            fragment.mealAdapter.refreshSummary();

            android.support.v4.app.FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            // popBackStack only queues a pop, so the count stays fixed during the loop and one pop
            // is queued per back-stack entry.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        } else {
            ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
        }
    }

}
