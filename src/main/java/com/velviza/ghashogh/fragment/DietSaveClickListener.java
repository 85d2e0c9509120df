package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Saves the entered amount for the cursor's exercise into the meal column of the day's diet row.
 * It also logs the amount in event_exercise, closes the dialog and refreshes the diary.
 */
final class DietSaveClickListener implements View.OnClickListener {

    private FoodHistoryFragment fragment;
    private TextInputLayoutCustom dialogEditText1;
    private Cursor cursor;
    private Dialog dialog;

    DietSaveClickListener(FoodHistoryFragment fragment2, TextInputLayoutCustom dialogEditText12, Cursor cursor2, Dialog dialog2) {
        fragment = fragment2;
        dialogEditText1 = dialogEditText12;
        cursor = cursor2;
        dialog = dialog2;

    }

    @Override
    public void onClick(View view) {
        // The text must parse as an int above zero here, although it is read as a float below.
        // More than nine digits may not fit an int, so they are refused with the toast.
        if (dialogEditText1.getEditText().getText().toString().length() > 0 && dialogEditText1.getEditText().getText().toString().length() < 10 && Integer.parseInt(dialogEditText1.getEditText().getText().toString()) > 0) {
            Cursor cursor2 = DietApplication.database.rawQuery("SELECT " + fragment.mealKey + " FROM diet WHERE day=" + fragment.day, null);
            float weight = Float.parseFloat(dialogEditText1.getEditText().getText().toString());
            while (cursor2.moveToNext()) {
                String str;
                // Days up to the diary's current day get type 2, and later days get type 1.
                int activityType = fragment.day <= fragment.mealAdapter.getSelectedPosition() ? 2 : 1;
                int activityId = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                // entries are stored comma-separated, each as "id time type"
                str = activityId + " " + weight + " " + activityType;
                // A stored "0" stands for an empty column.
                String activitiesId = cursor2.getString(0).equals("0") ? "" : cursor2.getString(0);
                if (!fragment.replaceEntry) {
                    // Without replaceEntry the new entry is appended after the existing ones, or
                    // becomes the only one.
                    DietApplication.database.execSQL((activitiesId.length() > 0 ? "UPDATE diet SET " + fragment.mealKey + "='" + activitiesId + "," + str + "'" : "UPDATE diet SET " + fragment.mealKey + "='" + str + "'") + " WHERE day=" + fragment.day);
                } else {
                    // replace the entry being edited, keep the others
                    String[] activityIds = activitiesId.split(",");
                    String str2 = null;
                    for (int i = 0; i < activityIds.length; i++) {
                        // Only the entry at entryIndex is replaced. "5 30.0 2,7 10.0 1" with
                        // entryIndex 1 becomes "5 30.0 2,<new>". If entryIndex is out of range,
                        // the list is rewritten unchanged.
                        str2 = i == fragment.entryIndex ? str2 == null ? str : str2 + "," + str : str2 == null ? activityIds[i] : str2 + "," + activityIds[i];
                    }
                    // An empty column splits into one "" entry, so an entryIndex other than 0
                    // yields "" and no update runs.
                    if (str2.length() > 0) {
                        DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + str2 + "' WHERE day=" + fragment.day);
                    }
                }
            }
            cursor2.close();

            // The entered amount goes into exercise_time, marked as recent.
            DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,exercise_time,recent) VALUES (" + cursor.getInt(cursor.getColumnIndex("exercise_id")) + "," + weight + ",1)");

            fragment.hideKeyboard();
            dialog.dismiss();
            fragment.mealAdapter.notifyDataSetChanged();
            fragment.mealAdapter.refreshSummary();

            android.support.v4.app.FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        } else {
            ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
        }
    }

}
