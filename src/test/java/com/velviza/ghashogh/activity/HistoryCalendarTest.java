/*
 * Robolectric tests drive the calendar screen from a signed-in user whose diet days are sent to
 * the test server first. Each test builds those days with the HistoryDays helpers, signs in to
 * reach the main screen and opens the calendar from the drawer or the date area. The helpers page,
 * cell and cellView turn a day key into a ViewPager page and a numbered cell view, so assertions
 * can check that day's number and background shape. Other checks cover the header, the arrows, the
 * report panel, the tutorial overlay, the legend dialog and rebuilding after recreation or
 * fragment reattachment, with DietApplication.prefs as the state shared between the app and the
 * tests.
 */
package com.velviza.ghashogh.activity;

import static com.velviza.ghashogh.activity.HistoryDays.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.overlay.Showcase;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryCalendarTest extends MainBase {

    /**
     * The drawer's calendar: a page per month, today marked, each recorded day coloured by how it met its goal
     * plus exercise: good within the tolerance (preference) either side, high or low past it.
     */
    @Test
    public void calendarColoursEachRecordedDay() throws Exception {
        // the diet began on the 4th of a month at least five weeks ago
        int back = 36;
        while (persian(today() - back * DAY).getDay() != 4) back++;
        // Index back is today and index 0 is the first day, the 4th found by the loop, so
        // days[back - n] is the day n days ago.
        String[][] days = plainDays(back + 1);
        // Tolerance is 50 around the 2000 goal: 2050 stays good (i = 0), 2051 is high (i = 1),
        // 1950 is good (i = 2) and 1949 is low (i = 3).
        days[back - 6] = day("0", "0", "0 2050 2", "0", "0", "0", 2000, 80, 0);
        days[back - 5] = day("0", "0", "0 2051 2", "0", "0", "0", 2000, 80, 0);
        days[back - 4] = day("0", "0", "0 1950 2", "0", "0", "0", 2000, 80, 0);
        days[back - 3] = day("0", "0", "0 1949 2", "0", "0", "0", 2000, 80, 0);
        // an hour of yoga, 2.5 x 80 kg, adds 200 kcal to the goal
        days[back - 2] = day("0", "0", "0 2200 2", "0", "0", "11 60 2", 2000, 80, 0);
        // 1374 kcal, a planned 500 not counted, 2 cups of rice (410), a portion of a recipe (216)
        days[back - 1] = day("0 1374 2", "0 500 1", "14 1 2 2", "0", "1 3 1 2", "0", 2000, 80, 0);
        // Days are posted to the server, then the user signs in, so the calendar reads them as
        // downloaded data.
        MainUserActivity main = signedIn(1, days);
        // The tolerance is written after sign-in but before the calendar opens, so the screen is
        // built with 50 kcal.
        DietApplication.prefs.edit().putInt("discount_range_calorie", 50).commit();
        CalendarActivity calendar = fromDrawer(main, 2);
        AppRun.snap(calendar, "d2-calendar");
        long first = today() - back * DAY;
        ViewPager pager = pager(calendar);
        // Pages run from the first day's month to the month of two days ahead; when today is a
        // month's last day, that adds one page past today's month.
        assertEquals(page(first, today() + 2 * DAY) + 1, pager.getAdapter().getCount());
        assertEquals(page(first, today()), pager.getCurrentItem());
        // Day -2 uses 2200 against 2000 + 200 exercise, and day -1 uses 1374 + 410 + 216 = 2000,
        // so both are good; tomorrow has no record.
        String[] expected = {"shape_good_eat", "shape_high_eat", "shape_good_eat", "shape_low_eat", "shape_good_eat",
                "shape_good_eat", "shape_today", "shape_unregistered"};
        for (int i = 0; i < expected.length; i++) {
            // i runs 0..7, giving keys from six days ago to tomorrow, to match the eight expected
            // shapes.
            long key = today() + (i - 6) * DAY;
            com.rey.material.widget.TextView cell = cellView(calendar, page(first, key), cell(key));
            // A cell shows the Persian day of the month, not a diet day number.
            assertEquals(String.valueOf(persian(key).getDay()), cell.getText().toString());
            assertEquals("day " + (i - 6), expected[i], shape(cell));
        }
        // the first month starts in the column of its own weekday; the days before the diet are blank
        com.rey.material.widget.TextView firstCell = cellView(calendar, 0, cell(first));
        // The loop above put the first day on the 4th, so page 0 shows 4 in that day's weekday
        // column.
        assertEquals("4", firstCell.getText().toString());
        assertTrue(firstCell.hasOnClickListeners());
        // The cell just before it is padding for earlier days and has no click handler.
        assertFalse(cellView(calendar, 0, cell(first) - 1).hasOnClickListeners());
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the view with that id.
     */
    private static int shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** "month year" of a day, as the calendar's header names its month. */
    private static String month(long key) {
        // Takes the last two space-separated words of the long date; this relies on formatLongDate
        // ending with the month and the year.
        String[] w = persian(key).formatLongDate().split(" ");
        return w[w.length - 2] + " " + w[w.length - 1];
    }

    /** Months change by swipe and by the arrows, which hide at the ends; the date icon brings today back. */
    @Test
    public void monthsChangeBySwipeAndArrows() throws Exception {
        // Seventy days reach back at least two Persian months, so today's page is never page 0 and
        // there are pages on both sides.
        MainUserActivity main = signedIn(1, plainDays(70));
        CalendarActivity calendar = fromDrawer(main, 2);
        AppRun.snap(calendar, "d2-calendar-months");
        long first = today() - 69 * DAY;
        ViewPager pager = pager(calendar);
        int todayPage = page(first, today()), last = pager.getAdapter().getCount() - 1;
        // On today's page the header starts with the day of the month.
        assertEquals(persian(today()).getDay() + " " + month(today()), text(calendar, R.id.txtMonthName));

        // A drag to the right by 70% of the width goes past the snap point and settles one page
        // lower.
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // Lets the settle animation finish before the current item is read.
        AppRun.runFor(1000);
        assertEquals(todayPage - 1, pager.getCurrentItem());
        AppRun.snap(calendar, "d2-calendar-previous");
        // Today minus its day of month is the last day of the previous month, which names the
        // previous page.
        assertEquals(month(today() - persian(today()).getDay() * DAY), text(calendar, R.id.txtMonthName));
        // Away from today's page, the today label and the day panel hide, while the go-today
        // button and the quick-report hint show.
        assertEquals(View.GONE, shown(calendar, R.id.txtToday));
        assertEquals(View.VISIBLE, shown(calendar, R.id.imgBtnGoToday));
        assertEquals(View.VISIBLE, shown(calendar, R.id.txtQuickReportInfo));
        assertEquals(View.GONE, shown(calendar, R.id.linlayParent));

        while (pager.getCurrentItem() > 0) calendar.findViewById(R.id.imgButtonLeft).performClick();
        // Off today's page the header carries only month and year, so page 0 is named by
        // month(first).
        assertEquals(month(first), text(calendar, R.id.txtMonthName));
        assertEquals(View.GONE, shown(calendar, R.id.imgButtonLeft));
        assertEquals(View.VISIBLE, shown(calendar, R.id.imgButtonRight));
        // From page 0, last clicks on the right arrow reach the final page.
        for (int i = 0; i < last; i++) calendar.findViewById(R.id.imgButtonRight).performClick();
        assertEquals(last, pager.getCurrentItem());
        assertEquals(View.GONE, shown(calendar, R.id.imgButtonRight));
        assertEquals(View.VISIBLE, shown(calendar, R.id.imgButtonLeft));

        // Jumps away from today so that the go-today button has a page to return from.
        pager.setCurrentItem(0);
        calendar.findViewById(R.id.imgBtnGoToday).performClick();
        assertEquals(todayPage, pager.getCurrentItem());
        assertEquals(persian(today()).getDay() + " " + month(today()), text(calendar, R.id.txtMonthName));
        assertEquals("امروز", text(calendar, R.id.txtToday));
        assertEquals(View.GONE, shown(calendar, R.id.imgBtnGoToday));
        assertEquals(View.VISIBLE, shown(calendar, R.id.linlayParent));
    }

    /** From the main screen's date, a picked day: header, relative label and its report; "go to date" opens it there. */
    @Test
    public void pickedDayShowsItsReport() throws Exception {
        String[][] days = plainDays(10);
        days[4] = day("0 300 2", "0 100 1", "14 1 2 2", "9 0 1.5 2", "1 3 1 2", "4 30 2", 2000, 79, 6);
        MainUserActivity main = signedIn(1, days);
        // Tapping the main screen's date opens the calendar with the selected diet day as the
        // "day" extra.
        main.findViewById(R.id.linlayDateParent).performClick();
        Intent toCalendar = AppRun.nextScreen(main);
        // Ten days ending today make today diet day 10.
        assertEquals("today, day 10", 10, toCalendar.getIntExtra("day", 0));
        CalendarActivity calendar = AppRun.open(toCalendar);
        long first = today() - 9 * DAY;
        long yesterday = today() - DAY, fifth = first + 4 * DAY;
        // The pager is moved first so the page fragment for yesterday exists before cellView looks
        // it up.
        pager(calendar).setCurrentItem(page(first, yesterday));
        cellView(calendar, page(first, yesterday), cell(yesterday)).performClick();
        assertEquals(persian(yesterday).getDay() + " " + month(yesterday), text(calendar, R.id.txtMonthName));
        // Yesterday gets its own label, and the go-today button stays hidden for it.
        assertEquals("دیروز", text(calendar, R.id.txtToday));
        assertEquals(View.GONE, shown(calendar, R.id.imgBtnGoToday));

        pager(calendar).setCurrentItem(page(first, fifth));
        cellView(calendar, page(first, fifth), cell(fifth)).performClick();
        AppRun.snap(calendar, "d2-calendar-report");
        assertEquals(View.GONE, shown(calendar, R.id.txtToday));
        assertEquals(View.VISIBLE, shown(calendar, R.id.imgBtnGoToday));
        // The report title is a fixed prefix followed by the picked day's long date.
        assertEquals("گزارش روز " + persian(fifth).formatLongDate(), text(calendar, R.id.txtReportDate));
        int[] goals = {R.id.txtBreakfastGoal, R.id.txtMiddleMeal1Goal, R.id.txtLunchGoal, R.id.txtMiddleMeal2Goal, R.id.txtDinnerGoal};
        int[] uses = {R.id.txtBreakfastUse, R.id.txtMiddleMeal1Use, R.id.txtLunchUse, R.id.txtMiddleMeal2Use, R.id.txtDinnerUse};
        // goal 2000 + exercise 8.3 x 79 kg x 0.5 h = 327, shared 20/7/35/8/30 %
        String[] goal = {"465", "162", "814", "186", "698"};
        // 300 quick kcal; planned (flag 1) not counted; 2 cups of rice 130 x 2 x 1.58; 150 g apple; 1 of 4 portions of 867 kcal
        String[] use = {"300", "0", "410", "78", "216"};
        for (int i = 0; i < 5; i++) {
            // Meal goals are cut down, not rounded: 2327 x 0.07 = 162.89 shows as 162, and 2327 x
            // 0.35 = 814.45 shows as 814.
            assertEquals(goal[i], text(calendar, goals[i]));
            assertEquals(use[i], text(calendar, uses[i]));
        }
        // The total is the unshared goal 2000 + 327, not the sum of the shown meal goals, which is
        // 2325.
        assertEquals("2327", text(calendar, R.id.txtSumGoal));
        assertEquals("1004", text(calendar, R.id.txtSumUse));
        assertEquals("327", text(calendar, R.id.txtExerciseUse));
        assertEquals("6", text(calendar, R.id.txtWaterUse));
        // The sign-up weight was 80 kg and the day's weight is 79, so the shown loss is 1.
        assertEquals("1", text(calendar, R.id.txtMinusWeight));

        calendar.findViewById(R.id.btnGoToDate).performClick();
        // Go to date closes the calendar and hands back an intent for the main screen.
        assertTrue(calendar.isFinishing());
        Intent back = AppRun.nextScreen(calendar);
        assertEquals(MainUserActivity.class.getName(), back.getComponent().getClassName());
        // Robolectric does not deliver the intent itself, so it is passed to onNewIntent by hand.
        main.onNewIntent(back);
        // Diet day 5 is the day four days after the first, the fifth that was picked.
        assertEquals(5, main.selectedDay);
        assertEquals("روز 5", main.dayText.getText().toString());
        assertEquals(new PersianDate(fifth).formatDate(), main.dateText.getText().toString());
    }

    /** Turned, or restored after the system ended the app, the calendar is built again: a day picked shows its report. */
    @Test
    public void recreatedCalendarStillShowsAPickedDay() throws Exception {
        signedIn(1, plainDays(10));
        // The calendar is built directly with day 10 as its extra, as the main screen would send
        // it.
        ActivityController<CalendarActivity> screen = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("day", 10)).setup();
        // recreate destroys the activity and builds a new one, as a turn of the screen does.
        screen.recreate();
        // Gives the rebuilt pager and its fragments time to settle before cells are looked up.
        AppRun.runFor(500);
        // The controller now holds the recreated activity, not the first one.
        CalendarActivity calendar = screen.get();
        long yesterday = today() - DAY;
        int page = page(today() - 9 * DAY, yesterday);
        pager(calendar).setCurrentItem(page);
        cellView(calendar, page, cell(yesterday)).performClick();
        assertEquals("دیروز", text(calendar, R.id.txtToday));
        assertEquals("گزارش روز " + persian(yesterday).formatLongDate(), text(calendar, R.id.txtReportDate));
    }

    /** A month page and the report whose views are built again (as when they come back from the back stack) are filled again. */
    @Test
    public void monthAndReportViewsBuiltAgainAreFilled() throws Exception {
        CalendarActivity calendar = fromDrawer(signedIn(1, plainDays(10)), 2);
        int page = page(today() - 9 * DAY, today());
        FragmentManager fragments = calendar.getSupportFragmentManager();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>";
        // "AddFood" is the tag of the report fragment.
        for (Fragment f : new Fragment[] {fragments.findFragmentByTag("android:switcher:" + R.id.viewPagerCalendar + ":" + page),
                fragments.findFragmentByTag("AddFood")}) {
            // Detach then attach with commitNow runs each step at once, so each fragment's view is
            // destroyed and created again before the checks.
            fragments.beginTransaction().detach(f).commitNow();
            fragments.beginTransaction().attach(f).commitNow();
        }
        AppRun.runFor(500);
        com.rey.material.widget.TextView todayCell = cellView(calendar, page, cell(today()));
        assertEquals(String.valueOf(persian(today()).getDay()), todayCell.getText().toString());
        assertEquals("shape_today", shape(todayCell));
        // With no exercise, breakfast's 20% share of 2000 is 400, which shows that the rebuilt
        // report was filled again.
        assertEquals("400", text(calendar, R.id.txtBreakfastGoal));
    }

    private static ViewPager pager(CalendarActivity calendar) {
        return (ViewPager) calendar.findViewById(R.id.viewPagerCalendar);
    }

    private static Showcase overlay(android.app.Activity a) {
        // Looks for a Showcase among the window's direct children and returns null when no
        // tutorial is showing.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof Showcase) return (Showcase) decor.getChildAt(i);
        return null;
    }

    /** First run: the tutorial points at the info button until it is tapped; the legend opens and closes; back closes. */
    @Test
    public void tutorialAndInfoDialog() throws Exception {
        MainUserActivity main = signedIn(1, plainDays(5));
        CalendarActivity calendar = fromDrawer(main, 2);
        AppRun.snap(calendar, "d2-calendar-tutorial");
        Showcase overlay = overlay(calendar);
        assertNotNull(overlay);
        View info = calendar.findViewById(R.id.imgBtnInfo);
        int[] at = new int[2];
        info.getLocationOnScreen(at);
        // Centre of the info button in screen coordinates, where the overlay expects its tap.
        float x = at[0] + info.getWidth() / 2f, y = at[1] + info.getHeight() / 2f;
        View window = calendar.getWindow().getDecorView();
        // The touches go through the decor view so the overlay gets them; performClick on the
        // button would skip the overlay.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.runFor(500);
        assertNull(overlay(calendar));
        // Closing the tutorial stores learn_calendar, so it is not shown again.
        assertTrue(DietApplication.prefs.getBoolean("learn_calendar", false));

        info.performClick();
        Dialog legend = ShadowDialog.getLatestDialog();
        assertTrue(legend.isShowing());
        AppRun.snap(calendar, "d2-calendar-info");
        legend.findViewById(R.id.btnClose).performClick();
        assertFalse(legend.isShowing());
        calendar.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(calendar.isFinishing());

        // A second opening finds learn_calendar set and shows no overlay.
        assertNull(overlay(fromDrawer(main, 2)));
    }

    /** Across the Persian new year: a page a month, each named by its month and year, day 1 under its weekday. */
    @Test
    public void monthPagesRunAcrossTheNewYear() throws Exception {
        // Counts back to the most recent 1 Farvardin; when today is that day, back stays 0.
        int back = 0;
        while (persian(today() - back * DAY).getMonth() != 1 || persian(today() - back * DAY).getDay() != 1) back++;
        // Ten more days before the new year put the first day in Esfand of the previous year.
        MainUserActivity main = signedIn(1, plainDays(back + 11));
        CalendarActivity calendar = fromDrawer(main, 2);
        long first = today() - (back + 10) * DAY, end = today() + 2 * DAY;
        ViewPager pager = pager(calendar);
        // The page count reaches from Esfand into the new year, to the month of two days ahead.
        assertEquals(page(first, end) + 1, pager.getAdapter().getCount());
        assertEquals(12, persian(first).getMonth());
        for (long key = first; key <= end; key += DAY) {
            // Only the first day and each month's day 1 are checked, one per page.
            if (key != first && persian(key).getDay() != 1) continue;
            int page = page(first, key);
            pager.setCurrentItem(page);
            // endsWith allows for the day-of-month prefix the header shows on today's page.
            assertTrue(text(calendar, R.id.txtMonthName).endsWith(month(key)));
            assertEquals(String.valueOf(persian(key).getDay()), cellView(calendar, page, cell(key)).getText().toString());
        }
    }

    /** The calendar sizes each month page by its length: Esfand has 30 days in a leap year (1403), else 29. */
    @Test
    public void esfandHasThirtyDaysInALeapYear() {
        // Noon keeps the date from shifting when the instant is turned into a Persian date in any
        // zone.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(2025, java.util.Calendar.MARCH, 20, 12, 0);
        PersianDate leap = new PersianDate(day.getTimeInMillis());
        assertEquals(12, leap.getMonth());
        assertEquals(30, leap.getDay());
        assertEquals(30, leap.getMonthLength());
        // The day before in the common year is asserted as the 29th and last day of its Esfand.
        day.set(2024, java.util.Calendar.MARCH, 19, 12, 0);
        PersianDate common = new PersianDate(day.getTimeInMillis());
        assertEquals(29, common.getDay());
        assertEquals(29, common.getMonthLength());
    }
}
