package com.velviza.ghashogh.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.TimeZone;

/** The main-screen tests' server stand-in, screens, taps, cards and diet columns. */
public abstract class MainBase {

    @Before
    public void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppRun.stopServer();
    }

    /** Tutorial seen and drawer opened before: nothing covers the screen. */
    static void learned() {
        AppRun.grantInstallPermissions();
        DietApplication.prefs.edit().putBoolean("learn_main_activity", true)
                .putBoolean("navigation_drawer_learned", true).apply();
    }

    /** The main screen after sign-in (a man of 80 kg signed up 3 days ago: today is day 4 of 6). */
    public static MainUserActivity main() throws Exception {
        learned();
        MainUserActivity a = AppRun.signedInMain();
        AppRun.runFor(500);
        return a;
    }

    /** The main screen opened on today, whose row holds these b_id ... e_id columns. */
    public static MainUserActivity startToday(float weight, int kcal, String... columns) {
        learned();
        DietApplication.prefs.edit().putFloat("user_weight", weight).putFloat("user_weight_today", weight)
                .putInt("user_fixed_calories", kcal).apply();
        long now = System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis());
        Object[] values = Arrays.copyOf(columns, 7, Object[].class);
        values[6] = now - now % 86400000L;
        DietApplication.database.execSQL("INSERT INTO diet (b_id,m1_id,l_id,m2_id,d_id,e_id,max_calorie,timestamp_today,"
                + "weight_today,water,update_row) VALUES (?,?,?,?,?,?,0,?,0,0,0)", values);
        MainUserActivity a = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        AppRun.runFor(300);
        return a;
    }

    /** A finger's tap on the middle of the view (scrolled into sight first), through its window. */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        AppRun.runFor(100);
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.runFor(600);
    }

    /** Draws the window's frames for that long: the drawer slides only as it is drawn (computeScroll). */
    public static void frames(View root, long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 20) {
            root.draw(canvas);
            AppRun.runFor(20);
        }
    }

    /** The card at this position of the day list, scrolled into view. */
    public static View card(android.app.Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.main_recycler);
        list.scrollToPosition(position);
        AppRun.runFor(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void setColumn(int day, String column, String entries) {
        DietApplication.database.execSQL("UPDATE diet SET " + column + "=? WHERE day=?", new Object[]{entries, day});
    }

    public static String column(int day, String column) {
        Cursor c = DietApplication.database.rawQuery("SELECT " + column + " FROM diet WHERE day=" + day, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }
}
