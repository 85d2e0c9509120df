/*
 * Checks KitchenAdapter's lock rule inside a Robolectric-built DietKitchenActivity. Two recipes
 * are first added to category '0' of the kitchen table. For each check the adapter loads a
 * category and binds every row into one reused holder, reading each row's padlock visibility and
 * clickability. The "accessibility_kitchen" preference is switched off, then on, between loads, to
 * show that the rows follow it without a new adapter or holder.
 */
package com.velviza.ghashogh.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.DietKitchenActivity;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The kitchen lock: without the kitchen purchase only the first built-in recipe of a category opens. */
@RunWith(RobolectricTestRunner.class)
public class KitchenLockTest {

    /** "locked" or "open" for each row of the category, binding every row into the same holder. */
    private static String rows(KitchenAdapter adapter, RecyclerView.ViewHolder holder, int category) {
        adapter.loadKitchens(category);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row goes through the same holder, so a bind must undo what the previous row's
            // bind set, such as a padlock left visible.
            adapter.bindViewHolder(holder, i);
            boolean padlock = holder.itemView.findViewById(R.id.imgLockKitchen).getVisibility() == View.VISIBLE;
            boolean clickable = holder.itemView.findViewById(R.id.linlayParentKitchen).isClickable();
            // A row counts as locked only when the padlock shows and the row is not clickable, and
            // as open only in the reverse case. Any other mix is spelled out with both flags, so a
            // failed assert shows which one is off.
            rows.append(padlock == !clickable ? (padlock ? "locked " : "open ") : "padlock " + padlock + " clickable " + clickable + " ");
        }
        return rows.toString().trim();
    }

    @Test
    public void builtInRowsAfterTheFirstLockedUntilKitchenBought() {
        DietKitchenActivity activity = Robolectric.setupActivity(DietKitchenActivity.class);
        for (String title : new String[]{"املت", "کوکو سبزی"}) {
            // Category '0' is the user's own list that rows(adapter, holder, 0) loads below, so it
            // holds exactly these two rows.
            DietApplication.database.execSQL("INSERT INTO kitchen (title,category,calorie_specifications,recipe,max_calorie,duration,people)"
                    + " VALUES (?,'0','17 8 2.0','-',310,15,1)", new Object[]{title});
        }
        KitchenAdapter adapter = new KitchenAdapter(activity);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);

        // Set explicitly so the first asserts do not depend on what the activity setup left in the
        // preferences.
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", false).apply();
        assertEquals("open locked", rows(adapter, holder, 1));
        // the user's own recipes are never locked
        assertEquals("open open", rows(adapter, holder, 0));

        // bought while the screen is open: the holder that showed the padlock is bound again without it
        assertEquals("open locked", rows(adapter, holder, 1));
        // Only the preference changes here; the same adapter and holder are loaded and bound
        // again.
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", true).apply();
        assertEquals("open open", rows(adapter, holder, 1));
    }
}
