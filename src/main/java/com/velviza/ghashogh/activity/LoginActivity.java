/*
 * Signs a returning user in and loads their profile and diet plan onto the device. onCreate sets
 * up the fields and listeners, and signIn checks the input, shows a loading dialog that cannot be
 * cancelled, and posts the phone and password through DietSyncManager with a
 * SignInResponseListener. The remaining package-visible static methods are later steps that
 * receive the activity and that dialog as arguments: asking for storage permission, saving the
 * profile to shared preferences with a computed calorie target, inserting diet rows into the local
 * database, and opening MainUserActivity. progressView is shared between signIn and
 * saveDietAndOpenMain, and the dialog is passed along until some step dismisses it.
 */
package com.velviza.ghashogh.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.velviza.ghashogh.helper.SessionStore;
import com.velviza.ghashogh.permission.PermissionRequester;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.ProgressView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    // layout properties
    ImageView btnBack;
    /**
     * The fields are package-private so the helper listener and animation classes, which are given
     * this activity, can reach the views and state directly.
     */
    LinearLayout parentAllLayout;
    LinearLayout signInParentLayout;

    // components
    TextInputLayoutCustom phoneLayout;
    TextInputLayoutCustom passwordLayout;

    /**
     * Only declared here; nothing in this class reads or assigns it.
     */
    JSONObject userInfo;
    /**
     * Set in signIn from the loading dialog's layout and stopped in saveDietAndOpenMain, which
     * checks it for null first.
     */
    ProgressView progressView;

    // action properties
    int expandedHeight = 0;
    /**
     * Both heights start at 0 and are not changed anywhere in this class.
     */
    int collapsedHeight = 0;
    boolean isSigningIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Two separate requester instances ask for INTERNET and then ACCESS_NETWORK_STATE, each
        // with its own callback that is handed this activity.
        new PermissionRequester().requestPermission(this, Manifest.permission.INTERNET,
                new InternetPermissionCallback(LoginActivity.this));
        new PermissionRequester().requestPermission(this, Manifest.permission.ACCESS_NETWORK_STATE,
                new NetworkStatePermissionCallback(LoginActivity.this));
        Button btnSignIn = (Button) findViewById(R.id.btnSignIn);
        Button btnSignUp = (Button) findViewById(R.id.btnSignUp);
        phoneLayout = (TextInputLayoutCustom) findViewById(R.id.tilNumber);
        passwordLayout = (TextInputLayoutCustom) findViewById(R.id.tilPassword);
        signInParentLayout = (LinearLayout) findViewById(R.id.linlayParentSignIn);
        parentAllLayout = (LinearLayout) findViewById(R.id.linlayParentAll);
        btnBack = (ImageView) findViewById(R.id.imgBtnBack);
        // The number-only input type limits the keyboard, but pasted text or Arabic-Indic and
        // Persian digits can still get through, so signIn runs both fields through
        // convertPersianDigits before sending them.
        phoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SessionStore sessionStore = new SessionStore(LoginActivity.this);
        // The phone comes from the stored session and the field is then disabled, so in practice
        // the user only types the password.
        phoneLayout.getEditText().setText(sessionStore.getMobileNumber());
        phoneLayout.getEditText().setEnabled(false);
        DietApplication.addTextWatcher(phoneLayout.getEditText(), phoneLayout);
        DietApplication.addTextWatcher(passwordLayout.getEditText(), passwordLayout);
        btnBack.getViewTreeObserver().addOnGlobalLayoutListener(new LoginSquareWidthListener(LoginActivity.this));
        parentAllLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginMeasureLayoutListener(LoginActivity.this));
        btnSignUp.setOnClickListener(new OpenSignUpClickListener(LoginActivity.this));
        btnSignIn.setOnClickListener(new LoginToggleClickListener(LoginActivity.this));
        btnBack.setOnClickListener(new LoginCollapseClickListener(LoginActivity.this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go first to the helper-package PermissionRequester's static dispatcher, which is
        // a different class from the imported permission-package requester used in onCreate, and
        // only then to the framework.
        com.velviza.ghashogh.helper.PermissionRequester.onRequestPermissionsResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Maps Arabic-Indic and Persian digits to ASCII digits
    private static String convertPersianDigits(String raw) {
        // The conversion is one char in, one char out, so the result has the same length as the
        // input and the length checks in signIn still hold afterwards.
        final char[] characters = new char[raw.length()];
        for (int i = 0; i < raw.length(); i++) {
            char b = raw.charAt(i);
            if (b >= '\u0660' && b <= '\u0669') {
                b -= '\u0660' - '0';
            } else if (b >= '\u06F0' && b <= '\u06F9') {
                b -= '\u06F0' - '0';
            }
            characters[i] = b;
        }
        return new String(characters);
    }

    static void animateExpand(LoginActivity activity, View view, float targetHeight, int startHeight) {
        // The animation receives both the target height and the span to cover, for example a
        // target of 600 from a start of 200 gives a span of 400.
        Animation animation = new LoginExpandAnimation(activity, view, targetHeight, startHeight, targetHeight - startHeight);
        animation.setDuration(500L);
        view.startAnimation(animation);
    }

    static void animateCollapse(LoginActivity activity, View view, int targetHeight, int startHeight) {
        // The span is measured from the view's current measured height rather than from
        // startHeight, so a collapse that starts partway through an expand still ends exactly at
        // targetHeight.
        int heightDifference = view.getMeasuredHeight() - targetHeight;
        Animation animation = new LoginCollapseAnimation(activity, view, targetHeight, startHeight, heightDifference);
        animation.setDuration(500L);
        view.startAnimation(animation);
    }

    static void saveDietAndOpenMain(LoginActivity activity, JSONArray dietArray, Dialog dialog) {
        // Only a complete insert leads on to the main screen. On failure the dialog is dismissed
        // and the user stays on this screen, and insertDiet has already handled the error.
        if (insertDiet(dietArray)) {
            ToastMaker.makeText(DietApplication.appContext, "\u062e\u0648\u0634 \u0622\u0645\u062f\u06cc\u062f", Toast.LENGTH_LONG, 1).show();
            if (activity.progressView != null) {
                activity.progressView.stop();
            }
            dialog.dismiss();
            activity.startActivity(new Intent(activity, MainUserActivity.class));
            // finish removes the login screen from the back stack, so pressing back in
            // MainUserActivity does not return here.
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }

    static void requestStoragePermission(LoginActivity activity, JSONArray dietArray, JSONObject userJson, Dialog dialog) {
        com.velviza.ghashogh.helper.PermissionRequester permissionHelper = new com.velviza.ghashogh.helper.PermissionRequester(activity);
        // The same activity, user JSON, diet array and dialog go to every callback so that any
        // permission outcome can continue the save. Note that StoragePermissionCallback takes the
        // diet array before the user JSON, unlike the other two.
        StorageGrantedCallback grantedCallback = new StorageGrantedCallback(activity, userJson, dietArray, dialog);
        StorageAlreadyGrantedCallback alreadyGrantedCallback = new StorageAlreadyGrantedCallback(activity, userJson, dietArray, dialog);
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantedCallback,
                new StoragePermissionCallback(activity, dietArray, userJson, dialog), alreadyGrantedCallback);
    }

    private static boolean insertDiet(JSONArray dietArray) {
        try {
            for (int i = 0; i < dietArray.length(); i++) {
                JSONObject dayObject = dietArray.getJSONObject(i);
                // Eleven values are bound from each day object, and the twelfth column is always
                // the literal 0. Each row runs as its own statement, so a failure at index i
                // leaves rows 0 to i-1 already in the table. An empty array inserts nothing and
                // returns true.
                DietApplication.database.execSQL("INSERT INTO diet VALUES (?,?,?,?,?,?,?,?,?,?,?,0)", new Object[]{
                        dayObject.getInt("day"),
                        dayObject.getString("b_id"),
                        dayObject.getString("m1_id"),
                        dayObject.getString("l_id"),
                        dayObject.getString("m2_id"),
                        dayObject.getString("d_id"),
                        dayObject.getString("e_id"),
                        dayObject.getInt("max_calorie"),
                        dayObject.getLong("timestamp_today"),
                        dayObject.getDouble("weight_today"),
                        dayObject.getInt("water")});
            }
            return true;
        } catch (JSONException e) {
            // Setting run_first back to true on either failure reverses the false that
            // saveUserInfo writes.
            DietApplication.prefs.edit().putBoolean("run_first", true).apply();
            e.printStackTrace();
            return false;
        } catch (SQLException e) {
            DietApplication.prefs.edit().putBoolean("run_first", true).apply();
            // Unlike the JSON branch, a database error also shows a toast to the user.
            ToastMaker.makeText(DietApplication.appContext,
                    "\u0628\u0631\u0648\u0632 \u062e\u0637\u0627\u060c \u0644\u0637\u0641\u0627 \u0644\u062d\u0638\u0627\u062a\u06cc \u062f\u06cc\u06af\u0631 \u0645\u062c\u062f\u062f\u0627 \u0633\u0639\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f",
                    Toast.LENGTH_LONG, 3).show();
            return false;
        }
    }

    static void saveUserInfo(LoginActivity activity, JSONObject userJson) {
        try {
            // Nothing is committed unless every getter succeeds, because apply is the last step
            // inside the try. A missing or mistyped key throws JSONException and discards all the
            // edits.
            SharedPreferences.Editor editor = DietApplication.prefs.edit();
            int gender = userJson.getInt("user_gender");
            int activityLevel = userJson.getInt("user_activity");
            float weightToday = (float) userJson.getDouble("user_weight_today");
            float stature = (float) userJson.getDouble("user_stature");
            long age = userJson.getLong("user_age");
            editor.putInt("gender", gender);
            editor.putString("user_name", userJson.getString("user_name"));
            editor.putLong("user_age", age);
            editor.putFloat("user_weight", (float) userJson.getDouble("user_weight"));
            editor.putFloat("user_weight_today", weightToday);
            editor.putFloat("user_stature", stature);
            editor.putFloat("user_wrist", (float) userJson.getDouble("user_wrist"));
            editor.putFloat("user_waist", (float) userJson.getDouble("user_waist"));
            editor.putFloat("user_hips", (float) userJson.getDouble("user_hips"));
            editor.putFloat("user_skeleton", (float) userJson.getDouble("user_skeleton"));
            editor.putFloat("user_whr", (float) userJson.getDouble("user_whr"));
            editor.putFloat("user_bmi", (float) userJson.getDouble("user_bmi"));
            editor.putInt("user_activity", activityLevel);
            editor.putLong("date_sign_up", userJson.getLong("date_sign_up"));
            editor.putString("user_password", userJson.getString("user_password"));
            editor.putString("user_phone_number", userJson.getString("user_phone_number"));
            float activityFactor = 0.0F;
            // The gender offset is +5 for 1 and -161 for 2, and any other value adds nothing.
            float genderOffset = gender == 1 ? 5.0F : gender == 2 ? -161.0F : 0.0F;
            // Activity levels 1 to 5 map to multipliers from 1.2 to 1.9. Any other level leaves
            // the factor at 0, so the stored calorie target becomes 0.
            switch (activityLevel) {
                case 1:
                    activityFactor = 1.2F;
                    break;
                case 2:
                    activityFactor = 1.375F;
                    break;
                case 3:
                    activityFactor = 1.55F;
                    break;
                case 4:
                    activityFactor = 1.725F;
                    break;
                case 5:
                    activityFactor = 1.9F;
                    break;
                default:
                    break;
            }
            // Mifflin-St Jeor resting energy times the activity factor
            editor.putInt("user_fixed_calories",
                    (int) ((10.0F * weightToday + 6.25F * stature - 5.0F * DietApplication.getYearsSince(age) + genderOffset) * activityFactor));
            editor.putBoolean("run_first", false);
            editor.putBoolean("accessibility_kitchen", userJson.getInt("user_kitchen_purchase") == 1);
            editor.putBoolean("up_to_date", true);
            editor.putBoolean("new_api_sql", true);
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void signIn(LoginActivity activity) {
        // Length is checked on the raw text before digit conversion, which is fine because the
        // conversion keeps the length. The phone must have at least 10 characters and the password
        // at least 4, and either failure shows an error on that field without opening the dialog.
        if (activity.phoneLayout.getEditText().getText().toString().length() < 10) {
            activity.phoneLayout.setError("\u062a\u0644\u0641\u0646 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647");
            return;
        }
        if (activity.passwordLayout.getEditText().getText().toString().length() < 4) {
            activity.passwordLayout.setError("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 4 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f!!!");
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        // The dialog cannot be cancelled, so it stays on screen until saveDietAndOpenMain or
        // another step that receives it calls dismiss.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextViewCustom txtLoading = (TextViewCustom) dialog.findViewById(R.id.txtLoadingDialog);
        // This is assigned before show and start so that saveDietAndOpenMain can later stop the
        // same spinner.
        activity.progressView = (ProgressView) dialog.findViewById(R.id.progressLoading);
        txtLoading.setText("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc...");
        dialog.show();
        activity.progressView.start();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_phone_number", convertPersianDigits(activity.phoneLayout.getEditText().getText().toString()));
        params.put("user_password", convertPersianDigits(activity.passwordLayout.getEditText().getText().toString()));
        DietSyncManager serverRequest = new DietSyncManager(activity);
        serverRequest.postRequest("signIn", params, null);
        // The listener is given both the activity and the dialog so the response handling can
        // carry on the chain and close the dialog.
        serverRequest.callback = new SignInResponseListener(activity, dialog);
    }

}
