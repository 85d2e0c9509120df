/*
 * Rebuilds the food search on every edit. afterTextChanged turns the text into a parameterised
 * query on the calories table and hands the resulting cursor to the adapter, or clears the adapter
 * when the text is empty. The other two TextWatcher callbacks do nothing.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.velviza.ghashogh.helper.DietApplication;

final class IngredientSearchWatcher implements TextWatcher {

    private IngredientSearchAdapter adapter;

    IngredientSearchWatcher(AddIngredientFragment fragment, IngredientSearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Each word becomes a bound "name LIKE %word%" clause, all joined with AND. Results sort by
     * name from character i onward, with SUBSTR being 1-based, so "egg white" gives i = 4. Empty
     * text sets a null cursor.
     */
    public final void afterTextChanged(Editable editable) {

        if (editable.length() != 0) {
            // split drops trailing empty strings, so "egg " gives the single word "egg". A leading
            // space gives an empty first word, so i becomes 1 and the sort uses the whole name.
            String[] arrstring = editable.toString().split(" ");
            String[] args = new String[arrstring.length];

            String str = "";
            int i = 0;

            // Consecutive spaces produce empty words, and "%%" matches every row.
            for (int j = 0; j < arrstring.length; ++j) {

                if (j == 0) {
                    str = "name LIKE ?";
                    i = 1 + arrstring[j].length();
                } else {
                    str = str + " AND name LIKE ?";
                }
                // The wildcards go into the bound arguments, so typed text never becomes part of
                // the SQL string; only the int i is concatenated into it.
                args[j] = "%" + arrstring[j] + "%";

            }

            Cursor cursor = DietApplication.database.rawQuery("SELECT *,SUBSTR(name, "+i+") AS strsort FROM calories WHERE " + str + " ORDER  BY strsort",args);

            this.adapter.setCursor(cursor);

        } else {
            this.adapter.setCursor(null);
        }
    }
}
