/*
 * Shared helpers for the history tests: they build day keys and diet records, post a user and
 * those records to the test server, sign in, and find where the calendar draws a day. Day keys are
 * the local date's midnight read as UTC; persian removes the zone offset again, so both directions
 * agree. page and cell turn a key into a pager position and a cell number, and cellView looks up
 * the view through the pager's fragment tag and the resource id built from that number. signedIn
 * must run before any screen opens, because it leaves the app on the signed-in main screen.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.PersianDate;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * What the History tests share: a user whose diet days were recorded on another phone (the server
 * hands them over at sign-in, as it does for any user), and the page and cell where the calendar
 * must show a date.
 */
final class HistoryDays {

    /**
     * Milliseconds in a day; the keys ignore daylight saving changes.
     */
    static final long DAY = 86400000L;

    private HistoryDays() {
    }

    /** Today's key as the app writes timestamp_today: the local date's midnight, counted as UTC. */
    static long today() {
        // Example: UTC 22:00 with a +03:30 offset is local 01:30 the next day, so the key is that
        // next day's 00:00 UTC.
        long now = System.currentTimeMillis();
        long local = now + TimeZone.getDefault().getOffset(now);
        return local - local % DAY;
    }

    /**
     * One diet day as the server keeps it: b_id, m1_id, l_id, m2_id, d_id, e_id (entries in the
     * app's format), then max_calorie, weight_today and water.
     */
    static String[] day(String b, String m1, String l, String m2, String d, String e, int max, float weight, int water) {
        // Numbers become strings: a weight of 80f is written as "80.0".
        return new String[] {b, m1, l, m2, d, e, String.valueOf(max), String.valueOf(weight), String.valueOf(water)};
    }

    /**
     * Signs up a user (gender 1 man, 2 woman; 80 kg) whose days run up to today, the last one
     * today, then signs him in on this phone: the main screen as it opens.
     */
    static MainUserActivity signedIn(int gender, String[]... days) throws Exception {
        // Chosen so the last record lands on today; with no days, first is tomorrow and the JSON
        // object is empty.
        long first = today() - (days.length - 1) * DAY;
        Map<String, String> f = AppRun.signUpForm("09121111111", "secret2");
        f.put("user_gender", String.valueOf(gender));
        f.put("user_name", gender == 1 ? "علی" : "مریم");
        f.put("user_stature", "170");
        f.put("user_wrist", "16");
        f.put("user_waist", "80");
        f.put("user_whr", "0.8");
        f.put("user_skeleton", "10.6");
        f.put("user_bmi", "27.68");
        // The sign-up date is the first diet day, which the weight chart starts from.
        f.put("date_sign_up", String.valueOf(first));
        AppRun.post("/operation-user.php", f);
        StringBuilder json = new StringBuilder("{");
        String[] names = {"b_id", "m1_id", "l_id", "m2_id", "d_id", "e_id"};
        for (int i = 0; i < days.length; i++) {
            String[] d = days[i];
            // Records are keyed and numbered from 1; the six entry fields are quoted strings and
            // the last three values are bare numbers.
            json.append(i == 0 ? "" : ",").append('"').append(i + 1).append("\":{\"day\":").append(i + 1);
            for (int c = 0; c < 6; c++) json.append(",\"").append(names[c]).append("\":\"").append(d[c]).append('"');
            // Each record's timestamp is first plus i days, the same keys the tests compute with
            // today().
            json.append(",\"max_calorie\":").append(d[6]).append(",\"timestamp_today\":").append(first + i * DAY)
                    .append(",\"weight_today\":").append(d[7]).append(",\"water\":").append(d[8]).append('}');
        }
        Map<String, String> u = new LinkedHashMap<>();
        u.put("action", "updateOneDiet");
        u.put("user_phone_number", "09121111111");
        u.put("user_password", "secret2");
        u.put("json", json.append('}').toString());
        AppRun.post("/operation-user.php", u);
        // Signs in only after both posts, so the download at sign-in includes the days.
        return AppRun.signIn("09121111111", "secret2");
    }

    /** Days with nothing eaten, weighing 80 kg, goal 2000 kcal. */
    static String[][] plainDays(int count) {
        String[][] days = new String[count][];
        for (int i = 0; i < count; i++) days[i] = day("0", "0", "0", "0", "0", "0", 2000, 80, 0);
        return days;
    }

    /** The Persian date of a day key (the zone offset taken off, as the calendar does). */
    static PersianDate persian(long key) {
        // The inverse of today(): taking the offset away makes PersianDate's local reading fall on
        // the key's own date.
        return new PersianDate(key - TimeZone.getDefault().getOffset(key));
    }

    /** The calendar page (month) of a date: months since the first diet day's month. */
    static int page(long firstKey, long key) {
        PersianDate a = persian(firstKey), b = persian(key);
        // Example: first in Esfand (12) of year y and key in Farvardin (1) of y + 1 give 12 + 1 -
        // 12 = 1.
        return (b.getYear() - a.getYear()) * 12 + b.getMonth() - a.getMonth();
    }

    /**
     * The cell (0..41) of a date on its month's page: Saturday is column 0, and day 1 of the month
     * sits in the column of its own weekday, counted back from the date's weekday.
     */
    static int cell(long key) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(key);
        int column = c.get(Calendar.DAY_OF_WEEK) % 7; // Saturday 7 -> 0, Sunday 1 -> 1 ...
        int day = persian(key).getDay();
        // Example: the 10th on a Monday (column 2) gives ((2 - 9) % 7 + 7) % 7 = 0, so day 1 sits
        // in column 0 and the cell is 9; the start column is at most 6 and the day at most 31, so
        // a cell never passes 36.
        return ((column - (day - 1)) % 7 + 7) % 7 + day - 1;
    }

    /** The view of a cell of a calendar page. */
    static com.rey.material.widget.TextView cellView(CalendarActivity calendar, int page, int cell) {
        // The page must already be created, for example by setCurrentItem, for its fragment to be
        // found under this tag.
        Fragment f = calendar.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerCalendar + ":" + page);
        // Cells are named cal1, cal2 and so on from 1, so the 0-based cell number is shifted by
        // one.
        int id = calendar.getResources().getIdentifier("cal" + (cell + 1), "id", calendar.getPackageName());
        return (com.rey.material.widget.TextView) f.getView().findViewById(id);
    }

    /** Which of the calendar's day shapes a view shows as its background, or null. */
    static String shape(View v) {
        String[] names = {"shape_today", "shape_good_eat", "shape_high_eat", "shape_low_eat", "shape_unregistered"};
        int[] ids = {R.drawable.shape_today, R.drawable.shape_good_eat, R.drawable.shape_high_eat, R.drawable.shape_low_eat, R.drawable.shape_unregistered};
        if (v.getBackground() == null) return null;
        for (int i = 0; i < ids.length; i++)
            if (v.getBackground().getConstantState() == v.getContext().getDrawable(ids[i]).getConstantState()) return names[i];
        // A background that matches none of the five shapes gives "other".
        return "other";
    }
}
