/*
 * Tests the two OTP steps against the AppRun server. Step 1 either takes the SIM number after the
 * phone-state permission or sends a number already kept in SessionStore at once. It keeps that
 * number only when the send succeeds, then opens step 2. Step 2 counts down about five minutes
 * before offering a resend. It checks a typed or SMS-filled code and then opens sign-up, login or
 * main, depending on what the server knows of the number and on the run_first preference. The
 * helpers build the step 2 screen, read the showing dialog and assemble a raw SMS.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.SessionStore;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** OTP step 1 (the number sent to the code service) and step 2 (the code, its countdown, the SMS, the way on). */
@RunWith(RobolectricTestRunner.class)
public class AuthOtpTest extends MainBase {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.grantInstallPermissions();
    }

    @Test
    public void simNumberIsPrefilledSentAndKeptThenStepTwoOpens() {
        // The SIM line number is what step 1 is expected to copy into the number field once the
        // permission is granted.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("09121112233");
        OtpStep1Activity step1 = Robolectric.buildActivity(OtpStep1Activity.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(step1).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission result is delivered directly with request code 1 and a granted answer.
        step1.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertEquals(View.VISIBLE, step1.findViewById(R.id.layout_main).getVisibility());
        assertEquals("09121112233", ((EditText) step1.findViewById(R.id.edt_mobile_number)).getText().toString());

        step1.findViewById(R.id.btn_activate).performClick();
        assertEquals(OtpStep2Activity.class.getName(), awaitNext(step1).getComponent().getClassName());
        assertEquals("09121112233", new SessionStore(app).getMobileNumber());
        assertTrue(step1.isFinishing());
    }

    @Test
    public void refusedNumberAndServerFailureBringTheFormBack() throws Exception {
        // "12" is kept so step 1 sends it immediately; the server refuses it, so the send-code
        // error dialog shows and the form appears.
        new SessionStore(app).setMobileNumber("12");
        OtpStep1Activity step1 = Robolectric.buildActivity(OtpStep1Activity.class).setup().get();
        AppRun.await(() -> step1.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.error_in_send_code), dialogMessage());

        AppRun.stopServer();
        ((EditText) step1.findViewById(R.id.edt_mobile_number)).setText("۰۹۱۲۳۳۳۴۴۵۵");
        step1.findViewById(R.id.btn_activate).performClick();
        AppRun.await(() -> app.getString(R.string.error_in_server_response).equals(dialogMessage()));
        assertEquals(View.VISIBLE, step1.findViewById(R.id.layout_main).getVisibility());
        assertNull(AppRun.nextScreen(step1));
        // The kept number stays "12", since a failed send does not replace it.
        assertEquals("12", new SessionStore(app).getMobileNumber());
    }

    @Test
    public void codeCountdownResendAndWrongNumber() {
        OtpStep2Activity step2 = stepTwo("09124445566");
        TextView timer = step2.findViewById(R.id.txt_timer);
        View again = step2.findViewById(R.id.txt_send_code_again);
        assertTrue(timer.getText().toString().contains("دقیقه"));
        assertEquals(View.GONE, again.getVisibility());
        // At 299 s the timer still shows; by 301 s it has gone and the resend link shows, so the
        // countdown ends between those two points.
        AppRun.runFor(299000);
        assertEquals(View.VISIBLE, timer.getVisibility());
        AppRun.runFor(2000);
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, again.getVisibility());

        // The stored transcode is compared before and after a resend to prove a new code request
        // was made.
        String transcode = step2.prefs.getString("transcode", null);
        again.performClick();
        AppRun.await(() -> timer.getVisibility() == View.VISIBLE);
        assertNotEquals("a new code request was made", transcode, step2.prefs.getString("transcode", null));

        step2.findViewById(R.id.txt_mobile_number_incorrect).performClick();
        assertTrue(step2.isFinishing());
        OtpStep1Activity step1 = AppRun.open(AppRun.nextScreen(step2));
        AppRun.runFor(1000);
        assertEquals("the form waits for the right number", View.VISIBLE, step1.findViewById(R.id.layout_main).getVisibility());
        // A step 1 opened by "wrong number" does not send the kept number on its own.
        assertNull(AppRun.nextScreen(step1));
    }

    @Test
    public void wrongCodeShowsTheErrorThenTheSmsCodeOfANewNumberLeadsToSignUp() {
        OtpStep2Activity step2 = stepTwo("09125556677");
        String code = AppRun.smsCode("09125556677");
        EditText field = step2.findViewById(R.id.edt_activation_code);
        // A three-digit code is refused locally with a toast, with no request made.
        field.setText("123");
        step2.findViewById(R.id.btn_activate).performClick();
        assertEquals(app.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        // No click follows: the complete four-digit code is checked as soon as it is typed. The
        // chosen value always differs from the real code.
        field.setText(code.equals("0000") ? "1111" : "0000");
        AppRun.await(() -> app.getString(R.string.error_in_activation).equals(dialogMessage()));
        assertNull(AppRun.nextScreen(step2));

        // The code is embedded in the SMS body; step 2 must pick it out of the received message
        // and fill the field.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("3000", "کد فعال‌سازی شما: " + code)}).putExtra("format", "3gpp"));
        AppRun.runFor(10);
        assertEquals(code, field.getText().toString());
        assertEquals(SignUpActivity.class.getName(), awaitNext(step2).getComponent().getClassName());
    }

    @Test
    public void rightCodeOfARegisteredNumberLeadsToLoginAndOfASignedInUserToMain() throws Exception {
        AppRun.registerUser("09126667788", "secret1");
        OtpStep2Activity step2 = stepTwo("09126667788");
        ((EditText) step2.findViewById(R.id.edt_activation_code)).setText(AppRun.smsCode("09126667788"));
        assertEquals(LoginActivity.class.getName(), awaitNext(step2).getComponent().getClassName());

        // With run_first false the same registered number goes to main instead of login.
        DietApplication.prefs.edit().putBoolean("run_first", false).apply();
        OtpStep2Activity again = stepTwo("09126667788");
        again.edtActivationCode.setText(AppRun.smsCode("09126667788"));
        assertEquals(MainUserActivity.class.getName(), awaitNext(again).getComponent().getClassName());
    }

    @Test
    public void aRefusedCodeRequestShowsTheErrorAndOffersToSendAgain() {
        OtpStep2Activity step2 = stepTwo("09127778899");
        // The listener is called directly with status "0" to check the refusal path without the
        // server.
        new OtpStep2SendCodeListener(step2, CalorieGoalHelper.showLoadingDialog(step2)).onResponse("{\"status\":\"0\",\"message\":\"quota\"}");
        assertEquals(app.getString(R.string.error_in_send_code), dialogMessage());
        assertEquals(View.VISIBLE, step2.txtSendCodeAgain.getVisibility());
        assertEquals(View.GONE, step2.txtTimer.getVisibility());
    }

    /** Step 1 with the number kept: sent at once; step 2 opens, asks for a code and counts down. */
    private static OtpStep2Activity stepTwo(String mobile) {
        new SessionStore(RuntimeEnvironment.getApplication()).setMobileNumber(mobile);
        OtpStep1Activity step1 = Robolectric.buildActivity(OtpStep1Activity.class).setup().get();
        OtpStep2Activity step2 = AppRun.open(awaitNext(step1));
        AppRun.await(() -> step2.txtTimer.getVisibility() == View.VISIBLE);
        return step2;
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null both when no dialog exists and when the latest one is hidden, so await
        // conditions can poll it safely.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** An SMS-DELIVER PDU (3GPP) in UCS-2, as the radio hands it to SMS_RECEIVED. */
    private static byte[] smsPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length counts digits, not bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        // The digits are packed two per byte with the second digit in the high nibble. For "3000"
        // this gives 0x03 then 0x00; an odd-length number pads its last high nibble with 0xF.
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[]{0x52, 0x10, 0x10, 0, 0, 0, 0});
        // The UTF-16BE bytes are the UCS-2 body. Its length goes into one byte, so the body must
        // stay within 127 characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }
}
