/*
 * Shared Robolectric helpers for the activity tests. Each test runs with AppRun's server started
 * before it and stopped after it. Helpers build the main screen, either by signing in or from a
 * diet row the test inserts for today, and open screens from the drawer and kitchen grid. Others
 * tap through real touch events, draw frames so animations run, and find cards, fields, text,
 * dialogs and toasts. setColumn and column read and write the diet table by day number, which is
 * how tests set up meal entries and check what the screens wrote back.
 */
package com.velviza.ghashogh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.TimeZone;

/** What the tests share: the server stand-in, the main screen and its drawer, taps, cards, diet columns, what is shown. */
public abstract class MainBase {

    @Before
    public void startServer() throws Exception {
        // JUnit runs the @After method even when a test fails, so the server is always stopped.
        AppRun.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppRun.stopServer();
    }

    /** Tutorial seen and drawer opened before: nothing covers the screen. */
    static void learned() {
        // learned also grants install permissions and sets both flags before any screen is built,
        // so no tutorial or drawer hint lies over the views the tests tap.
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
        // Both weights are set, along with the fixed daily goal, so the screen's totals use these
        // figures.
        DietApplication.prefs.edit().putFloat("user_weight", weight).putFloat("user_weight_today", weight)
                .putInt("user_fixed_calories", kcal).apply();
        // Adding the zone's offset turns now into local wall-clock time counted as UTC millis.
        // Worked example: at 21:30 UTC in a +03:30 zone, it becomes 01:00 of the next date, and
        // removing the remainder of the day gives that local date's 00:00.
        long now = System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // copyOf pads the given columns with nulls up to seven, so passing fewer than six meal
        // columns leaves the rest null. Slot 6 is then overwritten with the timestamp, matching
        // the seventh placeholder.
        Object[] values = Arrays.copyOf(columns, 7, Object[].class);
        values[6] = now - now % 86400000L;
        // max_calorie, weight_today, water and update_row are fixed at 0; only the six entry
        // columns and the date come from the caller.
        DietApplication.database.execSQL("INSERT INTO diet (b_id,m1_id,l_id,m2_id,d_id,e_id,max_calorie,timestamp_today,"
                + "weight_today,water,update_row) VALUES (?,?,?,?,?,?,0,?,0,0,0)", values);
        // The screen is built directly, with no sign-in, so it reads the inserted row as today.
        MainUserActivity a = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        AppRun.runFor(300);
        return a;
    }

    /** Taps the drawer row at this position and opens the screen it starts. */
    public static <T extends Activity> T fromDrawer(MainUserActivity main, int row) {
        RecyclerView rows = main.findViewById(R.id.drawerList);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would make this line throw.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric only records the intent, so the helper opens the next screen itself.
        T screen = AppRun.open(AppRun.nextScreen(main));
        AppRun.runFor(500);
        return screen;
    }

    /** Signed in, the kitchen opened from the drawer (the screen height stored, as the splash screen does). */
    public static DietKitchenActivity kitchenFromDrawer() throws Exception {
        MainUserActivity main = main();
        // The kitchen screen reads this stored height, which is otherwise set by the splash screen
        // that these tests skip.
        DietApplication.screenHeight = main.getResources().getDisplayMetrics().heightPixels;
        // Drawer row 5 is the one that starts the kitchen.
        return fromDrawer(main, 5);
    }

    /** Taps the header of a category of the kitchen list and lets its grid open. */
    public static RecyclerView openCategory(DietKitchenActivity kitchen, int position) {
        RecyclerView list = kitchen.findViewById(R.id.recViewAddFoodAlphabet);
        // The click targets rellayParentKitchen inside the header, not the item view itself. The
        // long wait lets the grid open before the list is returned.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rellayParentKitchen).performClick();
        AppRun.runFor(1500);
        return list;
    }

    /** The round button of a speed-dial FloatingActionButton (its menu and cover are the other layers). */
    public static View fabButton(View fab) {
        // This depends on the layer order: index 1 must be the button.
        return ((ViewGroup) fab).getChildAt(1);
    }

    /** Opens the speed-dial menu and taps the item with this label. */
    public static void tapMenuItem(View fab, String label) {
        fabButton(fab).performClick();
        ((View) withText(fab, label).getParent()).performClick();
        AppRun.runFor(300);
    }

    /** The intent of the next screen the activity starts, once it has. */
    public static Intent awaitNext(Activity activity) {
        // A one-slot array lets the lambda store the intent, since a captured local must be
        // effectively final. await repeats the check until an intent appears.
        Intent[] next = new Intent[1];
        AppRun.await(() -> (next[0] = AppRun.nextScreen(activity)) != null);
        return next[0];
    }

    /** A finger's tap on the middle of the view (scrolled into sight first), through its window. */
    public static void tap(View v) {
        // With immediate set to true, ancestors scroll at once so the whole view is on screen
        // before its window position is read; otherwise the touch could land outside it or on
        // another view.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        AppRun.runFor(100);
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Worked example: a 200 by 80 view at window position (40, 300) is touched at (140, 340).
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        // Going through the root view lets parents such as the drawer or a list intercept touches,
        // as they would for a real finger, which performClick skips.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 60 ms after the down, so the press counts as a tap rather than a long
        // press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        // The wait lets the click, which the view posts, and any animation it starts run to the
        // end.
        AppRun.runFor(600);
    }

    /** Draws the window's frames for that long: the drawer slides only as it is drawn (computeScroll). */
    public static void frames(View root, long ms) {
        // The 1 by 1 bitmap discards what is drawn; only calling draw matters.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // One draw per 20 ms: 100 ms gives 5 frames, and a time that is not a multiple of 20
        // rounds up to one more frame.
        for (long t = 0; t < ms; t += 20) {
            root.draw(canvas);
            AppRun.runFor(20);
        }
    }

    /** The card at this position of the day list, scrolled into view. */
    public static View card(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.main_recycler);
        // Scrolling first and waiting lets the card be laid out, so the view holder lookup is not
        // null.
        list.scrollToPosition(position);
        AppRun.runFor(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searching from the decor view covers the whole window, including views outside the
        // content area.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The field of a TextInputLayoutCustom. */
    public static EditText field(View root, int layoutId) {
        return ((TextInputLayoutCustom) root.findViewById(layoutId)).getEditText();
    }

    public static EditText field(Activity activity, int layoutId) {
        return field(activity.getWindow().getDecorView(), layoutId);
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The search is depth-first: a view is checked before its children, and earlier children
        // before later ones.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window of the latest dialog while it shows, or null. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed counts as none, so this returns null.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The message of the latest toast (ToastMaker's card: a face and the message), or null. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : firstText(ShadowToast.getLatestToast().getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String text = null;
        // The loop stops at the first text found, including an empty one, since only null lets it
        // go on.
        for (int i = 0; text == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text = firstText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    public static void setColumn(int day, String column, String entries) {
        // The column name is joined into the SQL while the values are bound. day is the diet row's
        // day number, counted from 1.
        DietApplication.database.execSQL("UPDATE diet SET " + column + "=? WHERE day=?", new Object[]{entries, day});
    }

    public static String column(int day, String column) {
        Cursor c = DietApplication.database.rawQuery("SELECT " + column + " FROM diet WHERE day=" + day, null);
        // The result of moveToFirst is not checked, so a day with no row makes getString throw.
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    /** The server's sign-in reply for the user of AppRun.signedInMain(): his profile and the diet rows it holds. */
    public static String serverReply() throws Exception {
        // The phone number and password sent here must match those the server holds for the user
        // of signedInMain.
        return AppRun.post("/operation-user.php", Map.of("action", "signIn", "user_phone_number", "09120000000",
                "user_password", "secret1"));
    }
}
