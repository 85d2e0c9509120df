/*
 * Covers StoreActivity reached as drawer item 6. Its weight summary is worked out from stature,
 * sex, frame and today's weight. Its goal dialog rewrites the next 30 diet rows and restarts the
 * main screen. The kitchen purchase first needs the store app installed and then ends in a payment
 * error. The summary helper rebuilds the activity after each preference write, so every case is
 * read fresh at creation.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The store (drawer item 6): the weight summary, the goal choice, and the kitchen purchase against the
 * billing stand-in, which never reports a payment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreScreenTest extends MainBase {

    @Test
    public void storeFromDrawerShowsTheWeightsAndSetsTheChosenGoal() throws Exception {
        MainUserActivity main = AppRun.signedInMain();
        StoreActivity store = fromDrawer(main, 6);
        AppRun.snap(store, "e2-store");
        // 69.6 is 10% under the Hamwi figure for a 180 cm man (about 77.3 kg), so the seeded frame
        // counts as small. 80 - 69.6 = 10.4, and 10.4 / 0.5 = 20.8 is cut to 20 weeks.
        assertEquals("80.0 کیلوگرم", text(store, R.id.txtWeightToday));
        assertEquals("69.6 کیلوگرم", text(store, R.id.txtWeightNormal));
        assertEquals("10.4 کیلوگرم", text(store, R.id.txtOverWeight));
        assertEquals("پیشنهاد می شود 10.4 کیلوگرم اضافه وزن خود را در 20 هفته کاهش دهید",
                text(store, R.id.txtWeightDescription));

        store.findViewById(R.id.linlaySelectGoal).performClick();
        Dialog goal = ShadowDialog.getLatestDialog();
        assertTrue(goal.isShowing());
        ((TextInputLayoutCustom) goal.findViewById(R.id.tilSelectGoal)).getEditText().setText("2");
        goal.findViewById(R.id.btnStart).performClick();
        AppRun.runFor(100);

        // Same rule as the main goal dialog with 2 kg over 30 days: (tdee*30 - 14000)/30, cut to
        // int.
        int perDay = (int) ((DietApplication.prefs.getInt("user_fixed_calories", 0) * 30 - 2 * 7000f) / 30);
        // All 30 rows from the store's day onward must exist and carry that figure.
        Cursor rows = DietApplication.database.rawQuery("SELECT max_calorie FROM diet WHERE day >= ? AND day < ?",
                new String[]{"" + store.day, "" + (store.day + 30)});
        assertEquals(30, rows.getCount());
        while (rows.moveToNext()) {
            assertEquals(perDay, rows.getInt(0));
        }
        rows.close();
        assertTrue(store.isFinishing());
        assertTrue(main.isFinishing());
        Intent next = AppRun.nextScreen(store);
        assertEquals(MainUserActivity.class.getName(), next.getComponent().getClassName());
        // The new main screen is marked from_store.
        assertTrue(next.getBooleanExtra("from_store", false));
    }

    /** The kitchen panel is hidden by the store and the main screen unlocks the kitchen; its listener is pressed here. */
    @Test
    public void kitchenPurchaseNeedsTheStoreAppAndStaysUnpaid() throws Exception {
        MainUserActivity main = AppRun.signedInMain();
        // The kitchen starts unbought.
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", false).apply();
        StoreActivity store = fromDrawer(main, 6);
        View buy = store.findViewById(R.id.linlayFullVersion);

        // Without the store app the purchase shows an error dialog, leaving the button clickable
        // and the kitchen image shown.
        buy.performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("برنامه ایران اپس نصب نیست!", ((TextView) error.findViewById(R.id.txtError)).getText().toString());
        assertTrue("another try is allowed", buy.isClickable());
        assertEquals(View.VISIBLE, store.findViewById(R.id.imgKitchen).getVisibility());
        error.findViewById(R.id.btnClose).performClick();
        assertFalse(error.isShowing());

        PackageInfo storeApp = new PackageInfo();
        storeApp.packageName = "ir.tgbs.android.iranapp";
        // Installing a package under the store app's name is enough for the purchase to go on to
        // billing.
        shadowOf(store.getPackageManager()).installPackage(storeApp);
        ShadowToast.reset();
        buy.performClick();
        // While the attempt runs the button is disabled and the progress bar shows; the button
        // turning clickable again marks the end.
        assertFalse(buy.isClickable());
        assertEquals(View.VISIBLE, store.findViewById(R.id.progressLoadingKitchen).getVisibility());
        AppRun.await(buy::isClickable);
        assertNotNull("the billing helper reached the store", store.billingHelper);
        // The attempt ends in the payment error, hides the progress and leaves
        // accessibility_kitchen false.
        assertEquals("بروز اشکال در پرداخت، لحظاتی دیگر مجددا تلاش کنید", toast());
        assertEquals(View.GONE, store.findViewById(R.id.progressLoadingKitchen).getVisibility());
        assertFalse(DietApplication.prefs.getBoolean("accessibility_kitchen", true));

        store.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(store.isFinishing());
    }

    /** Hamwi's ideal weight for the stored stature and sex, -10%/+10% for a small/large frame; weeks at 0.5 kg, cut. */
    @Test
    public void idealWeightAndWeeksFollowStatureSexAndFrame() {
        // A 165 cm woman gets 45.5 + 2.2 × 4.96 ≈ 56.4, and frame 9.5 adds 10%, giving 62.1. 70 -
        // 62.1 = 7.9, and 7.9 / 0.5 = 15.8 is cut to 15 weeks.
        assertEquals(new String[]{"62.1 کیلوگرم", "7.9 کیلوگرم", "در 15 هفته"},
                summary(2, 165f, 9.5f, 70f));
        // A 175 cm man gets 48 + 2.7 × 8.9 ≈ 72.0, unchanged at frame 10 and shown as 72. 3.2 /
        // 0.5 = 6.4 is cut to 6.
        assertEquals(new String[]{"72 کیلوگرم", "3.2 کیلوگرم", "در 6 هفته"},
                summary(1, 175f, 10f, 75.2f));
        // Frame 0 changes nothing: 56.4, and 3.6 / 0.5 = 7.2 is cut to 7.
        assertEquals(new String[]{"56.4 کیلوگرم", "3.6 کیلوگرم", "در 7 هفته"},
                summary(2, 165f, 0f, 60f));
    }

    /**
     * Writes the four inputs, then builds a new StoreActivity so they are read at creation; the
     * regex keeps only the "در N هفته" phrase of the description.
     */
    private static String[] summary(int gender, float stature, float skeleton, float weightToday) {
        DietApplication.prefs.edit().putInt("gender", gender).putFloat("user_stature", stature)
                .putFloat("user_skeleton", skeleton).putFloat("user_weight_today", weightToday).apply();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        String weeks = text(store, R.id.txtWeightDescription).replaceAll(".*(در \\d+ هفته).*", "$1");
        return new String[]{text(store, R.id.txtWeightNormal), text(store, R.id.txtOverWeight), weeks};
    }
}
