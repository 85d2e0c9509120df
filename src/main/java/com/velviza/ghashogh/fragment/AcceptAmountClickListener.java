/*
 * Saves the serving count typed in the amount dialog into the current meal of the fragment's day,
 * then closes the dialog and the fragment stack. A meal is one column of the diet table, named by
 * fragment.mealKey, that holds a comma-separated list of "1 kitchenId count category" entries.
 * When fragment.replaceEntry is false the new entry is appended; otherwise the entry at
 * fragment.entryIndex is overwritten. After writing, the meal adapter is told to redraw and
 * refresh its summary, and every back-stack entry is popped.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Built by DialogAddClickListener for each amount dialog it opens; it keeps the fragment whose
 * mealKey, day, replaceEntry, entryIndex and mealAdapter fields steer the write.
 */
final class AcceptAmountClickListener implements View.OnClickListener {
    private KitchenListFragment fragment;
    private TextInputLayoutCustom servingsInput;
    /**
     * Written as the second field of every entry this listener saves.
     */
    private int kitchenId;
    private Dialog amountDialog;

    AcceptAmountClickListener(KitchenListFragment fragment, TextInputLayoutCustom servingsInput, int kitchenId, Dialog amountDialog) {
        this.fragment = fragment;
        this.servingsInput = servingsInput;
        this.kitchenId = kitchenId;
        this.amountDialog = amountDialog;
    }

    @Override
    public void onClick(View v) {
        // An empty or non-positive amount only shows a toast; the dialog stays open. The field
        // takes digits only, and an amount of more than nine digits, which may not fit an int, is
        // refused the same way.
        if (servingsInput.getEditText().getText().toString().length() > 0 && servingsInput.getEditText().getText().toString().length() < 10) {
            // Nine digits at most always fit an int, so this parse cannot overflow.
            if (Integer.parseInt(servingsInput.getEditText().getText().toString()) > 0) {
                // The column name and day are joined straight into the SQL text, so mealKey must
                // be a real column of the diet table.
                Cursor c = DietApplication.database.rawQuery("SELECT " + fragment.mealKey + " FROM diet WHERE day=" + fragment.day, null);
                // Parsed as a float, so the stored count carries a decimal point: typing "2"
                // stores "2.0".
                float count = Float.parseFloat(servingsInput.getEditText().getText().toString());
                // Runs once per diet row for the day; if no row exists nothing is written, yet the
                // dialog still closes below.
                while (c.moveToNext()) {
                    // Days up to the adapter's last day get 2 and later days get 1; with last day
                    // 5, day 3 gives 2 and day 7 gives 1.
                    int category = fragment.day <= fragment.mealAdapter.getLastDay() ? 2 : 1;
                    // With kitchenId 12, count 2 and category 2 this gives "1 12 2.0 2".
                    String newItem = 1 + " " + kitchenId + " " + count + " " + category;

                    String value = "";
                    // A stored "0" is handled the same as an empty meal, so it is never kept in
                    // front of the first real entry.
                    if (!c.getString(0).equals("0"))
                        value = c.getString(0);

                    if (!fragment.replaceEntry) {
                        // Appending to "1 5 1.0 1" gives "1 5 1.0 1,1 12 2.0 2"; an empty meal
                        // gets the new entry alone, with no leading comma.
                        if (value.length() > 0)
                            DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + value + "," + newItem + "' WHERE day=" + fragment.day);
                        else
                            DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + newItem + "' WHERE day=" + fragment.day);
                    } else {
                        // replace the entry at entryIndex, keep the others
                        String[] split = value.split(",");
                        // If entryIndex is past the last entry, nothing is replaced and the list is
                        // written back unchanged.
                        String res = null;
                        for (int i = 0; i < split.length; i++) {
                            String item;
                            // With "a,b,c" and entryIndex 1 the result is "a,<new entry>,c"; the
                            // order of the other entries is kept.
                            if (i != fragment.entryIndex)
                                item = split[i];
                            else
                                item = "1 " + kitchenId + " " + count + " " + category;
                            // Puts a comma only between items, never before the first.
                            if (res == null)
                                res = item;
                            else
                                res += "," + item;
                        }
                        // An empty meal with entryIndex other than 0 leaves res empty, so no update
                        // runs.
                        if (res.length() > 0)
                            DietApplication.database.execSQL("UPDATE diet SET " + fragment.mealKey + "='" + res + "' WHERE day=" + fragment.day);
                    }
                }
                // The cursor is closed only after the loop, because every row it returns is
                // handled inside the loop.
                c.close();
                amountDialog.dismiss();

                // The adapter is refreshed after the update so the list reads the new meal value.
                fragment.mealAdapter.notifyDataSetChanged();
                fragment.mealAdapter.refreshSummary();

                FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
                // popBackStack only queues a pop, so the count does not drop while this loop runs
                // and one pop is queued for each entry.
                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }
            } else {
                // A value of zero, such as "0" or "000", lands here and the dialog stays open.
                ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
            }
        } else {
            ToastMaker.makeText(DietApplication.appContext, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG, 6).show();
        }
    }
}
