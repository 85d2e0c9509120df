/*
 * Checks the daily screen of MainUserActivity as seeded by main(): the diet rows created on first
 * open, day stepping with its labels and arrows, the calorie summary and ring chart, the water
 * counter and the weight dialog. Expected values are worked out from AppRun.midnight offsets and
 * the stored user_fixed_calories rather than from fixed dates or totals. Rows are read and written
 * by day through column and setColumn. Native graphics mode lets the chart be drawn into a real
 * bitmap so its pixels can be compared.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1, 2, 3 and 5: the daily screen opened, its days, its summary and chart, water and weight. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends MainBase {

    @Test
    public void opensOnTodayWithRowsToTheDayAfterTomorrowCardsAndSync() throws Exception {
        MainUserActivity a = main();
        AppRun.snap(a, "main");
        int kcal = DietApplication.prefs.getInt("user_fixed_calories", 0);
        // Day 1 three days ago, day 4 today, rows to day 6; begun days get weight and maintenance kcal.
        Cursor c = DietApplication.database.rawQuery("SELECT day,timestamp_today,weight_today,max_calorie FROM diet ORDER BY day", null);
        assertEquals(6, c.getCount());
        while (c.moveToNext()) {
            int day = c.getInt(0);
            // An exact match with AppRun.midnight means rows are stamped at local midnight, not at
            // the moment they were created; days 5 and 6 carry zero weight and zero kcal.
            assertEquals(AppRun.midnight(4 - day), c.getLong(1));
            assertEquals(day <= 4 ? 80f : 0f, c.getFloat(2), 0);
            assertEquals(day <= 4 ? kcal : 0, c.getInt(3));
        }
        c.close();
        assertEquals(4, a.selectedDay);
        assertEquals("روز 4", a.dayText.getText().toString());
        assertEquals(new PersianDate(AppRun.midnight(0)).formatDate(), a.dateText.getText().toString());
        assertTrue(a.todayText.isShown());
        assertEquals("امروز", a.todayText.getText().toString());
        assertFalse(a.lockImage.isShown());
        // Cards 0 to 5 are the meals and activity in this order; card 6 is the water and weight
        // card used later.
        String[] titles = {"صبحانه", "میان وعده اول", "نهار", "میان وعده دوم", "شام", "فعالیت"};
        for (int i = 0; i < 6; i++) assertEquals(titles[i], text(card(a, i), R.id.txtTitleMealName));
        assertEquals("80.0", text(card(a, 6), R.id.txtWeightToday));
        // The sync took today's row to the server, which said so.
        AppRun.await(() -> "1".equals(column(4, "update_row")));
    }

    /**
     * Checks the header for a day, with today as day 4. The date is midnight 4-day days back, and
     * the lock shows only for future days. The left arrow hides on day 1 and the right arrow on
     * day 6, the last row. A null label means no relative label may show.
     */
    private static void assertDay(MainUserActivity a, int day, String label) {
        assertEquals("روز " + day, a.dayText.getText().toString());
        assertEquals(new PersianDate(AppRun.midnight(4 - day)).formatDate(), a.dateText.getText().toString());
        assertEquals(label != null, a.todayText.isShown());
        if (label != null) assertEquals(label, a.todayText.getText().toString());
        assertEquals(day > 4, a.lockImage.isShown());
        assertEquals(day > 1, a.leftArrow.isShown());
        assertEquals(day < 6, a.rightArrow.isShown());
        // The cards follow: days to come have no weight yet.
        assertEquals(day > 4 ? "0.0" : "80.0", text(card(a, 6), R.id.txtWeightToday));
    }

    @Test
    public void stepsThroughDaysAndBackToToday() throws Exception {
        MainUserActivity a = main();
        // resetLeft is checked on a past day and resetRight on a future day; each must hide again
        // once today is shown.
        View resetLeft = a.findViewById(R.id.imgGoToTodayLeft), resetRight = a.findViewById(R.id.imgGoToTodayRight);
        tap(a.leftArrow);
        assertDay(a, 3, "دیروز");
        tap(a.leftArrow);
        tap(a.leftArrow);
        assertDay(a, 1, null);
        assertTrue(resetLeft.isShown());
        tap(resetLeft);
        assertDay(a, 4, "امروز");
        assertFalse(resetLeft.isShown());
        tap(a.rightArrow);
        assertDay(a, 5, "فردا");
        tap(a.rightArrow);
        assertDay(a, 6, null);
        tap(resetRight);
        assertDay(a, 4, "امروز");
        assertFalse(resetRight.isShown());
    }

    /**
     * Only the breakfast 300 counts as food; the 500 set at lunch shows neither in food kcal nor
     * in the chart values. Exercise adds back, so with goal 2000 the remaining is 2000 - 300 + 120
     * = 1820. Chart slot 2 gets 35% of the goal by integer division, which is 700 for 2000.
     */
    private static void assertSummary(MainUserActivity a, int goal) {
        assertEquals("" + goal, a.goalText.getText().toString());
        assertEquals("300", a.foodCalorieText.getText().toString());
        assertEquals("120", a.exerciseText.getText().toString());
        assertEquals("" + (goal - 300 + 120), a.remainingText.getText().toString());
        assertArrayEquals(new int[]{300, 0, 0, 0, 0, 120}, a.chartView.values);
        assertEquals(goal * 35 / 100, a.chartView.goals[2]);
    }

    @Test
    public void summaryFollowsTheDayAndTheChartHidesAndShows() throws Exception {
        MainUserActivity a = main();
        int goal = DietApplication.prefs.getInt("user_fixed_calories", 0);
        // Today: 300 kcal eaten at breakfast, 500 planned at lunch, 120 burned.
        setColumn(4, "b_id", "0 300 2");
        setColumn(4, "l_id", "0 500 1");
        setColumn(4, "e_id", "0 120 2");
        // Stepping to day 3 and back makes the screen read the rows again; 0 on day 3 shows the
        // entries belong to day 4 only.
        tap(a.leftArrow);
        assertEquals("0", a.foodCalorieText.getText().toString());
        tap(a.rightArrow);
        assertSummary(a, goal);

        // With the chart on, the container sits at its full dimen height. Hiding removes chartView
        // at once, stores chart_arc false and collapses the container over about a second.
        int height = (int) a.getResources().getDimension(R.dimen.chartHeight);
        assertEquals(height, a.chartContainer.getHeight());
        tap(a.chartButton);
        assertNull(a.chartView);
        assertFalse(DietApplication.prefs.getBoolean("chart_arc", true));
        AppRun.runFor(1000);
        assertEquals(0, a.chartContainer.getHeight());
        // A new instance reads chart_arc and builds no chart view.
        assertNull(Robolectric.buildActivity(MainUserActivity.class).setup().get().chartView);
        // Showing again builds a new view in the same container and gives the same summary.
        tap(a.chartButton);
        assertTrue(DietApplication.prefs.getBoolean("chart_arc", false));
        assertSame(a.chartContainer, a.chartView.getParent());
        AppRun.runFor(1000);
        assertEquals(height, a.chartContainer.getHeight());
        assertSummary(a, goal);
    }

    /** On a phone 320dp wide the chart is taller than its arc is wide: the grey track still lies on the five bands. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xxhdpi")
    public void ringTrackLiesOnTheBandsOnANarrowPhone() throws Exception {
        MainUserActivity a = main();
        Bitmap b = Bitmap.createBitmap(a.chartView.getWidth(), a.chartView.getHeight(), Bitmap.Config.ARGB_8888);
        a.chartView.draw(new Canvas(b));
        // arcRadius is private, so it is read by reflection; x is the 10 dp inset plus the radius,
        // and top is one radius above the vertical middle.
        int r = ReflectionHelpers.getField(a.chartView, "arcRadius");
        int x = (int) DietApplication.dpToPx(10) + r, top = a.chartView.getHeight() / 2 - r;
        // above the outer band, and in the inner band next to the centre disc (a sixth of the radius)
        assertEquals(b.getPixel(0, 0), b.getPixel(x, top - 10));
        // With r 300, r*5/6 is 250 px below top; 10 px above that lies inside the inner band.
        assertEquals(a.getColor(R.color.gray4), b.getPixel(x, top + r * 5 / 6 - 10));
    }

    @Test
    public void waterCountsZeroToEightAndTheWeightReachesTheDrawer() throws Exception {
        MainUserActivity a = main();
        // Minus at zero must stay at 0, and nine taps on plus must stop at 8.
        View card = card(a, 6), plus = card.findViewById(R.id.imgPlusWater), minus = card.findViewById(R.id.imgMinusWater);
        tap(minus);
        assertEquals("0", text(card, R.id.txtWaterEat));
        for (int i = 0; i < 9; i++) tap(plus);
        assertEquals("8", text(card, R.id.txtWaterEat));
        // Each tap writes the water column of today's row and updates the chart's consumed count.
        assertEquals("8", column(4, "water"));
        assertEquals(8, a.chartView.consumed);
        tap(minus);
        assertEquals("7", column(4, "water"));
        assertEquals(7, a.chartView.consumed);

        tap(card.findViewById(R.id.btnWeightChange));
        Dialog dialog = getLatestDialog();
        TextInputLayoutCustom weight = (TextInputLayoutCustom) dialog.findViewById(R.id.tilWeight);
        assertEquals("80.0", weight.getEditText().getText().toString());
        // A lone "." is no number, so save shows the nothing-chosen toast and keeps the dialog.
        weight.getEditText().setText(".");
        tap(dialog.findViewById(R.id.btnWeightSave));
        assertEquals("چیزی انتخاب نشده!!!", toast());
        assertTrue(dialog.isShowing());
        // A valid weight updates today's row, user_weight_today, the card and the drawer header;
        // the loss shown is 80.0 - 78.5 = 1.5.
        weight.getEditText().setText("78.5");
        tap(dialog.findViewById(R.id.btnWeightSave));
        assertFalse(dialog.isShowing());
        assertEquals("78.5", column(4, "weight_today"));
        assertEquals(78.5f, DietApplication.prefs.getFloat("user_weight_today", 0), 0);
        assertEquals("78.5", text(card(a, 6), R.id.txtWeightToday));
        assertEquals("78.5", a.drawerFragment.nowWeightView.getText().toString());
        assertEquals("1.5", a.drawerFragment.weightLossView.getText().toString());
    }
}
