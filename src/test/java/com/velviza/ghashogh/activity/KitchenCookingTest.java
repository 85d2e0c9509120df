/*
 * Robolectric tests of the recipe editor and the kitchen menu. pickIngredient opens the ingredient
 * dialog, searches, picks the first result and sets unit and amount, and leaves the dialog open so
 * a test can read its kcal before addIngredient accepts it. rows and perPerson read the editor's
 * ingredient list and its per-person kcal. The tests check the toasts for missing or repeated
 * input, how per-person kcal is totalled and shared, the saved kitchen row and the rules for
 * making a new base food.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.widget.Spinner;
import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a new recipe, its ingredients found by word or made as new foods, and its save. */
@RunWith(RobolectricTestRunner.class)
public class KitchenCookingTest extends MainBase {

    /** Searches the foods for words, picks the first found, sets its unit (spinner position) and amount. */
    static View pickIngredient(AddCookingActivity editor, String words, int unit, String amount) {
        // dialog() returns the dialog now showing, so each lookup follows this click.
        editor.findViewById(R.id.rellayBtnAddIngredient).performClick();
        ((TextView) dialog().findViewById(R.id.edtSearch)).setText(words);
        // Gives the search time to fill the result list before position 0 is read.
        AppRun.runFor(300);
        ((RecyclerView) dialog().findViewById(R.id.recyclerViewSearch))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        View dialog = dialog();
        ((Spinner) dialog.findViewById(R.id.spinnerUnit)).setSelection(unit);
        // With null the amount is left as the dialog set it, as it is for units whose amount is
        // fixed.
        if (amount != null) {
            field(dialog, R.id.tilSelectQty).setText(amount);
        }
        // The dialog is returned still open; addIngredient is what accepts it.
        return dialog;
    }

    static void addIngredient(AddCookingActivity editor, String words, int unit, String amount) {
        pickIngredient(editor, words, unit, amount).findViewById(R.id.btnAcceptAddFood).performClick();
        AppRun.runFor(200);
    }

    /** The editor's ingredient rows as "number name | amount" (child 0 is the list's header). */
    static String rows(AddCookingActivity editor) {
        LinearLayout list = editor.findViewById(R.id.linlayAddIngredient);
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i < list.getChildCount(); i++) {
            // Each row gives number, a space, name, " |" and the amount text, ending with a
            // newline, as the expected strings spell out.
            rows.append(text(list.getChildAt(i), R.id.txtIngredientsNumber)).append(' ')
                    .append(text(list.getChildAt(i), R.id.txtIngredientsName)).append(" |")
                    .append(text(list.getChildAt(i), R.id.txtIngredientsQty)).append('\n');
        }
        return rows.toString();
    }

    static String perPerson(AddCookingActivity editor) {
        // Keeps only the digits of the counter text, so "294" comes back from any wording around
        // it.
        return text(editor, R.id.txtCalorieCounter).replaceAll("\\D", "");
    }

    @Test
    public void newRecipeFromKitchenMenuIsCheckedAndSaved() throws Exception {
        DietKitchenActivity kitchen = kitchenFromDrawer();
        tapMenuItem(kitchen.findViewById(R.id.fab), "ساخت دستور غذای جدید");
        AddCookingActivity editor = AppRun.open(AppRun.nextScreen(kitchen));
        View save = editor.findViewById(R.id.btnAcceptAddRecipe);
        // An empty editor fails the first check with a toast and stays open.
        save.performClick();
        assertEquals("مشخصات دستور پخت را بررسی کنید!", toast());

        ((ViewPager) editor.findViewById(R.id.viewPagerAddKitchen)).setCurrentItem(0);
        field(editor, R.id.tilFoodName).setText("شیر برنج");
        field(editor, R.id.tilDuration).setText("30");
        field(editor, R.id.tilPeople).setText("2");
        ((TextView) editor.findViewById(R.id.textViewRecipe)).setText("برنج را با شیر و شکر بپزید.");
        // With details filled but no ingredients, the second check refuses the save.
        save.performClick();
        assertEquals("هیچ مواد اولیه ای وارد نشده!", toast());

        // 150 g of rice (130 kcal per 100 g), 2 glasses of milk (61 x 2.44), 2 spoons of sugar (387 x 0.125)
        addIngredient(editor, "سفید برنج", 0, "150");
        addIngredient(editor, "شیر", 1, "2");
        addIngredient(editor, "شکر", 1, "2");
        assertEquals("1 برنج سفید پخته |150 گرم\n2 شیر پرچرب |2 لیوان\n3 شکر |2 قاشق غذاخوری\n", rows(editor));
        // The per-person value is cut down: 589.43 / 2 = 294.7 shows as 294.
        assertEquals("294", perPerson(editor)); // 195 + 297.68 + 96.75 = 589.43, for 2

        LinearLayout list = editor.findViewById(R.id.linlayAddIngredient);
        // Removing row 1 (child 0 is the header) drops the rice and renumbers the rest from 1.
        list.getChildAt(1).findViewById(R.id.imgMinusIngredient).performClick();
        assertEquals("1 شیر پرچرب |2 لیوان\n2 شکر |2 قاشق غذاخوری\n", rows(editor));
        // 589.43 - 195 = 394.43, and halved gives 197.2, shown as 197.
        assertEquals("197", perPerson(editor)); // 394.43 for 2

        save.performClick();
        // A valid save finishes the editor and writes one row to the kitchen table.
        assertTrue(editor.isFinishing());
        Cursor c = DietApplication.database.rawQuery("SELECT title,category,calorie_specifications,recipe,max_calorie,duration,people"
                + " FROM kitchen WHERE category='0'", null);
        assertTrue(c.moveToFirst());
        // max_calorie keeps the whole recipe's kcal, cut to 394, not the per-person value; the
        // recipe is stored in category 0.
        assertEquals("شیر برنج|0|2 2 2.0,21 3 2.0|برنج را با شیر و شکر بپزید.|394|30|2", c.getString(0) + "|" + c.getString(1)
                + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getInt(4) + "|" + c.getInt(5) + "|" + c.getInt(6));
        assertEquals(1, c.getCount());
        c.close();
    }

    /** The kitchen's menu: without the kitchen, once a first own recipe is made, "new recipe" sends to the store. */
    @Test
    public void kitchenMenuSendsToTheStoreAfterAFirstRecipeWithoutTheKitchen() {
        // Committed before the activity is built, so the screen reads these flags when it starts.
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", false).putBoolean("accessibility_recipe", true).commit();
        DietKitchenActivity kitchen = Robolectric.setupActivity(DietKitchenActivity.class);
        tapMenuItem(kitchen.findViewById(R.id.fab), "ساخت دستور غذای جدید");
        assertEquals("برای ادامه باید امکانات آشپزخانه را از فروشگاه خریداری کنید", toast());
        // The store message is shown and no screen is opened.
        assertNull(AppRun.nextScreen(kitchen));
    }

    @Test
    public void newBaseFoodNeedsUniqueNameAndUnits() {
        AddCookingActivity editor = Robolectric.setupActivity(AddCookingActivity.class);
        editor.findViewById(R.id.rellayBtnCreateIngredient).performClick();
        View dialog = dialog();
        View accept = dialog.findViewById(R.id.btnAcceptAddIngredient);
        accept.performClick();
        // An empty form is refused first.
        assertEquals("لطفا فیلد های خالی را پر کنید", toast());
        field(dialog, R.id.tilNameFood).setText("شیر پرچرب");
        field(dialog, R.id.tilCalorieIn100G).setText("120");
        accept.performClick();
        // A name already kept among the foods is refused.
        assertEquals("این نام در حافظه موجود است، لطفا نام ماده غذایی را تغییر دهید.", toast());

        field(dialog, R.id.tilNameFood).setText("سس ماست");
        ViewGroup units = dialog.findViewById(R.id.linlayAddUnit);
        // Three extra unit rows are added; the fourth child is then removed.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.rellayBtnAddUnit).performClick();
        }
        units.getChildAt(3).findViewById(R.id.imgMinusUnit).performClick();
        assertEquals("9", text(dialog, R.id.txtNumberOfUnit));
        // Children 1 and 2 start on the same unit, so accepting reports a repeated unit.
        field(units.getChildAt(1), R.id.tilNewUnit).setText("300"); // one cup: 300 kcal
        field(units.getChildAt(2), R.id.tilNewUnit).setText("150");
        accept.performClick();
        assertEquals("نمیتوانید واحد تکراری انتخاب کنید", toast());
        ((Spinner) units.getChildAt(2).findViewById(R.id.spinnerUnit)).setSelection(2); // a spoon: 150 kcal
        accept.performClick();
        // With the units made distinct the food is saved and the dialog closes.
        assertNull(dialog());

        // found by its name, with the units it was given: 2 cups = 2 x 120 x 2.5 kcal, nutrients unknown
        View pick = pickIngredient(editor, "سس", 1, "2");
        // The new food is offered with five units.
        assertEquals(5, ((Spinner) pick.findViewById(R.id.spinnerUnit)).getAdapter().getCount());
        // At spinner position 1, two units give 600 kcal; at position 2 they give 300, from the
        // 150 kcal unit.
        assertEquals("600", text(pick, R.id.txtFoodCalorie));
        // The food was given no nutrients, so the protein row is hidden.
        assertEquals(View.GONE, pick.findViewById(R.id.linlayProtein).getVisibility());
        ((Spinner) pick.findViewById(R.id.spinnerUnit)).setSelection(2);
        assertEquals("300", text(pick, R.id.txtFoodCalorie));
    }

    @Test
    public void fractionalAndUncountedUnitsAndPerPersonKcal() {
        AddCookingActivity editor = Robolectric.setupActivity(AddCookingActivity.class);
        // half a glass of milk: the amount is fixed at 1 and the dialog shows 61 x 2.44 / 2 kcal
        View pick = pickIngredient(editor, "شیر", 2, null);
        assertEquals("1", field(pick, R.id.tilSelectQty).getText().toString());
        assertFalse(field(pick, R.id.tilSelectQty).isEnabled());
        // 61 x 2.44 / 2 = 74.42, shown with two decimals in the dialog.
        assertEquals("74.42", text(pick, R.id.txtFoodCalorie));
        assertEquals("3.84", text(pick, R.id.txtFoodProtein));
        // The first pick is accepted here because pickIngredient does not accept it.
        pick.findViewById(R.id.btnAcceptAddFood).performClick();
        addIngredient(editor, "شیر", 2, null);
        addIngredient(editor, "شیر", 2, null);
        // sugar "as needed": no kcal
        View sugar = pickIngredient(editor, "شکر", 6, null);
        assertEquals("0", text(sugar, R.id.txtFoodCalorie));
        sugar.findViewById(R.id.btnAcceptAddFood).performClick();
        assertEquals("1 شیر پرچرب | نصف لیوان\n2 شیر پرچرب | نصف لیوان\n3 شیر پرچرب | نصف لیوان\n4 شکر | به مقدار لازم\n",
                rows(editor));

        // the fractions add up before the total is cut to whole kcal (3 x 74.42 = 223.26), shared by the people
        assertEquals("223", perPerson(editor));
        View recipePage = editor.getWindow().getDecorView();
        field(recipePage, R.id.tilPeople).setText("4");
        // 223.26 / 4 = 55.8, cut down to 55.
        assertEquals("55", perPerson(editor));
        field(recipePage, R.id.tilPeople).setText("0");
        // A count of 0 is not divided by, and the whole 223 is shown.
        assertEquals("223", perPerson(editor));
        // a people count or an amount too long for an int: the kcal of one person, and the amount refused
        field(recipePage, R.id.tilPeople).setText("12345678901");
        // A count too long for an int is read as one person.
        assertEquals("223", perPerson(editor));
        // An amount too long for an int is not accepted, and the dialog reports that nothing was
        // chosen.
        pickIngredient(editor, "شکر", 0, "12345678901").findViewById(R.id.btnAcceptAddFood).performClick();
        assertEquals("چیزی انتخاب نشده!!!", toast());
    }
}
