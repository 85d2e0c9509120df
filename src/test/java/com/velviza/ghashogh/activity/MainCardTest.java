/*
 * Tests for the main screen's meal cards, run against entries written straight into the diet
 * table. An entry string is a list of comma-separated entries with space-separated fields, and the
 * last field is the status. Only status 2 counts toward card sums, the day's totals and the chart.
 * Status 1 is shown as planned and status 3 is not drawn at all. Tests also check the card's pro
 * view, which shows each meal's fixed share of the daily goal, and that day rows begin at local
 * midnight. They rely on startToday's row being day 1 and on the signed-in user being on day 4.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/** Job 4, the meal cards; their entry strings (status 1 planned, 2 done, 3 removed), meal shares, local days. */
@RunWith(RobolectricTestRunner.class)
public class MainCardTest extends MainBase {

    private static View row(MainUserActivity a, int card, int row) {
        // Returns null when the card has fewer rows, because getChildAt is out of range; the tests
        // rely on this to check that a row is gone.
        return ((LinearLayout) card(a, card).findViewById(R.id.linlayDietParent)).getChildAt(row);
    }

    @Test
    public void entriesAreMarkedEatenRemovedAndOpenedOneAtATime() throws Exception {
        MainUserActivity a = main();
        // 150 g of whole milk (61 kcal per 100 g) planned, and 120 quick-add kcal eaten.
        setColumn(4, "b_id", "2 0 1.5 1,0 120 2");
        tap(a.leftArrow);
        // Going back a day and forward again redraws today's cards from the column just written.
        tap(a.rightArrow);
        View milk = row(a, 0, 0), quick = row(a, 0, 1);
        assertEquals("شیر پرچرب", text(milk, R.id.txtRowTitle));
        // Worked number: 1.5 times 61 is 91.5, shown as 91, so calories are truncated. The planned
        // milk is left out of the card sum, which is 120.
        assertEquals("91 کالری", text(milk, R.id.txtRowCalories));
        assertEquals("120 کالری", text(quick, R.id.txtRowCalories));
        assertEquals("120", text(card(a, 0), R.id.txtSumFood));

        tap(milk.findViewById(R.id.linlayRowHeader));
        assertTrue(milk.findViewById(R.id.linlayRowDetails).isShown());
        tap(quick.findViewById(R.id.linlayRowHeader));
        assertTrue(quick.findViewById(R.id.linlayRowDetails).isShown());
        // Opening one row's details closes the row that was open.
        assertFalse(milk.findViewById(R.id.linlayRowDetails).isShown());

        tap(milk.findViewById(R.id.linlayRowHeader));
        assertEquals("خوردم", text(milk, R.id.txtRowAction));
        tap(milk.findViewById(R.id.txtRowAction));
        // Only the status field changes, from 1 to 2; the food, unit and amount stay as they were.
        assertEquals("2 0 1.5 2,0 120 2", column(4, "b_id"));
        // Worked number: 91 for the milk plus 120 for the quick add gives 211.
        assertEquals("211", text(card(a, 0), R.id.txtSumFood));
        assertEquals("211", a.foodCalorieText.getText().toString());
        tap(milk.findViewById(R.id.linlayRowHeader));
        tap(milk.findViewById(R.id.txtRowAction));
        assertEquals("2 0 1.5 1,0 120 2", column(4, "b_id"));

        // Removed: kept in the row with status 3, gone from the card and the totals.
        tap(quick.findViewById(R.id.linlayRowHeader));
        tap(quick.findViewById(R.id.txtRowRemove));
        assertEquals("2 0 1.5 1,0 120 3", column(4, "b_id"));
        // The milk is back to planned and the quick add is removed, so nothing is eaten and the
        // total is 0.
        assertEquals("0", a.foodCalorieText.getText().toString());
        tap(a.leftArrow);
        tap(a.rightArrow);
        // After a redraw, the removed entry has no row, even though it stays in the column.
        assertNull(row(a, 0, 1));
    }

    @Test
    public void quickAddAppendsKcalAndTheProViewShowsTheMealShare() throws Exception {
        MainUserActivity a = main();
        int goal = DietApplication.prefs.getInt("user_fixed_calories", 0);
        // Card 2 is lunch, the meal named in the dialog.
        tap(card(a, 2).findViewById(R.id.imgQuickAdd));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("نهار", text(d.getWindow().getDecorView(), R.id.txtMealName));
        ((TextInputLayoutCustom) d.findViewById(R.id.tilSelectCalorie)).getEditText().setText("250");
        tap(d.findViewById(R.id.btnAcceptAddFood));
        // A quick add stores 0, then the kcal as a float, then status 2, because it counts as
        // eaten at once.
        assertEquals("0 250.0 2", column(4, "l_id"));
        assertEquals("250", text(card(a, 2), R.id.txtSumFood));
        assertEquals("250", a.foodCalorieText.getText().toString());

        tap(card(a, 2).findViewById(R.id.switchPro));
        assertTrue(DietApplication.prefs.getBoolean("pro_lunch", false));
        assertTrue(card(a, 2).findViewById(R.id.linlayTextPro).isShown());
        assertFalse(card(a, 2).findViewById(R.id.imgQuickAdd).isShown());
        // Lunch's share is 35% of the goal, using integer division. With a 2000 kcal goal, that
        // gives 700 minus 250, or 450.
        assertEquals("" + (goal * 35 / 100 - 250), text(card(a, 2), R.id.txtRemainingMeal));
        // The switch sets pro_lunch only, so the breakfast card keeps its normal view.
        assertFalse(card(a, 0).findViewById(R.id.linlayTextPro).isShown());
        tap(card(a, 2).findViewById(R.id.switchPro));
        assertFalse(card(a, 2).findViewById(R.id.linlayTextPro).isShown());
    }

    // 70 kg, 2000 kcal a day.
    private static final String[] DAY = {
            "2 0 2 2,2 2 1 1",          // whole milk: 200 g eaten, 1 glass (2.44 x 100 g) planned
            "1 3 2 2",                  // lentil soup (867 kcal for 4): 2 servings eaten
            "0 300 2,0 200 1,0 999 3",  // quick-add: 300 eaten, 200 planned, 999 removed
            "9 8 2 2",                  // 2 apples (52 kcal per 100 g, 1.82 x 100 g each) eaten
            "0",                        // no dinner
            "4 30 2,0 100 2,2 60 1"};   // running (8.3 kcal/kg/h) 30 min and 100 quick kcal done, walking 1 h planned

    @Test
    public void eachEntryKindCountsByItsStatus() throws Exception {
        MainUserActivity a = startToday(70, 2000, DAY);
        // card, row, amount, kcal
        Object[][] rows = {{0, 0, "200 گرم", 122}, {0, 1, "1 لیوان", 148}, {1, 0, "2 وعده", 432}, {2, 1, "", 200},
                {3, 0, "2 عدد", 189}, {5, 0, "30 دقیقه", 290}, {5, 2, "60 دقیقه", 210}};
        for (Object[] r : rows) {
            View row = row(a, (Integer) r[0], (Integer) r[1]);
            assertEquals(r[2], text(row, R.id.txtRowAmount));
            assertEquals(r[3] + " کالری", text(row, R.id.txtRowCalories));
        }
        assertEquals("عدسی", text(row(a, 1, 0), R.id.txtRowTitle));
        // The removed 999 is the card's third entry, but it gets no row.
        assertNull(row(a, 2, 2));
        String[] eaten = {"122", "432", "300", "189", "0", "390"};
        for (int i = 0; i < 6; i++) assertEquals(eaten[i], text(card(a, i), R.id.txtSumFood));
        assertEquals("2000", a.goalText.getText().toString());
        // Worked numbers: the eaten food is 122 + 432 + 300 + 189 = 1043. Exercise done is 290 +
        // 100 = 390.
        assertEquals("1043", a.foodCalorieText.getText().toString());
        assertEquals("390", a.exerciseText.getText().toString());
        // Remaining is the goal minus food plus exercise: 2000 - 1043 + 390 = 1347.
        assertEquals("1347", a.remainingText.getText().toString());
        assertArrayEquals(new int[]{122, 432, 300, 189, 0, 390}, a.chartView.values);

        // A three-field entry keeps its fields when its status changes: the walk is done.
        tap(row(a, 5, 2).findViewById(R.id.linlayRowHeader));
        tap(row(a, 5, 2).findViewById(R.id.txtRowAction));
        // startToday's row is day 1. The walk's status goes from 1 to 2, and its other fields are
        // kept.
        assertEquals("4 30 2,0 100 2,2 60 2", column(1, "e_id"));
        assertEquals("600", a.exerciseText.getText().toString());
        // Adding the walk's 210 gives exercise 600 and remaining 2000 - 1043 + 600 = 1557.
        assertEquals("1557", a.remainingText.getText().toString());
    }

    @Test
    public void anOlderFoodEntryAndExerciseOneAreDrawnAndCounted() throws Exception {
        // The row inserted here is exercise 1, which the entry "1 30 2" below refers to.
        DietApplication.database.execSQL("INSERT INTO exercise_metabolism VALUES (1,'شنا',6,'3')");
        // 150 g of whole milk eaten, written without a unit field; swimming (exercise 1) 30 min done.
        MainUserActivity a = startToday(70, 2000, "2 1.5 2", "0", "0", "0", "0", "1 30 2");
        // A three-field food entry takes its amount in hundreds of grams: 1.5 gives 150 g and 91
        // kcal.
        assertEquals("150 گرم", text(row(a, 0, 0), R.id.txtRowAmount));
        assertEquals("91 کالری", text(row(a, 0, 0), R.id.txtRowCalories));
        assertEquals("شنا", text(row(a, 5, 0), R.id.txtRowTitle));
        // Worked number: the stored 6, times 70 kg, times half an hour, gives 210.
        assertEquals("210 کالری", text(row(a, 5, 0), R.id.txtRowCalories));
        assertEquals("91", a.foodCalorieText.getText().toString());
        assertEquals("210", a.exerciseText.getText().toString());
    }

    @Test
    public void proViewGivesEachMealItsShareOfTheGoal() throws Exception {
        for (String key : new String[]{"pro_breakfast", "pro_middle1", "pro_lunch", "pro_middle2", "pro_dinner", "pro_exercise"}) {
            DietApplication.prefs.edit().putBoolean(key, true).apply();
        }
        MainUserActivity a = startToday(70, 2000, DAY);
        // The shares are 20, 7, 35, 8 and 30 percent of 2000. The planned figures add planned
        // entries to eaten ones: breakfast is 122 + 148 = 270 and lunch is 300 + 200 = 500, with
        // the removed 999 left out.
        int[] share = {400, 140, 700, 160, 600}, eaten = {122, 432, 300, 189, 0}, planned = {270, 432, 500, 189, 0};
        for (int i = 0; i < 5; i++) {
            View card = card(a, i);
            assertEquals("" + share[i], text(card, R.id.txtGoalMeal));
            assertEquals("" + eaten[i], text(card, R.id.txtFoodCalorieMeal));
            // The remainder may go below zero: the second meal gives 140 - 432 = -292.
            assertEquals("" + (share[i] - eaten[i]), text(card, R.id.txtRemainingMeal));
            assertEquals("" + planned[i], text(card, R.id.txtSumMeal));
        }
        // Exercise: done kcal in place of a goal, done and planned below.
        assertEquals("390", text(card(a, 5), R.id.txtGoalMeal));
        // 390 done plus the 210 planned walk gives 600.
        assertEquals("600", text(card(a, 5), R.id.txtSumMeal));
        assertArrayEquals(share, a.chartView.goals);
    }

    @Test
    public void aDayIsTheLocalDateAndBeginsAtLocalMidnight() throws Exception {
        // A zone whose date is not UTC's now: +14 h from 10:00 UTC on, else -12 h.
        TimeZone saved = TimeZone.getDefault();
        // From 10:00 UTC on, UTC+14 is already on the next date. Before 10:00 UTC, UTC-12 is still
        // on the previous date; for example, 09:00 UTC is 21:00 of the day before. Etc/GMT-14 is
        // UTC+14, because these zone names invert the sign.
        boolean east = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) >= 10;
        TimeZone zone = TimeZone.getTimeZone(east ? "Etc/GMT-14" : "Etc/GMT+12");
        TimeZone.setDefault(zone);
        try {
            learned();
            DietApplication.prefs.edit().putFloat("user_weight_today", 70).putInt("user_fixed_calories", 2000).apply();
            // No diet row is inserted here, so the rows checked below are the ones the screen
            // writes when it is built.
            MainUserActivity a = Robolectric.buildActivity(MainUserActivity.class).setup().get();
            Calendar local = Calendar.getInstance(zone), label = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            label.clear();
            // label holds the local date's 00:00 counted as UTC millis, computed the same way as
            // startToday's timestamp.
            label.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
            Cursor c = DietApplication.database.rawQuery("SELECT day,timestamp_today,weight_today FROM diet ORDER BY day", null);
            assertEquals(3, c.getCount());
            while (c.moveToNext()) {
                // Local midnight written as UTC; only today has begun.
                assertEquals(label.getTimeInMillis() + (c.getInt(0) - 1) * 86400000L, c.getLong(1));
                assertEquals(c.getInt(0) == 1 ? 70f : 0f, c.getFloat(2), 0);
            }
            c.close();
            assertEquals(1, a.selectedDay);
            assertEquals(new PersianDate(AppRun.midnight(0)).formatDate(), a.dateText.getText().toString());
        } finally {
            // The default zone is restored even on failure, so later tests run in the usual zone.
            TimeZone.setDefault(saved);
        }
    }
}
