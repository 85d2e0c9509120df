/*
 * Covers the login screen against the AppRun server. Each test starts with install permissions
 * granted, a registered user and that user's number kept in SessionStore, so the form opens with
 * the number filled in. Storage permission answers are fed back through the Activity's result path
 * by answer(), the way the system would deliver them. The calorie test calls saveUserInfo directly
 * to check the maintenance formula with worked values.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import java.util.Calendar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.SessionStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login screen: the form, sign-in with its storage permission branches, its failures, the way to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AuthLoginTest extends MainBase {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.grantInstallPermissions();
        AppRun.registerUser("09121231234", "secret1");
        // Keeping the number here is what makes the form show it read-only, as
        // formOpensAndClosesUnderTheKeptNumber checks.
        new SessionStore(app).setMobileNumber("09121231234");
    }

    @Test
    public void deniedStorageAsksAgainThenSignInSavesProfileAndDietAndOpensMain() {
        LoginActivity login = openForm();
        login.passwordLayout.getEditText().setText("secret1");
        login.findViewById(R.id.btnSignIn).performClick();
        // The permission request comes after the server answers, so the test waits for it rather
        // than checking at once.
        AppRun.await(() -> shadowOf(login).getLastRequestedPermission() != null);
        // The first request code is kept so the later check can tell a repeated request from this
        // one.
        int firstAsk = shadowOf(login).getLastRequestedPermission().requestCode;
        answer(login, false);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the denial explains and asks again", ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runFor(10);
        assertTrue("asked again", shadowOf(login).getLastRequestedPermission().requestCode != firstAsk);
        // The shadow grant comes before the positive answer so later permission checks by the
        // activity also see storage as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(login, true);

        assertEquals(MainUserActivity.class.getName(), AppRun.nextScreen(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("علی", DietApplication.prefs.getString("user_name", null));
        assertFalse(DietApplication.prefs.getBoolean("run_first", true));
        assertTrue(DietApplication.prefs.getInt("user_fixed_calories", 0) > 2400);
        // group_concat lists every diet row, so an extra or duplicate row would break the
        // equality; exactly one row, day 1, must exist.
        assertEquals("1:" + AppRun.midnight(3), DatabaseUtils.stringForQuery(DietApplication.database,
                "SELECT group_concat(day || ':' || timestamp_today) FROM diet", null));
        // Signing in again on this device starts from a fresh copy of the database.
        AppRun.signIn("09121231234", "secret1");
        // After the second sign-in, day 1 still carries the same timestamp.
        assertEquals(AppRun.midnight(3), DatabaseUtils.longForQuery(DietApplication.database,
                "SELECT timestamp_today FROM diet WHERE day=1", null));
    }

    @Test
    public void formOpensAndClosesUnderTheKeptNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("09121231234", login.phoneLayout.getEditText().getText().toString());
        assertFalse(login.phoneLayout.getEditText().isEnabled());
        // The height of the closed form is the baseline; after opening it must grow, and after
        // back it must return exactly.
        int closed = login.parentAllLayout.getHeight();
        login.findViewById(R.id.btnSignIn).performClick();
        // One second of clock lets the opening animation finish before the heights are compared.
        AppRun.runFor(1000);
        assertTrue(login.isSigningIn);
        assertTrue(login.parentAllLayout.getHeight() > closed);
        login.btnBack.performClick();
        AppRun.runFor(1000);
        assertFalse(login.isSigningIn);
        assertEquals(View.GONE, login.signInParentLayout.getVisibility());
        assertEquals(closed, login.parentAllLayout.getHeight());
    }

    @Test
    public void shortPasswordWrongPasswordAndServerFailureLeaveTheScreenUsable() throws Exception {
        LoginActivity login = openForm();
        login.passwordLayout.getEditText().setText("abc");
        login.findViewById(R.id.btnSignIn).performClick();
        // A three-letter password is refused on its field, and no progress view was made, so no
        // request left.
        assertNotNull(login.passwordLayout.getError());
        assertNull("nothing sent", login.progressView);

        login.passwordLayout.getEditText().setText("wrong-one");
        login.findViewById(R.id.btnSignIn).performClick();
        // The server's answer to a wrong password is shown as a toast saying the phone number or
        // password is incorrect.
        AppRun.await(() -> "شماره تلفن و یا رمز عبور وارد شده صحیح نیست".equals(toast()));
        // With the server stopped, the next press fails at connection level and gets the
        // connection-error toast instead.
        AppRun.stopServer();
        login.findViewById(R.id.btnSignIn).performClick();
        AppRun.await(() -> "خطا در برقراری ارتباط، لطفا لحظاتی دیگر مجددا سعی کنید".equals(toast()));
        assertNull(AppRun.nextScreen(login));
        // After both failures the form stays open, nothing is started and the loading dialog is
        // dismissed.
        assertTrue(login.isSigningIn);
        assertFalse(login.isFinishing());
        assertFalse("the loading dialog is gone", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storagePermissionQueueAsksOneAtATimeAndGoesOnAfterEachAnswer() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StringBuilder heard = new StringBuilder();
        // Storage is granted beforehand, so its request answers "already" at once without asking
        // the system.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ask(host, Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage", heard);
        ask(host, Manifest.permission.CAMERA, "camera", heard);
        ask(host, Manifest.permission.READ_CONTACTS, "contacts", heard);
        // Camera has been asked but not answered, and contacts waits behind it: only one request
        // is out at a time.
        assertEquals("storage:already ", heard.toString());
        assertEquals(Manifest.permission.CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        answer(host, false);
        assertEquals("storage:already camera:denied ", heard.toString());
        // The denial of camera is what lets the queued contacts request go out.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        answer(host, true);
        ask(host, Manifest.permission.CALL_PHONE, "phone", heard);
        // An interrupted request comes back with no results: taken as a denial, and the queue goes on.
        shadowOf(host).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(host).getLastRequestedPermission().requestCode, -1, null);
        // The queue is empty again, so a fresh storage request is answered at once as "already".
        ask(host, Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage", heard);
        assertEquals("storage:already camera:denied contacts:granted phone:denied storage:already ", heard.toString());
    }

    @Test
    public void signInPreferencesGiveMaintenanceCaloriesByGenderActivityAndAge() throws Exception {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -40);
        birth.add(Calendar.DAY_OF_MONTH, -20);
        // Gender 2, activity 5, weight 60 kg and height 165 cm feed the formula;
        // user_kitchen_purchase 1 is what turns on accessibility_kitchen.
        JSONObject user = new JSONObject("{user_gender:2,user_activity:5,user_weight_today:60,user_stature:165,user_name:x,"
                + "user_weight:0,user_wrist:0,user_waist:0,user_hips:0,user_skeleton:0,user_whr:0,user_bmi:0,date_sign_up:0,"
                + "user_password:x,user_phone_number:x,user_kitchen_purchase:1}").put("user_age", birth.getTimeInMillis());
        LoginActivity.saveUserInfo(null, user);
        // Worked: 600 + 1031.25 - 200 - 161 = 1270.25, times 1.9 gives 2413.475, stored as 2413.
        assertEquals("(600 + 1031.25 - 5 * 40 - 161) * 1.9", 2413, DietApplication.prefs.getInt("user_fixed_calories", 0));
        assertTrue(DietApplication.prefs.getBoolean("accessibility_kitchen", false));
        // The birth date moves from 40 years and 20 days ago to 40 years ago minus one day, so the
        // birthday is tomorrow and the age counts as 39.
        birth.add(Calendar.DAY_OF_MONTH, 21);
        LoginActivity.saveUserInfo(null, user.put("user_gender", 1).put("user_activity", 1).put("user_age", birth.getTimeInMillis()));
        // Worked: gender 1 adds 5 instead of subtracting 161; (600 + 1031.25 - 195 + 5) × 1.2 =
        // 1729.5, cast to 1729.
        assertEquals("a day before his 40th birthday he is 39", (int) ((600 + 1031.25f - 5 * 39 + 5) * 1.2f),
                DietApplication.prefs.getInt("user_fixed_calories", 0));
    }

    private static void ask(LoginActivity host, String permission, String name, StringBuilder heard) {
        // The three callbacks append name:granted, name:denied or name:already, so the builder
        // records both the order and the outcome of each request.
        new com.velviza.ghashogh.helper.PermissionRequester(host).request(permission, () -> heard.append(name + ":granted "),
                () -> heard.append(name + ":denied "), () -> heard.append(name + ":already "));
    }

    /** The login screen with its sign-in form opened (first press of the sign-in button). */
    static LoginActivity openForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.signInParentLayout.getVisibility());
        login.findViewById(R.id.btnSignIn).performClick();
        AppRun.runFor(1000);
        assertEquals(View.VISIBLE, login.signInParentLayout.getVisibility());
        return login;
    }

    /** The system's answer to the last permission request, delivered as the permission screen's result. */
    static void answer(android.app.Activity activity, boolean granted) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Result codes 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; the names echo the
        // request so the activity can match each result to its permission.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1});
        // The request code of the last request is reused so the result reaches that pending
        // request through the Activity's permission-result path.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, -1, result);
    }
}
