package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.DietSyncManager;

/**
 * Confirms the quick-add dialog. It writes the typed calories into the fragment's meal column for
 * its day, syncs that day, then refreshes the day adapter.
 */
final class AddFoodConfirmListener implements View.OnClickListener {
    private TextInputLayoutCustom input;
    private Dialog dialog;
    private AddFoodScreenFragment fragment;

    AddFoodConfirmListener(AddFoodScreenFragment fragment, TextInputLayoutCustom input, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty text, a value of zero or less, or more than nine digits (which may not fit in an
        // int) only shows a toast.
        if (input.getEditText().getText().toString().length() > 0 && input.getEditText().getText().toString().length() < 10 && Integer.parseInt(input.getEditText().getText().toString()) > 0) {
            String sql = "SELECT " + fragment.columnName + " FROM diet WHERE day=" + fragment.day;
            Cursor cursor = DietApplication.database.rawQuery(sql, null);

            float totalCalories = Float.parseFloat(input.getEditText().getText().toString());
            while (cursor.moveToNext()) {
                // A stored "0" means the column holds no entries, so it is treated as empty.
                String value = cursor.getString(0).equals("0") ? "" : cursor.getString(0);
                // The flag is "2" when the day is at or before the adapter's selected position,
                // otherwise "1". Typing 250 gives the entry "0 250.0 2".
                String status = fragment.day <= fragment.mealAdapter.getLastDay() ? "2" : "1";
                String fixValue = "0 " + totalCalories + " " + status;

                // Without replaceEntry one entry is appended after a comma. With it, only the entry
                // at entryIndex is rewritten.
                if (!fragment.replaceEntry) {
                    if (value.length() > 0)
                        DietApplication.database.execSQL("UPDATE diet SET " + fragment.columnName + "='" + value + "," + fixValue + "' WHERE day=" + fragment.day);
                    else
                        DietApplication.database.execSQL("UPDATE diet SET " + fragment.columnName + "='" + fixValue + "' WHERE day=" + fragment.day);
                } else {
                    // replace only the entry at entryIndex in the comma separated list
                    String allUpdate = null;
                    // Example: "a,b,c" with entryIndex 1 becomes "a,<new entry>,c". If entryIndex is
                    // past the end, the list is written back unchanged.
                    String[] values = value.split(",");
                    for (int i = 0; i < values.length; i++) {
                        String singleUpdate;
                        if (i == fragment.entryIndex)
                            singleUpdate = fixValue;
                        else
                            singleUpdate = values[i];

                        if (allUpdate == null)
                            allUpdate = singleUpdate;
                        else
                            allUpdate += "," + singleUpdate;
                    }

                    // An empty column splits to [""]. With entryIndex 0 it becomes the new entry;
                    // otherwise the result is empty and nothing is written.
                    if (allUpdate.length() > 0)
                        DietApplication.database.execSQL("UPDATE diet SET " + fragment.columnName + "='" + allUpdate + "' WHERE day=" + fragment.day);
                }

                // Sync runs once for each row the day query returned.
                new DietSyncManager(fragment.getActivity()).syncDiet(fragment.day);
            }

            cursor.close();
            dialog.dismiss();

            fragment.mealAdapter.notifyDataSetChanged();
            fragment.mealAdapter.refreshSummary();

            FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) manager.popBackStack();
        } else
            ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
    }

}
