/*
 * Exercises ProfileUserActivity opened as drawer item 7 from a signed-in main screen. The fields
 * start from the stored profile, and edits to gender, name, activity level and birth date update
 * the screen at once. A save writes the profile to preferences, finishes both the editor and the
 * old main screen and requests a new main screen. The other tests cover the body indexes worked
 * out on save, a save after AppRun.stopServer, and the refusals when nothing changed or when
 * leaving with unsaved edits. Images are checked by decoding the expected resource and comparing
 * bitmaps.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The profile editor (drawer item 7): filled from the stored profile, edited, saved through the server
 * stand-in; the guards for no change, a failed save and leaving with unsaved changes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditorTest extends MainBase {

    /**
     * True when the ImageView's bitmap matches the given drawable decoded afresh, pixel for pixel;
     * the cast fails if the view holds something other than a BitmapDrawable.
     */
    private static boolean shows(Activity activity, int imageId, int drawableId) {
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), drawableId));
    }

    /**
     * Runs the looper for 100 ms after the click so the dismiss and anything it posts finish
     * before the asserts.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.runFor(100);
    }

    @Test
    public void profileEditedFromDrawerIsSavedAndMainScreenReopened() throws Exception {
        MainUserActivity main = AppRun.signedInMain();
        ProfileUserActivity profile = fromDrawer(main, 7);
        TextView header = profile.findViewById(R.id.txtProfileUserName);
        // The header is a gender prefix followed by the name; it changes as soon as either the
        // gender or the name changes.
        assertEquals("آقای علی", header.getText().toString());
        assertEquals("علی", field(profile, R.id.tilName).getText().toString());
        assertEquals(new PersianDate(DietApplication.prefs.getLong("user_age", 0)).formatDate(),
                field(profile, R.id.tilAge).getText().toString());
        assertEquals("180.0", field(profile, R.id.tilStature).getText().toString());
        assertEquals("80.0", field(profile, R.id.tilWeight).getText().toString());
        assertEquals("17.0", field(profile, R.id.tilWrist).getText().toString());
        assertEquals("90.0", field(profile, R.id.tilWaist).getText().toString());
        assertEquals("100.0", field(profile, R.id.tilHips).getText().toString());
        assertTrue("stored activity 2 is shown pressed", shows(profile, R.id.imgActivity2, R.drawable.activity_2_pressed));
        AppRun.snap(profile, "e2-profile");

        profile.findViewById(R.id.btnSelectWoman).performClick();
        field(profile, R.id.tilName).setText("مریم");
        assertEquals("خانم مریم", header.getText().toString());

        // Choosing level 4 swaps the pressed images and shows a snackbar with entry 3 of
        // activityUser, so entries are indexed from level 1.
        profile.findViewById(R.id.imgActivity4).performClick();
        AppRun.runFor(500);
        assertTrue(shows(profile, R.id.imgActivity4, R.drawable.activity_4_pressed));
        assertTrue(shows(profile, R.id.imgActivity2, R.drawable.activity_2));
        TextView hint = profile.findViewById(R.id.snackbar_text);
        assertEquals(profile.getResources().getStringArray(R.array.activityUser)[3], hint.getText().toString());

        // The birth-date field opens a DatePicker fragment, themed for a woman now that woman is
        // chosen.
        field(profile, R.id.tilAge).performClick();
        AppRun.runFor(100);
        DatePicker picker = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof DatePicker) {
                picker = (DatePicker) f;
            }
        }
        assertNotNull("the birth date opens the Persian date dialog", picker);
        assertEquals(R.style.DialogDateWoman, picker.getTheme());
        AppRun.snap(profile, "e2-profile-date");
        // The picker is walked by position: child 1 holds the day, month and year wheels at 0, 1
        // and 2, and the first child of child 2 confirms.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.getView()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(2)).setValue(1370);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(15);
        ((ViewGroup) ((ViewGroup) picker.getView()).getChildAt(2)).getChildAt(0).performClick();
        AppRun.runFor(100);
        String age = field(profile, R.id.tilAge).getText().toString();
        // The field shows " - year / month / day" without zero padding, while the stored date
        // formats as 1370/01/15.
        assertTrue(age, age.endsWith(" - 1370 / 1 / 15"));

        field(profile, R.id.tilStature).setText("165");
        field(profile, R.id.tilWeight).setText("60");
        field(profile, R.id.tilWrist).setText("15");
        field(profile, R.id.tilWaist).setText("70");
        field(profile, R.id.tilHips).setText("95");
        // Cleared so the latest toast read below can only come from this save.
        ShadowToast.reset();
        profile.findViewById(R.id.btnSaveChange).performClick();
        // The save goes to the server, so the test waits for the editor to finish rather than for
        // a fixed time.
        AppRun.await(profile::isFinishing);

        SharedPreferences prefs = DietApplication.prefs;
        assertEquals(2, prefs.getInt("gender", 0));
        assertEquals(2, DietApplication.gender);
        assertEquals("مریم", prefs.getString("user_name", ""));
        assertEquals("1370/01/15", new PersianDate(prefs.getLong("user_age", 0)).formatDate());
        assertEquals(165f, prefs.getFloat("user_stature", 0), 0);
        assertEquals(60f, prefs.getFloat("user_weight", 0), 0);
        // Both user_weight and user_weight_today take the new weight.
        assertEquals(60f, prefs.getFloat("user_weight_today", 0), 0);
        assertEquals(15f, prefs.getFloat("user_wrist", 0), 0);
        assertEquals(4, prefs.getInt("user_activity", 0));
        assertEquals("تغییرات با موفقیت اعمال شد", toast());
        // The old main screen is closed and a new one requested, so the edited profile is shown
        // from a fresh start.
        assertTrue("the old main screen closes", main.isFinishing());
        Intent next = AppRun.nextScreen(profile);
        assertEquals(MainUserActivity.class.getName(), next.getComponent().getClassName());
    }

    /** BMI = kg / m², frame = stature / wrist, WHR = waist / hips; an empty measure, or a lone sign, is saved as 0 and gives 0. */
    @Test
    public void bodyIndexesSavedFollowTheMeasures() throws Exception {
        ProfileUserActivity profile = fromDrawer(AppRun.signedInMain(), 7);
        field(profile, R.id.tilWeight).setText("72");
        field(profile, R.id.tilStature).setText("160");
        field(profile, R.id.tilWrist).setText("16");
        field(profile, R.id.tilWaist).setText("80");
        field(profile, R.id.tilHips).setText("");
        profile.findViewById(R.id.btnSaveChange).performClick();
        AppRun.await(profile::isFinishing);
        SharedPreferences prefs = DietApplication.prefs;
        // 72 / 1.6² = 72 / 2.56 = 28.125.
        assertEquals(72 / (1.6f * 1.6f), prefs.getFloat("user_bmi", 0), 0.001);
        // 160 / 16 = 10.
        assertEquals(10f, prefs.getFloat("user_skeleton", 0), 0.001);
        // Empty hips are saved as 0, and the ratio with that zero divisor is saved as 0, not
        // infinity or NaN.
        assertEquals(0f, prefs.getFloat("user_whr", -1), 0);
        assertEquals(0f, prefs.getFloat("user_hips", -1), 0);

        // Each round reopens a fresh main screen and editor, so the next save starts from what the
        // last one stored.
        profile = fromDrawer(AppRun.open(AppRun.nextScreen(profile)), 7);
        field(profile, R.id.tilWrist).setText("0");
        field(profile, R.id.tilHips).setText("90");
        profile.findViewById(R.id.btnSaveChange).performClick();
        AppRun.await(profile::isFinishing);
        // A wrist of 0 gives frame 0, and hips of 90 now give 80 / 90 ≈ 0.889.
        assertEquals(0f, prefs.getFloat("user_skeleton", -1), 0);
        assertEquals(80 / 90f, prefs.getFloat("user_whr", 0), 0.001);

        profile = fromDrawer(AppRun.open(AppRun.nextScreen(profile)), 7);
        field(profile, R.id.tilStature).setText("");
        // A lone "-" is saved as 0 like an empty field; an empty stature makes the BMI 0.
        field(profile, R.id.tilWaist).setText("-");
        profile.findViewById(R.id.btnSaveChange).performClick();
        AppRun.await(profile::isFinishing);
        assertEquals(0f, prefs.getFloat("user_bmi", -1), 0);
        assertEquals(0f, prefs.getFloat("user_waist", -1), 0);
    }

    @Test
    public void failedSaveShowsItsToastAndKeepsTheStoredProfile() throws Exception {
        ProfileUserActivity profile = fromDrawer(AppRun.signedInMain(), 7);
        field(profile, R.id.tilWeight).setText("75");
        // With the server stopped, the save must fail, leave the editor open and keep the stored
        // weight of 80.
        AppRun.stopServer();
        ShadowToast.reset();
        profile.findViewById(R.id.btnSaveChange).performClick();
        // The failure is reported asynchronously, so the test waits for any toast.
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("مشکل در برقراری ارتباط با اینترنت !!!\nلحظاتی دیگر مجددا تلاش کنید", toast());
        assertFalse(profile.isFinishing());
        assertEquals(80f, DietApplication.prefs.getFloat("user_weight", 0), 0);
    }

    @Test
    public void unchangedProfileIsNotSentAndUnsavedChangesAskBeforeLeaving() throws Exception {
        ProfileUserActivity profile = fromDrawer(AppRun.signedInMain(), 7);
        ShadowToast.reset();
        // With no edits, save stops locally with the no-change toast and nothing finishes.
        profile.findViewById(R.id.btnSaveChange).performClick();
        assertEquals("هیچ تغییری اعمال نشده !!!", toast());
        assertFalse(profile.isFinishing());
        // The toast's spinning face (and the default toast's) stops when it leaves the screen and spins if shown again.
        ViewGroup content = profile.findViewById(android.R.id.content);
        for (View card : new View[]{ShadowToast.getLatestToast().getView(), ToastMaker.makeText(profile, "", 0, 5).getView()}) {
            // animator is private and read by reflection; each card is added and removed twice so
            // both the stop on detach and the restart on reattach are seen.
            ValueAnimator spin = ReflectionHelpers.getField(((ViewGroup) card).getChildAt(0), "animator");
            content.addView(card);
            content.removeView(card);
            assertFalse(spin.isRunning());
            content.addView(card);
            assertTrue(spin.isRunning());
            content.removeView(card);
        }

        field(profile, R.id.tilWaist).setText("85");
        // The back button with an unsaved waist edit asks first instead of leaving.
        profile.findViewById(R.id.imgBtnBack).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("leaving asks first", ask.isShowing());
        AppRun.snap(profile, "e2-profile-leave");
        // Cancel keeps the editor open with the typed value.
        click(ask, R.id.btnCancel);
        assertFalse(ask.isShowing());
        assertFalse("stay keeps the editor open", profile.isFinishing());
        assertEquals("85", field(profile, R.id.tilWaist).getText().toString());

        // The system back key takes the same path. Accepting leaves without saving, so user_waist
        // stays 90 and no new main screen is requested.
        profile.onBackPressed();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask, R.id.btnAccept);
        assertFalse(ask.isShowing());
        assertTrue("leave closes the editor", profile.isFinishing());
        assertEquals(90f, DietApplication.prefs.getFloat("user_waist", 0), 0);
        assertNull(AppRun.nextScreen(profile));
    }
}
