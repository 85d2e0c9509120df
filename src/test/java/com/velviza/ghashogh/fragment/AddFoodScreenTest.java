/*
 * Drives the add-food screen through the signed-in main activity that MainBase provides. Each test
 * taps a card's add strip, then walks the screen's pager pages, category rows and item dialogs
 * with the helpers below. It then checks the day's column in the diet table, the event_calories
 * and event_exercise rows, the main screen's cards and totals, and the toasts. Every helper waits
 * with AppRun.runFor after acting, so the views and dialogs it produced are in place before the
 * next step reads them. Column entries are comma-separated, and a food entry reads food id, unit,
 * quantity and a last field, as the presets below show.
 */
package com.velviza.ghashogh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.AddCookingActivity;
import com.velviza.ghashogh.activity.KitchenActivity;
import com.velviza.ghashogh.activity.MainBase;
import com.velviza.ghashogh.activity.MainUserActivity;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * The add-food screen (issue 8) as a signed-in user reaches it: a meal card's "add" strip on the main screen
 * opens AddFoodScreenFragment for that card's column and today; each test does one job of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFoodScreenTest extends MainBase {

    static final String MILK = "شیر پرچرب";          // id 2: 61 kcal/100 g, a glass is 2.44 x 100 g
    static final String RUN = "دویدن (۸ کیلومتر در ساعت)"; // id 4: 8.3 kcal per kg and hour
    static final String NEW_FOOD = "ساخت مواد اولیه جدید", NEW_RECIPE = "ساخت دستور غذای جدید";
    /**
     * Both FAB menu items show this toast when the kitchen is not bought (Job 9).
     */
    static final String BUY = "برای ادامه باید امکانات آشپزخانه را از فروشگاه خریداری کنید";

    MainUserActivity main;

    @Before
    public void setUp() throws Exception {
        main = main();
        // What the splash screen stores at every start: the screen height the category lists open to.
        DietApplication.screenHeight = main.getResources().getDisplayMetrics().heightPixels;
        // Lets the main screen's start-up work settle before any card is tapped.
        AppRun.runFor(1000);
    }

    // ---- steps a user takes ------------------------------------------------------------------

    /** A finger's tap near the top left corner of the view, dispatched to it (a dish row of the kitchen page). */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t and land on the same point 50 ms apart, so the view's
        // touch handling sees one short tap rather than a long press or a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Taps the "add" strip of card 0..4 (meals) or 5 (exercise) and returns the screen it opens. */
    AddFoodScreenFragment openAdd(int card) {
        // The tests show which column each card fills: card 0 writes b_id, 2 writes l_id, 4 writes
        // d_id and 5 writes e_id.
        tap(card(main, card).findViewById(R.id.linlayAddFood));
        AppRun.runFor(1000);
        return screen();
    }

    AddFoodScreenFragment screen() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // isAdded skips an instance the manager still lists after removal, so null here is
            // what the tests take as proof that the screen closed.
            if (f instanceof AddFoodScreenFragment && f.isAdded()) return (AddFoodScreenFragment) f;
        }
        return null;
    }

    static RecyclerView page(AddFoodScreenFragment screen, int index) {
        // The page is selected first so the pager has created its fragment and view before
        // getItem(index).getView() is read.
        screen.viewPager.setCurrentItem(index);
        AppRun.runFor(500);
        // Each page's root view is the list itself, hence the cast.
        return (RecyclerView) screen.pagerAdapter.getItem(index).getView();
    }

    static View rowWithText(ViewGroup list, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is not found; callers
        // scroll first where a list can be long.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        return withText(v, text) != null;
    }

    /** Opens category (a row of the category or kitchen page) and returns its list. */
    static RecyclerView openCategory(RecyclerView categories, int category) {
        // Scrolling first makes sure a holder exists, because findViewHolderForAdapterPosition
        // returns null for a position with no laid-out view.
        categories.scrollToPosition(category);
        AppRun.runFor(300);
        View row = categories.findViewHolderForAdapterPosition(category).itemView;
        row.findViewById(R.id.rellayParentKitchen).performClick();
        AppRun.runFor(1000);
        // Clicking the row's parent layout opens the category in place, and the opened list is the
        // row's second child.
        return (RecyclerView) ((ViewGroup) row).getChildAt(1);
    }

    /** Taps the named item in an opened category and returns the dialog it opens. */
    static Dialog pick(RecyclerView items, String name) {
        View row = rowWithText(items, name);
        // The message names the missing item, so a failure shows which name was not listed.
        assertNotNull(name + " is listed", row);
        row.performClick();
        AppRun.runFor(300);
        // The latest dialog is the one the row's click just opened.
        return ShadowDialog.getLatestDialog();
    }

    static EditText field(Dialog dialog, int id) {
        // Text is set on the inner EditText, so the dialog reacts as it does to typing; the kcal
        // asserts right after each setText rely on that.
        return ((TextInputLayoutCustom) dialog.findViewById(id)).getEditText();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.runFor(500);
    }

    static int count(String sql) {
        Cursor c = DietApplication.database.rawQuery(sql, null);
        // Reads the first column of the first row, which fits the SELECT count(*) queries used
        // here, since they always return one row.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    // ---- the jobs ----------------------------------------------------------------------------

    /** Job 1: a food from a category, in glasses, appended to breakfast; recent, synced, card and summary. */
    @Test
    public void foodFromCategoryIsAddedToTheMealWithUnitAndQuantity() throws Exception {
        AddFoodScreenFragment screen = openAdd(0);
        // Card 0 targets the breakfast column b_id.
        assertEquals("b_id", screen.columnName);
        Dialog dialog = pick(openCategory(page(screen, 1), 1), MILK);
        assertEquals("61", text(dialog, R.id.txtFoodCalorie));   // 100 g by default

        ((Spinner) dialog.findViewById(R.id.spinnerUnit)).setSelection(1);   // glass
        field(dialog, R.id.tilSelectQty).setText("2");
        // Worked example: 2 glasses x 2.44 x 61 kcal = 4.88 x 61 = 297.68.
        assertEquals("297.68", text(dialog, R.id.txtFoodCalorie));           // 2 x 2.44 x 61
        assertEquals("15.37", text(dialog, R.id.txtFoodProtein));
        assertEquals("23.42", text(dialog, R.id.txtFoodCarbohydrate));
        assertEquals("0", text(dialog, R.id.txtFoodFiber));
        assertEquals("15.86", text(dialog, R.id.txtFoodFat));
        press(dialog, R.id.btnAcceptAddFood);

        int day = screen.day;
        // The entry reads food id 2, unit 2, quantity 2.0 and the last field 2.
        assertEquals("2 2 2.0 2", column(day, "b_id"));
        assertEquals(1, count("SELECT count(*) FROM event_calories WHERE calories_id=2 AND recent=1 AND unit=2 AND qty=2"));
        assertFalse(dialog.isShowing());
        assertNull("the screen is closed", screen());
        assertNotNull("the breakfast card lists it", rowWithText((ViewGroup) card(main, 0), MILK));
        // The main total drops the fraction: 297.68 shows as 297, where rounding would have given
        // 298.
        assertEquals("297", ((TextView) main.findViewById(R.id.txtFoodCalorie)).getText().toString());
        // The sync reaches the server later, so the test waits for the reply to contain the entry;
        // the catch turns serverReply's checked exceptions into a test failure inside the lambda.
        AppRun.await(() -> {
            try {
                return serverReply().contains("\"b_id\":\"2 2 2.0 2\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Job 2: an exercise from an activity category with its minutes; burned = 8.3 x 80 kg x 30/60. */
    @Test
    public void exerciseFromCategoryIsAddedWithItsMinutes() throws Exception {
        AddFoodScreenFragment screen = openAdd(5);
        assertTrue(screen.isExercise);
        // The exercise screen has three pages, while the meal screens use a fourth, the kitchen
        // page (index 3).
        assertEquals(3, screen.pagerAdapter.getCount());
        Dialog dialog = pick(openCategory(page(screen, 1), 1), RUN);
        // 8.3 kcal x 80 kg x 60/60 hours = 664.
        assertEquals("664", text(dialog, R.id.txtCalorieBurned));             // 60 minutes by default
        field(dialog, R.id.tilSelectMinute).setText("30");
        // The same run for 30 minutes: 8.3 x 80 x 30/60 = 332.
        assertEquals("332", text(dialog, R.id.txtCalorieBurned));
        press(dialog, R.id.btnAcceptAddExercise);

        // An exercise entry reads exercise id, minutes and the last field.
        assertEquals("4 30.0 2", column(screen.day, "e_id"));
        assertEquals(1, count("SELECT count(*) FROM event_exercise WHERE exercise_id=4 AND recent=1 AND exercise_time=30"));
        assertNull(screen());
        assertEquals("332", ((TextView) main.findViewById(R.id.txtExercise)).getText().toString());
    }

    /** Job 3: the heart of the food dialog marks it; the favourites page lists it; its dialog there unmarks it. */
    @Test
    public void favouriteIsMarkedAndUnmarkedFromTheDialogs() {
        AddFoodScreenFragment screen = openAdd(0);
        Dialog dialog = pick(openCategory(page(screen, 1), 1), MILK);
        press(dialog, R.id.imgBtnFavorite);
        assertEquals("به لیست مورد علاقه ها اضافه شد", toast());
        // Cancelling closes only the dialog; the screen stays open, so its favourites page can be
        // opened next.
        press(dialog, R.id.btnCancelAddFood);

        RecyclerView favourites = page(screen, 2);
        Dialog again = pick(favourites, MILK);
        press(again, R.id.imgBtnFavorite);
        assertEquals("از لیست مورد علاقه ها حذف شد", toast());
        // Unmarking deletes the favourite row itself rather than keeping it with a cleared flag.
        assertEquals(0, count("SELECT count(*) FROM event_calories WHERE favorite=1"));
        // The favourites list refreshes only after this wait, so its count is read afterwards.
        AppRun.runFor(300);
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    /** Job 4: a recent entry (2 glasses of milk) is offered again with its unit and amount filled in. */
    @Test
    public void recentEntryIsReAddedPrefilled() {
        // A recent row for milk holding 2 glasses (unit 2, as in Job 1).
        DietApplication.database.execSQL("INSERT INTO event_calories (calories_id,qty,recent,unit) VALUES (2,2.0,1,2)");
        AddFoodScreenFragment screen = openAdd(2);
        Dialog dialog = pick(page(screen, 0), MILK);
        assertEquals("2", field(dialog, R.id.tilSelectQty).getText().toString());
        // The stored unit 2 maps back to spinner position 1, the same offset as in Job 1.
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinnerUnit)).getSelectedItemPosition());
        assertEquals("297.68", text(dialog, R.id.txtFoodCalorie));
        press(dialog, R.id.btnAcceptAddFood);

        // Card 2's entry lands in l_id, in the same format as breakfast in Job 1.
        assertEquals("2 2 2.0 2", column(screen.day, "l_id"));
        assertNull(screen());
    }

    /** Job 5: a kcal number added to the meal from the screen's quick-add button. */
    @Test
    public void quickAddPutsKcalIntoTheMeal() {
        AddFoodScreenFragment screen = openAdd(4);
        screen.getView().findViewById(R.id.imgBtnQuickAdd).performClick();
        AppRun.runFor(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("شام", text(dialog, R.id.txtMealName));
        field(dialog, R.id.tilSelectCalorie).setText("350");
        press(dialog, R.id.btnAcceptAddFood);

        // A quick-add entry stores food id 0, and the typed kcal takes the quantity's place.
        assertEquals("0 350.0 2", column(screen.day, "d_id"));
        assertNull(screen());
        assertEquals("350", ((TextView) main.findViewById(R.id.txtFoodCalorie)).getText().toString());
    }

    /** Job 6: words typed in the search box list the matching foods on page 0; clearing restores it. */
    @Test
    public void searchListsMatchesAndClearingRestoresThePages() {
        AddFoodScreenFragment screen = openAdd(0);
        EditText search = screen.getView().findViewById(R.id.edtSearch);
        View results = screen.getView().findViewById(R.id.revlaySearchText);
        // Both words occur in the expected row's name, though in the other order, so the match
        // does not depend on word order.
        search.setText("چرب ماست");
        AppRun.runFor(500);
        RecyclerView first = (RecyclerView) screen.pagerAdapter.getItem(0).getView();
        // The results go to page 0, and the pager moves there.
        assertEquals(0, screen.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, first.getAdapter().getItemCount());
        assertNotNull(rowWithText(first, "ماست کم چرب"));

        search.setText("");
        AppRun.runFor(500);
        assertEquals(View.GONE, results.getVisibility());
        // With the search cleared, page 0 goes back to its recent list, which this test leaves
        // empty.
        assertEquals("no recent foods yet", 0, first.getAdapter().getItemCount());
    }

    /** Job 7: dinner chosen in the meal spinner is the meal of every page's dialog and of the quick add. */
    @Test
    public void mealSpinnerChangesTheTargetMeal() {
        AddFoodScreenFragment screen = openAdd(0);
        ((Spinner) screen.getView().findViewById(R.id.spinnerMeal)).setSelection(4);
        Dialog food = pick(openCategory(page(screen, 1), 5), "سیب");
        assertEquals("شام", text(food, R.id.txtMealName));
        press(food, R.id.btnCancelAddFood);
        // A kitchen dish opens a choice dialog, and its add button then opens the servings dialog.
        touch(openCategory(page(screen, 3), 1).getChildAt(0));
        AppRun.runFor(300);
        press(ShadowDialog.getLatestDialog(), R.id.btnAddFood);
        Dialog dish = ShadowDialog.getLatestDialog();
        assertEquals("شام", text(dish, R.id.txtMealName));
        // The servings dialog reuses the exercise dialog's ids, so it closes with the exercise
        // cancel button.
        press(dish, R.id.btnCancelAddExercise);
        screen.getView().findViewById(R.id.imgBtnQuickAdd).performClick();
        AppRun.runFor(300);
        Dialog quick = ShadowDialog.getLatestDialog();
        assertEquals("شام", text(quick, R.id.txtMealName));
        field(quick, R.id.tilSelectCalorie).setText("120");
        press(quick, R.id.btnAcceptAddFood);

        assertEquals("0 120.0 2", column(screen.day, "d_id"));
        // The breakfast column of the card that opened the screen stays at its empty value "0".
        assertEquals("0", column(screen.day, "b_id"));
    }

    /** Job 8: a dish of the kitchen page added by servings (115 kcal for 4, two servings); its recipe opens. */
    @Test
    public void kitchenDishIsAddedByServingsOrItsRecipeOpened() {
        AddFoodScreenFragment screen = openAdd(2);
        RecyclerView dishes = openCategory(page(screen, 3), 1);
        touch(dishes.getChildAt(0));
        AppRun.runFor(300);
        Dialog choice = ShadowDialog.getLatestDialog();
        press(choice, R.id.btnAddFood);
        Dialog servings = ShadowDialog.getLatestDialog();
        // The servings dialog reuses the exercise dialog's layout, so the dish name sits in
        // txtExerciseName and the count in tilSelectMinute.
        assertEquals("سالاد شیرازی", text(servings, R.id.txtExerciseName));
        field(servings, R.id.tilSelectMinute).setText("2");
        // 115 kcal for 4 servings gives 28 per serving after integer division, so 2 servings show
        // 56 rather than 57.5.
        assertEquals("56", text(servings, R.id.txtCalorieBurned));
        press(servings, R.id.btnAcceptAddExercise);
        // The servings count is stored as the quantity 2.0.
        assertEquals("1 2 2.0 2", column(screen.day, "l_id"));
        assertNull(screen());

        // Adding closed the screen, so it is opened again for the recipe path.
        screen = openAdd(2);
        dishes = openCategory(page(screen, 3), 1);
        touch(dishes.getChildAt(0));
        AppRun.runFor(300);
        press(ShadowDialog.getLatestDialog(), R.id.btnRecipe);
        Intent next = AppRun.nextScreen(main);
        assertEquals(KitchenActivity.class.getName(), next.getComponent().getClassName());
        // The recipe screen receives the dish's kitchen_id, and the add-food screen closes behind
        // it.
        assertEquals(2, next.getIntExtra("kitchen_id", 0));
        assertNull(screen());
    }

    /**
     * Job 9, the FAB menu: a custom food (350 kcal/100 g, a piece of 175 kcal), refused while its name is taken or a
     * unit is chosen twice; "new recipe" opens its screen; without the kitchen, once a first own food and recipe are
     * made, both items send to the store instead.
     */
    @Test
    public void fabMenuMakesACustomFoodOrOpensANewRecipeUntilTheStoreIsNeeded() {
        FloatingActionButton fab = openAdd(0).getView().findViewById(R.id.fab);
        tapMenuItem(fab, NEW_FOOD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.tilNameFood).setText(MILK);
        field(dialog, R.id.tilCalorieIn100G).setText("350");
        press(dialog, R.id.btnAcceptAddIngredient);
        // MILK already exists among the foods, so the save is refused with this toast.
        assertEquals("این نام در حافظه موجود است، لطفا نام ماده غذایی را تغییر دهید.", toast());

        field(dialog, R.id.tilNameFood).setText("کیک خانگی");
        // Each press adds one unit row, and the added rows start at child index 1 of
        // linlayAddUnit.
        press(dialog, R.id.rellayBtnAddUnit);
        press(dialog, R.id.rellayBtnAddUnit);
        ViewGroup units = dialog.findViewById(R.id.linlayAddUnit);
        for (int i = 1; i <= 2; i++) {
            ((Spinner) units.getChildAt(i).findViewById(R.id.spinnerUnit)).setSelection(6);   // piece, twice
            field(units.getChildAt(i), R.id.tilNewUnit).setText("175");
        }
        press(dialog, R.id.btnAcceptAddIngredient);
        assertEquals("نمیتوانید واحد تکراری انتخاب کنید", toast());
        assertTrue(dialog.isShowing());
        // A refused save stores nothing under the user's category '0'.
        assertEquals(0, count("SELECT count(*) FROM calories WHERE category='0'"));
        // Removing the second unit row leaves a single piece unit, so the next save passes.
        units.getChildAt(2).findViewById(R.id.imgMinusUnit).performClick();
        assertEquals("10", text(dialog, R.id.txtNumberOfUnit));
        press(dialog, R.id.btnAcceptAddIngredient);
        assertFalse(dialog.isShowing());
        Cursor c = DietApplication.database.rawQuery("SELECT calories,category,piece FROM calories WHERE name=?",
                new String[]{"کیک خانگی"});
        assertTrue(c.moveToFirst());
        assertEquals(350, c.getInt(0));
        assertEquals("0", c.getString(1));
        // The piece is stored as its kcal over the kcal per 100 g: 175 / 350 = 0.5, i.e. half of
        // 100 g.
        assertEquals(0.5f, c.getFloat(2), 0f);
        c.close();

        // commit writes synchronously, so the next taps read these values.
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", false).putBoolean("accessibility_recipe", true)
                .putBoolean("accessibility_ingredient", true).commit();
        // Clears earlier toasts, so the next assert cannot pass on the toast from the first save.
        ShadowToast.reset();
        tapMenuItem(fab, NEW_FOOD);
        assertEquals(BUY, toast());
        // With the store message shown, no ingredient dialog opens.
        assertNull(dialog());
        ShadowToast.reset();
        tapMenuItem(fab, NEW_RECIPE);
        assertEquals(BUY, toast());
        // No activity is started either; the same item opens AddCookingActivity once the kitchen
        // flag is set.
        assertNull(AppRun.nextScreen(main));
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", true).commit();
        tapMenuItem(fab, NEW_RECIPE);
        assertEquals(AddCookingActivity.class.getName(), AppRun.nextScreen(main).getComponent().getClassName());
    }

    /** Job 10: the screen's back arrow closes it (the device's back key: MainDrawerTest). */
    @Test
    public void backArrowClosesTheScreen() {
        AddFoodScreenFragment screen = openAdd(1);
        screen.getView().findViewById(R.id.imgBtnBack).performClick();
        AppRun.runFor(500);
        assertNull(screen());
        // Only the fragment goes; the main activity keeps running.
        assertFalse(main.isFinishing());
    }

    // ---- the rules the jobs rest on ------------------------------------------------------------

    static final int TODAY = 4;   // AppRun.registerUser signs the user up three days ago: day 1

    /** Puts entries in a column as earlier adds left them, and lets the main screen show them. */
    void preset(String column, String entries) {
        // The column name is joined into the SQL because bound parameters can only carry values;
        // the entries are bound.
        DietApplication.database.execSQL("UPDATE diet SET " + column + "=? WHERE day=" + TODAY, new Object[]{entries});
        ((RecyclerView) main.findViewById(R.id.main_recycler)).getAdapter().notifyDataSetChanged();
        AppRun.runFor(300);
    }

    /**
     * The card and the recent list read unit n's factor by column position (n + 7): a food stored by column name
     * with unit n weighing n x 100 g shows 100 x n kcal for one of each unit in both.
     */
    @Test
    public void unitFactorsAreReadByColumnPosition() {
        String[] units = {"cup", "glass", "spoon", "tea_spoon", "skimmer", "match_box", "piece", "one_number", "palm",
                "skewer", "ladle"};
        StringBuilder columns = new StringBuilder(), values = new StringBuilder(), entries = new StringBuilder();
        for (int n = 1; n <= units.length; n++) {
            columns.append(',').append(units[n - 1]);
            values.append(',').append(n);
            // One of unit n per entry: food 50, unit n, quantity 1.0.
            entries.append(n > 1 ? "," : "").append("50 ").append(n).append(" 1.0 2");
            DietApplication.database.execSQL("INSERT INTO event_calories (calories_id,qty,recent,unit) VALUES (50,1,1," + n + ")");
        }
        DietApplication.database.execSQL("INSERT INTO calories (id,name,calories,category" + columns
                + ") VALUES (50,'آزمایشی',100,'0'" + values + ")");
        preset("b_id", entries.toString());

        ViewGroup rows = card(main, 0).findViewById(R.id.linlayDietParent);
        assertEquals(units.length, rows.getChildCount());
        RecyclerView recent = page(openAdd(0), 0);
        assertEquals(units.length, recent.getAdapter().getItemCount());
        for (int n = 1; n <= units.length; n++) {
            assertTrue("card, unit " + n, hasText(rows.getChildAt(n - 1), 100 * n + " کالری"));
            // The test expects the recent list in reverse insertion order, so unit n sits at
            // position length - n; scrolling there makes its holder exist.
            recent.scrollToPosition(units.length - n);
            AppRun.runFor(100);
            assertTrue("recent, unit " + n, hasText(recent.findViewHolderForAdapterPosition(units.length - n).itemView, "" + 100 * n));
        }
    }

    /** Grams count per 100 g; nutrients the food lacks are hidden; an empty amount saves nothing. */
    @Test
    public void gramsCountPer100AndAnEmptyAmountIsRefused() {
        // Only name, kcal and category are given, so the nutrient columns stay empty and their
        // lines are hidden.
        DietApplication.database.execSQL("INSERT INTO calories (name,calories,category) VALUES ('کیک خانگی',350,'0')");
        AddFoodScreenFragment screen = openAdd(0);
        Dialog dialog = pick(openCategory(page(screen, 1), 0), "کیک خانگی");
        field(dialog, R.id.tilSelectQty).setText("150");
        // 150 g x 350 kcal / 100 g = 525.
        assertEquals("525", text(dialog, R.id.txtFoodCalorie));
        assertEquals(View.GONE, dialog.findViewById(R.id.linlayProtein).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.linlayFat).getVisibility());

        field(dialog, R.id.tilSelectQty).setText("");
        // An empty amount counts as zero rather than failing.
        assertEquals("0", text(dialog, R.id.txtFoodCalorie));
        press(dialog, R.id.btnAcceptAddFood);
        assertEquals("چیزی انتخاب نشده!!!", toast());
        assertTrue(dialog.isShowing());
        assertEquals("0", column(TODAY, "b_id"));
        // The refusal writes neither the day's column nor a recent row.
        assertEquals(0, count("SELECT count(*) FROM event_calories"));
    }

    /** Editing a card's entry (its row's edit action) replaces that entry and keeps the others in order. */
    @Test
    public void editedEntryIsReplacedInPlace() {
        // Three entries; the second, food 9 with quantity 1.5, is the one edited below.
        preset("b_id", "2 0 1.0 2,9 0 1.5 2,17 8 2.0 2");
        View apple = (View) withText(card(main, 0), "سیب").getParent().getParent();
        while (!(apple instanceof com.velviza.ghashogh.control.layout.row.ExpandableRow)) apple = (View) apple.getParent();
        com.velviza.ghashogh.control.layout.row.ExpandableRow row = (com.velviza.ghashogh.control.layout.row.ExpandableRow) apple;
        // The header click expands the row, and its touch view is then tapped as the edit action.
        row.headerView.performClick();
        AppRun.runFor(500);
        tap(row.touchView);
        AppRun.runFor(1000);
        AddFoodScreenFragment screen = screen();
        assertTrue(screen.replaceEntry);
        // Index 1 is the second entry of the column, counting from 0.
        assertEquals(1, screen.entryIndex);
        press(pick(openCategory(page(screen, 1), 5), "موز"), R.id.btnAcceptAddFood);

        // The middle entry becomes food 10 with quantity 1.0, while the first and third keep their
        // text and places.
        assertEquals("2 0 1.0 2,10 0 1.0 2,17 8 2.0 2", column(TODAY, "b_id"));
    }

    /** A favourite exercise is re-added from the favourites page with its hour, after the entries already there. */
    @Test
    public void favouriteExerciseIsAppendedAfterTheOthers() {
        preset("e_id", "2 30.0 2");
        // The favourite row has no time of its own, so the dialog offers 60 minutes.
        DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,favorite) VALUES (4,1)");
        AddFoodScreenFragment screen = openAdd(5);
        Dialog dialog = pick(page(screen, 2), RUN);
        assertEquals("60", field(dialog, R.id.tilSelectMinute).getText().toString());
        assertEquals("664", text(dialog, R.id.txtCalorieBurned));
        press(dialog, R.id.btnAcceptAddExercise);

        // The new entry is joined after the preset one rather than replacing it.
        assertEquals("2 30.0 2,4 60.0 2", column(TODAY, "e_id"));
        assertEquals(1, count("SELECT count(*) FROM event_exercise WHERE exercise_id=4 AND recent=1 AND exercise_time=60"));
        assertNull(screen());
    }

    /** The exercise heart inserts a favourite row and deletes it again, leaving the recent rows alone. */
    @Test
    public void favouriteToggleInsertsAndDeletesOnlyTheFavouriteRow() {
        // A recent row, 20 minutes, which must survive the favourite toggle.
        DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,exercise_time,recent) VALUES (4,20,1)");
        AddFoodScreenFragment screen = openAdd(5);
        Dialog dialog = pick(openCategory(page(screen, 1), 1), RUN);
        press(dialog, R.id.imgBtnFavorite);
        assertEquals("به لیست مورد علاقه ها اضافه شد", toast());
        assertEquals(1, count("SELECT count(*) FROM event_exercise WHERE exercise_id=4 AND favorite=1"));
        press(dialog, R.id.btnCancelAddExercise);
        RecyclerView favourites = page(screen, 2);
        assertNotNull(rowWithText(favourites, RUN));

        Dialog again = pick(favourites, RUN);
        press(again, R.id.imgBtnFavorite);
        assertEquals("از لیست مورد علاقه ها حذف شد", toast());
        assertEquals(0, count("SELECT count(*) FROM event_exercise WHERE favorite=1"));
        // The recent row of 20 minutes is still there after the favourite row was deleted.
        assertEquals(1, count("SELECT count(*) FROM event_exercise WHERE recent=1"));
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    /** Exercise search needs every word, in any order; clearing brings back the recent exercises. */
    @Test
    public void exerciseSearchNeedsEveryWord() {
        // A recent exercise of 45 minutes, shown again once the search is cleared.
        DietApplication.database.execSQL("INSERT INTO event_exercise (exercise_id,exercise_time,recent) VALUES (12,45,1)");
        AddFoodScreenFragment screen = openAdd(5);
        EditText search = screen.getView().findViewById(R.id.edtSearch);
        RecyclerView first = (RecyclerView) screen.pagerAdapter.getItem(0).getView();
        // Both words must match, so only one of the running rows is listed.
        search.setText("۱۰ دویدن");
        AppRun.runFor(500);
        assertEquals(1, first.getAdapter().getItemCount());
        assertNotNull(rowWithText(first, "دویدن (۱۰ کیلومتر در ساعت)"));
        search.setText("دویدن");
        AppRun.runFor(500);
        // The single word matches two running rows.
        assertEquals(2, first.getAdapter().getItemCount());

        search.setText("");
        AppRun.runFor(500);
        assertEquals(1, first.getAdapter().getItemCount());
        assertNotNull(rowWithText(first, "ماهیگیری"));
        // Recent rows show their stored minutes.
        assertTrue(hasText(first, "45 دقیقه"));
    }

    // ---- a 0 kcal food and numbers typed past what an int holds ---------------------------------

    /** A custom food of 0 kcal with a unit of 0 kcal stores that unit as the number 0. */
    @Test
    public void zeroKcalCustomFoodStoresANumericUnit() {
        FloatingActionButton fab = openAdd(0).getView().findViewById(R.id.fab);
        tapMenuItem(fab, NEW_FOOD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.tilNameFood).setText("آب معدنی");
        field(dialog, R.id.tilCalorieIn100G).setText("0");
        press(dialog, R.id.rellayBtnAddUnit);
        // The unit row's spinner is left at its first choice, which the query below reads back as
        // the cup column.
        field(((ViewGroup) dialog.findViewById(R.id.linlayAddUnit)).getChildAt(1), R.id.tilNewUnit).setText("0");
        press(dialog, R.id.btnAcceptAddIngredient);
        // The cup column must hold the number 0, matched here by a numeric comparison.
        assertEquals(1, count("SELECT count(*) FROM calories WHERE name='آب معدنی' AND cup=0"));
    }

    /** Servings of a dish past what an int holds still show their kcal (28 each); adding them is refused. */
    @Test
    public void servingsPastAnIntShowTheirKcalAndAreRefused() {
        AddFoodScreenFragment screen = openAdd(2);
        touch(openCategory(page(screen, 3), 1).getChildAt(0));
        AppRun.runFor(300);
        press(ShadowDialog.getLatestDialog(), R.id.btnAddFood);
        Dialog servings = ShadowDialog.getLatestDialog();
        // 2147483648 is Integer.MAX_VALUE + 1.
        field(servings, R.id.tilSelectMinute).setText("2147483648");
        // 28 kcal x 2147483648 = 60129542144, shown in full without wrapping.
        assertEquals("60129542144", text(servings, R.id.txtCalorieBurned));
        press(servings, R.id.btnAcceptAddExercise);
        assertEquals("چیزی انتخاب نشده!!!", toast());
        // The refused add leaves l_id at its empty value "0".
        assertEquals("0", column(screen.day, "l_id"));
    }
}
