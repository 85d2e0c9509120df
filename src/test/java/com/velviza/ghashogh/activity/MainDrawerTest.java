/*
 * Drives MainUserActivity under Robolectric through its navigation drawer, goal dialog, tutorial
 * overlay, update prompt and back key. Each check covers both what is shown and what ends up in
 * the shared preferences or the diet table. Most tests start from the screen returned by main(),
 * which the assertions show as a user named علی at 80 kg on day 4. The helpers pick, item and
 * avatar reach into the drawer fragment's own view and RecyclerView. Animated changes are advanced
 * with frames or AppRun.runFor before drawer state is read, and AppRun.nextScreen gives the
 * activity the screen asked to start, or null.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;
import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.overlay.Showcase;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 8 and 9: the drawer and its nine items, the goal dialog, the tutorial, the update dialog, the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest extends MainBase {

    /**
     * Returns the row view at an adapter position in the drawer list;
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * if the drawer has not bound that position yet.
     */
    private static View item(MainUserActivity a, int position) {
        return ((RecyclerView) a.drawerFragment.getView().findViewById(R.id.drawerList))
                .findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the drawer from the header icon, taps one row and checks that the drawer closed again;
     * the 600 ms of frames after each tap let the slide finish, since the open and closed checks
     * would fail mid-slide.
     */
    private static void pick(MainUserActivity a, int position) {
        tap(a.findViewById(R.id.linlayIconNavigationDrawer));
        frames(a.getWindow().getDecorView(), 600);
        assertTrue(a.drawerFragment.isDrawerOpen());
        tap(item(a, position));
        frames(a.getWindow().getDecorView(), 600);
        assertFalse(a.drawerFragment.isDrawerOpen());
    }

    /**
     * Reads, through the Robolectric drawable shadow, which resource the avatar drawable was
     * created from, so it can be compared with R.drawable ids rather than by pixels.
     */
    private static int avatar(MainUserActivity a) {
        return shadowOf(((ImageView) a.drawerFragment.getView().findViewById(R.id.imgAvatarDrawer)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void headerShowsTheUserAndEachItemOpensItsScreen() throws Exception {
        MainUserActivity a = main();
        View header = a.drawerFragment.getView();
        assertEquals("علی", text(header, R.id.txtUserName));
        assertEquals(R.drawable.avatar_man, avatar(a));
        assertEquals("80.0", text(header, R.id.txtStartingWeight));
        assertEquals("80.0", text(header, R.id.txtNowWeight));
        assertEquals("0.0", text(header, R.id.txtWeightLoss));
        // Indexed by drawer position; a null entry means that row starts no activity. Position 4
        // opens the goal dialog instead.
        Class<?>[] screens = {null, AnalysisUserActivity.class, CalendarActivity.class, WeightChartActivity.class, null,
                DietKitchenActivity.class, StoreActivity.class, ProfileUserActivity.class, ContactUsActivity.class};
        for (int i = 0; i < 9; i++) {
            pick(a, i);
            Intent next = AppRun.nextScreen(a);
            // A missing intent becomes null, so a null entry demands that nothing was started.
            assertEquals(screens[i] == null ? null : screens[i].getName(), next == null ? null : next.getComponent().getClassName());
            // The calendar (2) and store (6) screens receive the selected day, which is 4 on the
            // seeded screen.
            if (i == 2 || i == 6) assertEquals(4, next.getIntExtra("day", 0));
        }
    }

    @Test
    public void aRestoredScreenDoesNotReopenThePickedItem() throws Exception {
        MainUserActivity a = main();
        pick(a, 3);
        assertEquals(WeightChartActivity.class.getName(), AppRun.nextScreen(a).getComponent().getClassName());
        // Rebuilt from its saved state (a rotation, or a return after it was dropped).
        Bundle saved = new Bundle();
        // State is saved after the pick has already started WeightChartActivity; the rebuilt
        // screen must restore the selection without replaying that click.
        a.onSaveInstanceState(saved);
        MainUserActivity rebuilt = Robolectric.buildActivity(MainUserActivity.class).setup(saved).get();
        AppRun.runFor(500);
        assertNull(AppRun.nextScreen(rebuilt));
        // The highlight on row 3 survives the rebuild even though no screen was started again.
        assertTrue(item(rebuilt, 3).isSelected());
    }

    @Test
    public void opensByItselfUntilFirstOpenedAndShowsAWomansAvatar() throws Exception {
        main();
        // main() seeds the user first; the flag is then cleared and gender set to 2 so the next
        // instance reads both at creation.
        DietApplication.prefs.edit().putBoolean("navigation_drawer_learned", false).putInt("gender", 2).apply();
        MainUserActivity a = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        // A full second of frames gives the automatic open time to run.
        frames(a.getWindow().getDecorView(), 1000);
        assertTrue(a.drawerFragment.isDrawerOpen());
        assertEquals(R.drawable.avatar_woman, avatar(a));
        // Closing with back does not count as learned; only the user's own open through the icon
        // sets navigation_drawer_learned.
        a.onBackPressed();
        frames(a.getWindow().getDecorView(), 600);
        assertFalse(DietApplication.prefs.getBoolean("navigation_drawer_learned", false));
        tap(a.findViewById(R.id.linlayIconNavigationDrawer));
        frames(a.getWindow().getDecorView(), 600);
        assertTrue(DietApplication.prefs.getBoolean("navigation_drawer_learned", false));
        // A third instance, built once the flag is true, stays closed.
        MainUserActivity third = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        frames(third.getWindow().getDecorView(), 1000);
        assertFalse(third.drawerFragment.isDrawerOpen());
    }

    @Test
    public void goalIsWorkedOutLiveAndSavedForThePeriod() throws Exception {
        MainUserActivity a = main();
        // The maintenance calories stored for the user. Every expected figure below is derived
        // from it, so the test holds for whatever value the seeded profile gives.
        int tdee = DietApplication.prefs.getInt("user_fixed_calories", 0);
        pick(a, 4);
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d.getWindow().getDecorView();
        EditText input = ((TextInputLayoutCustom) d.findViewById(R.id.tilSelectGoal)).getEditText();
        // By weight, the default: 1 kg in 30 days.
        assertTrue(((RadioButton) d.findViewById(R.id.rbWeight)).isChecked());
        assertEquals("1", input.getText().toString());
        assertTrue(text(v, R.id.txtGoalDescription).contains(" 30 "));
        // 1 kg over 30 days at 7000 kcal a kg gives (tdee*30 - 7000)/30, cut to int; with tdee
        // 2500: 68000/30 = 2266.
        assertTrue(text(v, R.id.txtGoalResult).contains("باید روزانه " + (int) ((tdee * 30 - 7000f) / 30) + " کالری"));
        // By kcal: 1800 a day for 90 days.
        tap(d.findViewById(R.id.linlayRadioCalorie));
        assertFalse(((RadioButton) d.findViewById(R.id.rbWeight)).isChecked());
        ((Spinner) d.findViewById(R.id.spinnerUnit)).setSelection(2);
        input.setText("1800");
        // The loss is in whole kilograms by integer division; with tdee 2500: (2500-1800)*90/7000
        // = 63000/7000 = 9.
        assertTrue(text(v, R.id.txtGoalResult).contains("1800 کالری مصرف کنید، در پایان 90 روز " + (tdee - 1800) * 90 / 7000 + " کیلوگرم از "));
        // More than maintenance: 7000 kcal a kilogram gained.
        input.setText("3200");
        // With tdee 2500: (3200-2500)*90/7000 = 9 kg gained, again integer-divided.
        assertTrue(text(v, R.id.txtGoalResult).contains(" 90 روز " + (3200 - tdee) * 90 / 7000 + " کیلوگرم به وزن شما اضافه"));
        // 500 kcal or less is refused.
        input.setText("500");
        // Start is refused at 500: the dialog stays open, the result line becomes the warning and
        // no activity starts.
        tap(d.findViewById(R.id.btnStart));
        assertTrue(d.isShowing());
        assertTrue(text(v, R.id.txtGoalResult).contains("کمتر از 500"));
        assertNull(AppRun.nextScreen(a));

        input.setText("1800");
        tap(d.findViewById(R.id.btnStart));
        // Days 1 to 3 keep the maintenance figure, and 90 rows from day 4 (today) get 1800, hence
        // 3 + 90 rows.
        Cursor c = DietApplication.database.rawQuery("SELECT day,max_calorie FROM diet ORDER BY day", null);
        assertEquals(3 + 90, c.getCount());
        while (c.moveToNext()) assertEquals(c.getInt(0) < 4 ? tdee : 1800, c.getInt(1));
        c.close();
        // Saving finishes this screen and requests a fresh MainUserActivity; AppRun.open starts it
        // so the success dialog and the new goal can be checked there.
        assertTrue(a.isFinishing());
        MainUserActivity again = AppRun.open(AppRun.nextScreen(a));
        Dialog saved = ShadowDialog.getLatestDialog();
        // The confirmation reuses a dialog layout whose title view is txtComingSoonTitle.
        assertEquals("هدف شما با موفقیت ثبت شد", text(saved.getWindow().getDecorView(), R.id.txtComingSoonTitle));
        tap(saved.findViewById(R.id.btnClose));
        assertFalse(saved.isShowing());
        assertEquals("1800", again.goalText.getText().toString());
    }

    /**
     * True when the topmost child of the window's decor view is a Showcase, where the tutorial
     * overlay is expected to sit.
     */
    private static boolean showcase(MainUserActivity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1) instanceof Showcase;
    }

    @Test
    public void goalTutorialStaysUntilItsTargetIsTapped() throws Exception {
        MainUserActivity a = AppRun.signedInMain();
        AppRun.runFor(500);
        // The signed-in screen shows the goal tutorial after half a second and keeps the drawer
        // shut while it is up.
        assertTrue(showcase(a));
        assertFalse(a.drawerFragment.isDrawerOpen());
        // A tap elsewhere, here on the food list, must leave the overlay in place; only a tap on
        // goalText removes it and sets learn_main_activity.
        tap(a.findViewById(R.id.main_recycler));
        assertTrue(showcase(a));
        tap(a.goalText);
        assertFalse(showcase(a));
        assertTrue(DietApplication.prefs.getBoolean("learn_main_activity", false));
        // A new instance then opens without the overlay.
        assertFalse(showcase(Robolectric.buildActivity(MainUserActivity.class).setup().get()));
    }

    @Test
    public void newerVersionAsksForTheUpdateThroughTheStoreApp() throws Exception {
        main();
        // The stored version_name of 1.01 makes the next instance show the update dialog during
        // setup.
        DietApplication.prefs.edit().putFloat("version_name", 1.01f).apply();
        MainUserActivity a = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        View update = d.findViewById(R.id.btnClose);
        assertEquals("بروزرسانی", ((TextView) update).getText().toString());
        // Without the store app the dialog says so and stays.
        tap(update);
        assertTrue(d.isShowing());
        assertEquals("برنامه ایران اپس نصب نیست!", text(d.getWindow().getDecorView(), R.id.txtComingSoonDescription));
        assertNull(AppRun.nextScreen(a));

        // The exact intent the screen must send: a market details link for this package, limited
        // to the store app's package.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName()))
                .setPackage("ir.tgbs.android.iranapp");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = store.activityInfo.name = "ir.tgbs.android.iranapp";
        // Registering a ResolveInfo for that intent makes it resolvable, which turns the same
        // button into a launch that closes the dialog.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, store);
        tap(update);
        assertFalse(d.isShowing());
        // The started intent must keep both the package limit and the details URI.
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("ir.tgbs.android.iranapp", opened.getPackage());
        assertEquals(market.getData(), opened.getData());
    }

    @Test
    public void backClosesTheDrawerThenTheAddFoodScreenThenExitsOnASecondPress() throws Exception {
        MainUserActivity a = main();
        // Back while the drawer is open closes only the drawer.
        a.drawerFragment.openDrawer();
        frames(a.getWindow().getDecorView(), 600);
        a.onBackPressed();
        frames(a.getWindow().getDecorView(), 600);
        assertFalse(a.drawerFragment.isDrawerOpen());
        // Add food on the first card pushes a fragment onto the back stack; the next back pops it
        // without finishing the activity.
        tap(card(a, 0).findViewById(R.id.linlayAddFood));
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        a.onBackPressed();
        AppRun.runFor(300);
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(a.isFinishing());

        // Presses more than 1.5 s apart only warn; a press right after a warning exits.
        int toasts = ShadowToast.shownToastCount();
        // The first press on the bare screen only shows the double-press warning toast.
        a.onBackPressed();
        assertEquals(a.getString(R.string.double_click_for_exit), toast());
        // Waiting 1.6 s, past the 1.5 s window, makes the next press warn again instead of
        // exiting, so two toasts in all.
        AppRun.runFor(1600);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // This press falls within the window opened by the previous warning and finishes the
        // activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
