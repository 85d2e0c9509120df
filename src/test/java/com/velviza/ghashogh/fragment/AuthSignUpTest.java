package com.velviza.ghashogh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.rey.material.widget.Switch;
import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.LoginActivity;
import com.velviza.ghashogh.activity.MainBase;
import com.velviza.ghashogh.activity.MainUserActivity;
import com.velviza.ghashogh.activity.SignUpActivity;
import com.velviza.ghashogh.control.PageOneLifestyle;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;
import com.velviza.ghashogh.helper.SessionStore;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The sign-up wizard (four pages, submit, the server's answers). */
@RunWith(RobolectricTestRunner.class)
public class AuthSignUpTest extends MainBase {

    private static final String MOBILE = "09123334455";
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.grantInstallPermissions();
        new SessionStore(app).setMobileNumber(MOBILE);
    }

    @Test
    public void wizardTakesTheProfileAndSignsUpThenMainOpens() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSignUp).performClick();
        SignUpActivity signUp = AppRun.open(AppRun.nextScreen(login));
        assertFalse("sign-up opens over login", login.isFinishing());
        fillProfile(signUp, 30, "80", "secret1");
        assertEquals(2, DietApplication.prefs.getInt("user_activity", 0));
        SignUpActivity.pager.setCurrentItem(3, false);
        AppRun.runFor(100);
        ((Switch) signUp.findViewById(R.id.switchInformation)).setChecked(true);
        AppRun.runFor(2000);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.linlayWrist).getVisibility());
        text(signUp, R.id.tilWrist, "17", R.id.tilWaist, "90", R.id.tilHips, "100");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signUp.findViewById(R.id.btnAcceptData).performClick();

        assertEquals(MainUserActivity.class.getName(), awaitNext(signUp).getComponent().getClassName());
        assertTrue(signUp.isFinishing());
        assertEquals("true", userExists(MOBILE));
        assertEquals("رضا", DietApplication.prefs.getString("user_name", null));
        assertEquals(180 / 17f, DietApplication.prefs.getFloat("user_skeleton", 0), 0.001);
        assertEquals(0.9f, DietApplication.prefs.getFloat("user_whr", 0), 0.001);
        int age = DietApplication.getYearsSince(DietApplication.prefs.getLong("user_age", 0));
        assertEquals("maintenance from what was just entered", (int) ((800 + 1125 - 5 * age + 5) * 1.375f),
                DietApplication.prefs.getInt("user_fixed_calories", 0));
        assertEquals("1", DatabaseUtils.stringForQuery(DietApplication.database, "SELECT group_concat(day) FROM diet", null));
    }

    @Test
    public void submitShowsEachErrorOnItsFieldAndGoesToItsPage() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        AppRun.runFor(100);
        View accept = signUp.findViewById(R.id.btnAcceptData);
        accept.performClick();
        AppRun.runFor(1000);
        assertNotNull(ProfileDetailsFragment.nameLayout.getError());
        assertNotNull(ProfileDetailsFragment.weightLayout.getError());
        assertNotNull(ProfileDetailsFragment.statureLayout.getError());
        assertNotNull(ProfileActivityFragment.passwordLayout.getError());
        assertEquals(2, SignUpActivity.pager.getCurrentItem());

        fillProfile(signUp, 30, "0", "secret1");
        accept.performClick();
        AppRun.runFor(1000);
        assertNotNull(ProfileDetailsFragment.weightLayout.getError());
        assertNull(ProfileActivityFragment.passwordLayout.getError());
        assertEquals("the weight is on page 1", 1, SignUpActivity.pager.getCurrentItem());
        // a lone sign, which the field takes, is no weight either
        text(signUp, R.id.tilWeight, "-");
        accept.performClick();
        AppRun.runFor(1000);
        assertNotNull(ProfileDetailsFragment.weightLayout.getError());

        text(signUp, R.id.tilWeight, "80");
        pickBirth(signUp, 10);
        SignUpActivity.pager.setCurrentItem(3, false);
        accept.performClick();
        AppRun.runFor(1000);
        assertEquals("سن شما برای استفاده از این برنامه کم است", String.valueOf(ProfileDetailsFragment.ageLayout.getError()));
        assertEquals(1, SignUpActivity.pager.getCurrentItem());

        pickBirth(signUp, 30);
        SignUpActivity.pager.setCurrentItem(3, false);
        AppRun.runFor(100);
        ((Switch) signUp.findViewById(R.id.switchInformation)).setChecked(true);
        AppRun.runFor(2000);
        accept.performClick();
        assertEquals("خطا: سایز دور باسن وارد نشده", toast());
        assertEquals(3, SignUpActivity.pager.getCurrentItem());
        assertNull("nothing was sent", shadowOf(signUp).getLastRequestedPermission());
        assertEquals("false", userExists(MOBILE));
    }

    @Test
    public void takenNumberIsMarkedOnThePhoneFieldAndASecondSubmitIsSent() throws Exception {
        AppRun.registerUser(MOBILE, "other1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        AppRun.runFor(100);
        fillProfile(signUp, 30, "80", "secret1");
        SignUpActivity.pager.setCurrentItem(3, false);
        for (int attempt = 0; attempt < 2; attempt++) {
            ProfileActivityFragment.numberLayout.setError(null);
            signUp.findViewById(R.id.btnAcceptData).performClick();
            AppRun.await(() -> ProfileActivityFragment.numberLayout.getError() != null);
            assertEquals("این شماره تلفن قبلا ثبت نام شده", ProfileActivityFragment.numberLayout.getError().toString());
            assertTrue(DietApplication.prefs.getBoolean("run_first", false));
            AppRun.runFor(1000);
            assertEquals(2, SignUpActivity.pager.getCurrentItem());
        }
        assertNull(AppRun.nextScreen(signUp));
    }

    /** Page 1's picture draws at a height (7 times the watch art's) that leaves the watch at its own size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lifestyleDrawsWhenAnArtKeepsItsSize() {
        View lifestyle = new PageOneLifestyle(app);
        int height = 7 * BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_watch).getHeight();
        lifestyle.layout(0, 0, 1080, height);
        lifestyle.draw(new Canvas(Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888)));
    }

    /** Page 2's activity images, their view built again (as a pager does with a page it let go), light only the one tapped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void activityImagesBuiltAgainLightOnlyTheOneTapped() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        SignUpActivity.pager.setCurrentItem(2, false);
        AppRun.runFor(500);
        Bitmap plain = bitmap(signUp, R.id.imgActivity1);
        Fragment page = signUp.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerStart + ":2");
        signUp.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        signUp.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        AppRun.runFor(500);
        signUp.findViewById(R.id.imgActivity3).performClick();
        assertEquals(3, DietApplication.prefs.getInt("user_activity", 0));
        assertTrue(bitmap(signUp, R.id.imgActivity1).sameAs(plain));
    }

    private static Bitmap bitmap(SignUpActivity signUp, int id) {
        return ((BitmapDrawable) ((ImageView) signUp.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Pages 1 and 2 as a user fills them: man, name, birth date, weight, stature; password, activity level 2. */
    private static void fillProfile(SignUpActivity signUp, int yearsAgo, String weight, String password) {
        SignUpActivity.pager.setCurrentItem(1, false);
        AppRun.runFor(100);
        signUp.findViewById(R.id.imgGenderMan).performClick();
        assertEquals(1, DietApplication.gender);
        pickBirth(signUp, yearsAgo);
        text(signUp, R.id.tilName, "رضا", R.id.tilWeight, weight, R.id.tilStature, "180");
        SignUpActivity.pager.setCurrentItem(2, false);
        AppRun.runFor(100);
        text(signUp, R.id.tilPassword, password);
        signUp.findViewById(R.id.imgActivity2).performClick();
    }

    /** The birth date dialog of page 1: the year wheel turned back, then accepted. */
    private static void pickBirth(SignUpActivity signUp, int yearsAgo) {
        ProfileDetailsFragment.ageLayout.getEditText().performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) ((ViewGroup) dialog.findViewById(R.id.pdpAge)).getChildAt(2);
        year.setValue(year.getValue() - yearsAgo);
        dialog.findViewById(R.id.btnAccept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(new PersianDate(ProfileDetailsFragment.birthTimeMillis).formatLongDate(),
                ProfileDetailsFragment.ageLayout.getEditText().getText().toString());
    }

    /** Types into each field: layout id, text, layout id, text... */
    private static void text(SignUpActivity signUp, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            field(signUp, (Integer) fields[i]).setText((String) fields[i + 1]);
        }
    }

    private static String userExists(String mobile) throws Exception {
        return AppRun.post("/operation-user.php", Map.of("action", "userExists", "mobile", mobile));
    }
}
