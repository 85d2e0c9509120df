/*
 * Tests for the weight chart screen, opened from the drawer for a user posted with HistoryDays.
 * assertLine draws the ChartWeight view into a bitmap and looks for the accent colour near where
 * each weight should sit, using the chart's margins and a linear y scale. row scrolls the
 * RecyclerView so each row is bound, then checks its day, date, weight and change against the day
 * before. Arrow icons are checked by drawing both drawables at 24 px and comparing the pixels.
 */
package com.velviza.ghashogh.activity;

import static com.velviza.ghashogh.activity.HistoryDays.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.chart.ChartWeight;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryWeightTest extends MainBase {

    private static View row(WeightChartActivity chart, int i) {
        RecyclerView list = (RecyclerView) chart.findViewById(R.id.recyclerWeight);
        // Rows off screen have no view holder, so the list is scrolled and given time to lay out
        // first.
        list.scrollToPosition(i);
        AppRun.runFor(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Bitmap picture(android.graphics.drawable.Drawable d) {
        // Both drawables are drawn at the same size so Bitmap.sameAs can compare them pixel by
        // pixel.
        Bitmap b = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 24, 24);
        d.draw(new Canvas(b));
        return b;
    }

    /** Whether the line's colour is drawn within 3 px of a point. */
    private static boolean near(Bitmap bitmap, int x, int y, int colour) {
        // Searches a 7 x 7 pixel square around the point for an exact colour match.
        for (int dx = -3; dx <= 3; dx++)
            for (int dy = -3; dy <= 3; dy++)
                if (bitmap.getPixel(x + dx, y + dy) == colour) return true;
        return false;
    }

    /** Each day's weight is a point of the chart's line, at its date's column, on a y range of min to max. */
    private static void assertLine(WeightChartActivity chart, float[] shown, float min, float max) {
        ChartWeight view = (ChartWeight) chart.findViewById(R.id.chartWeight);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Margins are a tenth of the width and the height, and the plot's bottom is two top
        // margins above the view's bottom edge.
        int w = view.getWidth(), h = view.getHeight(), left = w / 10, top = h / 10, bottom = h - top * 2;
        // Points are spaced across the width between the margins with one extra gap: with 1000 px
        // and 6 weights, step is 800 / 7 and the first x is about 214.
        float step = (w - 2 * left) / (float) (shown.length + 1);
        int accent = chart.getColor(R.color.colorAccent);
        for (int i = 0; i < shown.length; i++) {
            // min maps to bottom and max to top; a reading halfway between them is drawn halfway
            // up.
            int x = Math.round(left + step * (i + 1)), y = Math.round(bottom - (bottom - top) * (shown[i] - min) / (max - min));
            assertTrue("day " + (i + 1), near(bitmap, x, y, accent));
        }
    }

    /**
     * The drawer's weight chart of a user signed up at 80 kg: each day's weight is a point of the line, at its date's
     * column, and a row of the list with its change against the day before (down, up, or nothing when it stayed);
     * the first day is the sign-up weight.
     */
    @Test
    public void chartDrawsTheWeightsOfTheDays() throws Exception {
        // Day 1 is drawn at the 80 kg sign-up weight, not the 81 entered for it.
        float[] entered = {81f, 79.5f, 79.5f, 80.2f, 79f, 78.4f}, shown = {80f, 79.5f, 79.5f, 80.2f, 79f, 78.4f};
        String[][] days = plainDays(entered.length);
        for (int i = 0; i < days.length; i++) days[i] = day("0", "0", "0", "0", "0", "0", 2000, entered[i], 0);
        WeightChartActivity chart = fromDrawer(signedIn(1, days), 3);
        AppRun.snap(chart, "d2-weight");
        AppRun.runFor(500);
        // the y range spans every reading, day 1's included, 2 kg either side
        assertLine(chart, shown, 78.4f - 2, 81f + 2);
        RecyclerView list = (RecyclerView) chart.findViewById(R.id.recyclerWeight);
        assertEquals(shown.length, list.getAdapter().getItemCount());
        long first = today() - (shown.length - 1) * DAY;
        // Changes against the previous shown weight: 80 to 79.5 is down 0.5, an unchanged day
        // shows nothing, 79.5 to 80.2 is up 0.7.
        String[] change = {null, "0.5", null, "0.7", "1.2", "0.6"};
        int[] arrow = {0, R.drawable.icon_arrow_down, 0, R.drawable.icon_arrow_up, R.drawable.icon_arrow_down, R.drawable.icon_arrow_down};
        for (int i = 0; i < shown.length; i++) {
            View row = row(chart, i);
            assertEquals("روز " + (i + 1), text(row, R.id.txtDayNumber));
            assertEquals(new PersianDate(first + i * DAY).formatDate(), text(row, R.id.txtDate));
            // The float is printed as Java prints it, for example "80.0".
            assertEquals(shown[i] + " کیلوگرم", text(row, R.id.txtWeight));
            ImageView image = (ImageView) row.findViewById(R.id.imgArrowChangeWeight);
            if (change[i] == null) {
                assertEquals(View.GONE, row.findViewById(R.id.txtWeightChange).getVisibility());
                assertEquals(View.GONE, image.getVisibility());
            } else {
                assertEquals(View.VISIBLE, image.getVisibility());
                assertEquals(change[i], text(row, R.id.txtWeightChange));
                // An ImageView keeps no resource id, so the arrow is checked by comparing how it
                // draws.
                assertTrue(picture(chart.getDrawable(arrow[i])).sameAs(picture(image.getDrawable())));
            }
        }
        chart.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(chart.isFinishing());
    }

    /** With no sign-up date kept, the chart starts on the first diet day and ranges over its reading too. */
    @Test
    public void chartWithoutSignUpDateStartsOnTheFirstDay() throws Exception {
        MainUserActivity main = signedIn(1, day("0", "0", "0", "0", "0", "0", 2000, 81f, 0), day("0", "0", "0", "0", "0", "0", 2000, 79f, 0));
        // The sign-up date is removed after sign-in and before the chart opens, so the chart
        // cannot use it.
        DietApplication.prefs.edit().remove("date_sign_up").apply();
        WeightChartActivity chart = fromDrawer(main, 3);
        AppRun.runFor(500);
        // The first point is still 80 while the range runs from 77 to 83, so the entered 81 still
        // widens the range.
        assertLine(chart, new float[]{80f, 79f}, 79f - 2, 81f + 2);
    }
}
