/*
 * Robolectric test of the recipe categories list in the kitchen screen, opened from the main
 * screen's drawer through MainBase helpers. It reads each category's recipe count from the first
 * six rows, opens a category and checks the cards and pictures loaded from the seeded database and
 * assets. It also checks the floating button, which hides while the list is scrolled down and
 * shows again when it moves up.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the recipe categories and a category's grid, reached from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class KitchenBrowseTest extends MainBase {

    @Test
    public void categoriesCountRecipesAndOpenIntoGrid() throws Exception {
        DietKitchenActivity kitchen = kitchenFromDrawer();
        RecyclerView list = kitchen.findViewById(R.id.recViewAddFoodAlphabet);
        String[] counts = new String[6];
        for (int i = 0; i < 6; i++) {
            // Only rows that have been laid out have view holders; the six categories are the
            // list's first positions.
            counts[i] = text(list.findViewHolderForAdapterPosition(i).itemView, R.id.txtKitchenQty);
        }
        // own recipes, vegetarian and salads, meat, soups, desserts, drinks (src/main/sql/diet.sql)
        assertArrayEquals(new String[]{"0", "2", "0", "1", "0", "0"}, counts);
        View fabButton = fabButton(kitchen.findViewById(R.id.fab));
        assertEquals(View.VISIBLE, fabButton.getVisibility());

        openCategory(kitchen, 1);
        // withText finds the title text, and its parent is the card that holds the other fields.
        View card = (View) withText(list, "سالاد ماست و خیار").getParent();
        assertEquals("2 نفر", text(card, R.id.txtNumberOfPeople));
        assertEquals("10 دقیقه", text(card, R.id.txtTime));
        assertEquals("170 کالری برای هر نفر", text(card, R.id.txtCaloriePerPeople));
        // the picture comes from assets/picture/id_4.jpg (480 px wide), not the layout's 48 px placeholder
        ImageView picture = card.findViewById(R.id.imgTitleKitchen);
        // A bitmap width of 480 shows the asset image was loaded.
        assertEquals(480, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals("28 کالری برای هر نفر",
                text((View) withText(list, "سالاد شیرازی").getParent(), R.id.txtCaloriePerPeople));
        // opening the category scrolled the list down to it: the button hides until the list goes back up
        assertEquals(View.GONE, fabButton.getVisibility());
        // Taps the row at position 1 and waits a second before the list is scrolled up by 500 px.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rellayParentKitchen).performClick();
        AppRun.runFor(1000);
        list.scrollBy(0, -500);
        assertEquals(View.VISIBLE, fabButton.getVisibility());
    }
}
