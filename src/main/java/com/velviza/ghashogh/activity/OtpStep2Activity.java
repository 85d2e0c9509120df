/*
 * Second OTP step: asks the server to send a code for the stored mobile number, shows that number,
 * and lets the user type or receive the code and submit it. onCreate fires the code request right
 * away and registers an SMS handler through SmsReceiver's static setter. Verification, resend,
 * going back to change the number and the resend countdown are driven by listener classes. Each of
 * those listeners holds this activity, calls its static helpers and reads its package-visible view
 * fields.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;
import com.velviza.ghashogh.helper.CountdownTextTimer;
import com.velviza.ghashogh.helper.SessionStore;
import com.velviza.ghashogh.receivers.SmsReceiver;

public class OtpStep2Activity extends android.support.v7.app.AppCompatActivity {

    TextView txtSendCodeAgain;
    TextView txtTimer;
    SessionStore phoneStore;
    /**
     * Replaced by a new instance on each toggleTimer(activity, true) call.
     */
    CountdownTextTimer countDownTimer;
    private TextView txtMobileDesc;
    private Button btnActivate;
    private TextView txtMobileIncorrect;
    EditText edtActivationCode;
    /**
     * Backed by the private preferences file "otp_step2", opened in onCreate. Its editor is
     * fetched once and kept in prefsEditor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    // Shows the resend countdown, or the resend link when the countdown is off
    static void toggleTimer(OtpStep2Activity activity, boolean showTimer) {
        // The finish listener is built on every call, even when only the resend link is shown.
        OtpStep2TimerFinishListener timerCallback = new OtpStep2TimerFinishListener(activity);
        if (showTimer) {
            activity.txtTimer.setVisibility(View.VISIBLE);
            activity.txtSendCodeAgain.setVisibility(View.GONE);
            // A fresh timer is given txtTimer, a fixed prefix text and timerCallback, then stored
            // in countDownTimer and started.
            activity.countDownTimer = new CountdownTextTimer(300000L, 1000L, activity.txtTimer,
                    "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u067e\u06cc\u0627\u0645\u06a9 \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u0628\u0639\u062f \u0627\u0632 :",
                    timerCallback);
            activity.countDownTimer.start();
        } else {
            activity.txtTimer.setVisibility(View.GONE);
            activity.txtSendCodeAgain.setVisibility(View.VISIBLE);
        }
    }

    static void verifyCode(OtpStep2Activity activity) {
        // Only the length of the trimmed text is checked. " 1234 " passes as "1234", while "123"
        // or "12345" shows the invalid_code toast and sends no request.
        String code = activity.edtActivationCode.getText().toString().trim();
        if (code.length() != 4) {
            Toast.makeText(activity, activity.getString(R.string.invalid_code), Toast.LENGTH_LONG).show();
            return;
        }
        final ProgressDialog dialog = CalorieGoalHelper.showLoadingDialog(activity);

        // The checked code travels with the request, and the loading dialog is handed to both
        // listeners.
        com.android.volley.toolbox.StringRequest stringRequest = new OtpStep2VerifyRequest(activity,
                Request.Method.POST, activity.getString(R.string.server_url) + "/api/otp_response.php", new OtpStep2VerifyListener(activity, dialog), new OtpStep2VerifyErrorListener(activity, dialog), code);
        // Caching is off, so every submitted code reaches the server rather than being answered
        // from Volley's cache.
        stringRequest.setShouldCache(false);
        com.android.volley.toolbox.Volley.newRequestQueue(activity).add(stringRequest);
    }

    static void requestUserOperation(OtpStep2Activity activity) {
        final ProgressDialog dialog = CalorieGoalHelper.showLoadingDialog(activity);

        com.android.volley.toolbox.StringRequest stringRequest = new OtpStep2UserExistsRequest(activity,
                Request.Method.POST, activity.getString(R.string.server_url) + "/operation-user.php", new OtpStep2ExistsListener(activity, dialog), new OtpStep2ExistsErrorListener(activity, dialog));
        stringRequest.setShouldCache(false);
        com.android.volley.toolbox.Volley.newRequestQueue(activity).add(stringRequest);
    }

    /**
     * Posts to otp_request.php. onCreate calls it, so each time the activity is created a new code
     * is requested.
     */
    final void requestOtp() {
        final ProgressDialog dialog = CalorieGoalHelper.showLoadingDialog(this);

        com.android.volley.toolbox.StringRequest stringRequest = new OtpStep2SendCodeRequest(this,
                Request.Method.POST, getString(R.string.server_url) + "/api/otp_request.php", new OtpStep2SendCodeListener(this, dialog), new OtpStep2SendCodeErrorListener(this, dialog));
        stringRequest.setShouldCache(false);
        com.android.volley.toolbox.Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_step2);
        prefs = getSharedPreferences("otp_step2", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();



        phoneStore = new SessionStore(this);
        edtActivationCode = (EditText) findViewById(R.id.edt_activation_code);
        btnActivate = (Button) findViewById(R.id.btn_activate);
        txtSendCodeAgain = (TextView) findViewById(R.id.txt_send_code_again);
        txtMobileDesc = (TextView) findViewById(R.id.txt_mobile_number_desc);
        txtTimer = (TextView) findViewById(R.id.txt_timer);
        txtMobileIncorrect = (TextView) findViewById(R.id.txt_mobile_number_incorrect);


        String mobileNumber =phoneStore.getMobileNumber();
        // The number comes straight from SessionStore and is appended after a fixed prefix.
        String mobileDescText = "شماره موبایل شما : " + mobileNumber;
        txtMobileDesc.setText(mobileDescText);

        // The request is already under way while the listeners below are still being wired.
        requestOtp();

        // The handler given to SmsReceiver holds this activity.
        SmsReceiver.setListener(new OtpSmsCodeReceiver(OtpStep2Activity.this));


        txtSendCodeAgain.setOnClickListener(new OtpStep2ResendClickListener(OtpStep2Activity.this));

        txtMobileIncorrect.setOnClickListener(new OtpStep2BackClickListener(OtpStep2Activity.this));

        btnActivate.setOnClickListener(new OtpStep2SubmitClickListener(OtpStep2Activity.this));

        edtActivationCode.addTextChangedListener(new OtpStep2CodeWatcher(OtpStep2Activity.this));
    }
}
