/*
 * Collects the user's mobile number for the first OTP step. On creation the screen shows only a
 * progress bar. If SessionStore already holds a number, that number is posted to the subscribe
 * endpoint at once. Otherwise the form is revealed, and the number field is filled from the stored
 * value or, when permissions allow, from the device's line number. Each request goes through
 * Volley with a loading dialog that is handed to its response and error listeners.
 */
package com.velviza.ghashogh.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;
import com.velviza.ghashogh.helper.SessionStore;

public class OtpStep1Activity extends android.support.v7.app.AppCompatActivity {

    /**
     * Created in onCreate, where it supplies the saved number; package-visible, unlike the view
     * fields below.
     */
    SessionStore phoneStore;
    EditText edtMobileNumber;
    private Button btnActivate;
    private ViewGroup layoutMain;
    private ProgressBar progressBar;

    // Converts Arabic-Indic and Extended Arabic-Indic digits to ASCII digits
    static String toEnglishDigits(OtpStep1Activity activity, String text) {
        // Each matching char is shifted by a fixed offset onto '0'..'9' (48..57). For example,
        // 1635 - 1584 = 51, which is '3', and 1779 - 1728 = 51 as well. Every other char, ASCII
        // digits included, is copied unchanged, so the output always has the input's length.
        char[] chars = new char[text.length()];
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (ch >= 1632 && ch <= 1641) {
                ch -= 1584;
            } else if (ch >= 1776 && ch <= 1785) {
                ch -= 1728;
            }
            chars[index] = ch;
        }
        return new String(chars);
    }

    /**
     * Posts to operation-user.php and hands the same loading dialog to both listeners.
     * setShouldCache(false) keeps Volley from answering from its cache, and a new request queue is
     * built on every call.
     */
    static void requestUserOperation(OtpStep1Activity activity) {
        final ProgressDialog dialog = CalorieGoalHelper.showLoadingDialog(activity);

        com.android.volley.toolbox.StringRequest stringRequest = new OtpStep1UserExistsRequest(activity,
                Request.Method.POST, activity.getString(R.string.server_url) + "/operation-user.php", new OtpStep1ExistsListener(activity, dialog), new OtpStep1ExistsErrorListener(activity, dialog));
        stringRequest.setShouldCache(false);
        com.android.volley.toolbox.Volley.newRequestQueue(activity).add(stringRequest);
    }

    static void sendNumberAgain(OtpStep1Activity activity, String mobile, boolean isCache) {
        activity.sendNumber(mobile, true);
    }

    final void sendNumber(String mobile, final boolean isCache) {

        // A null, empty or whitespace-only number skips the network entirely and just reveals the
        // form. This is the path onCreate takes when SessionStore has no number.
        if (mobile == null || mobile.trim().length() == 0) {
            showForm();
        } else {
            final ProgressDialog dialog = CalorieGoalHelper.showLoadingDialog(this);

            // The number and the isCache flag go to the success listener. onCreate passes false
            // here together with the stored number.
            com.android.volley.toolbox.StringRequest stringRequest = new OtpStep1SubscribeRequest(this,
                    Request.Method.POST, getString(R.string.server_url) + "/otp/otp/otp_userSubscribe.php", new OtpStep1SubscribeListener(this,dialog,mobile,isCache), new OtpStep1SubscribeErrorListener(this,dialog)
                    , mobile);
            stringRequest.setShouldCache(false);
            com.android.volley.toolbox.Volley.newRequestQueue(this).add(stringRequest);
        }
    }



    private void readPhoneNumber() {
        TelephonyManager tMgr= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)!= PackageManager.PERMISSION_GRANTED &&  android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            return;
        }
        // The line number is written straight into the field, replacing whatever was there.
        String mPhoneNumber = tMgr.getLine1Number();
        edtMobileNumber.setText(mPhoneNumber);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever the requestCode or grant results are, so the field is refilled after any
        // permission dialog closes.
        readPhoneNumber();
    }

    final void showForm() {
        // Swaps the loading indicator for the input layout; both views must already be bound by
        // onCreate.
        progressBar.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_step1);

        layoutMain = (ViewGroup) findViewById(R.id.layout_main);
        edtMobileNumber = (EditText) findViewById(R.id.edt_mobile_number);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        // Starts in the loading state so the form stays hidden while a stored number is being
        // submitted.
        progressBar.setVisibility(View.VISIBLE);
        layoutMain.setVisibility(View.GONE);

        phoneStore = new SessionStore(this);
        String phoneNumber = phoneStore.getMobileNumber();
        // Must come after the views are bound, because an empty number calls showForm, which
        // touches progressBar and layoutMain.
        sendNumber(phoneNumber, false);

        // A stored number is shown as is; the screen tries to read the device number only when
        // none is stored.
        if (phoneNumber != null && !phoneNumber.equals(""))
            edtMobileNumber.setText(phoneNumber);
        else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                    // On API 23 and up, when any of the three permissions is missing, all three
                    // are asked for at once under request code 1. The answer arrives in
                    // onRequestPermissionsResult.
                    android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 1);
                }
            }
            // Also called immediately, so with permissions already granted, or below API 23, the
            // field is filled without waiting for a result.
            readPhoneNumber();
        }
        btnActivate = (Button) findViewById(R.id.btn_activate);
        // Wired last; submitting is handled by OtpSubmitListener, which is handed this activity.
        btnActivate.setOnClickListener(new OtpSubmitListener(this));
    }
}
