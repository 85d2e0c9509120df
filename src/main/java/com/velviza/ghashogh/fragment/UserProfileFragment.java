/*
 * Final sign-up page: it gathers optional wrist, waist and hips measures behind a switch and
 * checks every sign-up field, including those held in static layouts of ProfileDetailsFragment and
 * ProfileActivityFragment. When all checks pass, it asks for storage permission. saveUserData and
 * sendSignUp are static, take the fragment as an argument, and read its inputs and the same static
 * layouts. saveUserData computes bmi, waistToHipRatio and skeletonRatio into fields that
 * sendSignUp later sends, so sendSignUp sends zeros for them unless saveUserData ran first on the
 * same fragment. Both methods write through the one shared prefsEditor.
 */
package com.velviza.ghashogh.fragment;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.SignUpActivity;
import com.velviza.ghashogh.control.Banner;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PermissionRequester;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Switch;

import java.util.HashMap;

/**
 * The fragment is its own click listener and handles only the accept button.
 */
public final class UserProfileFragment extends android.support.v4.app.Fragment implements
        View.OnClickListener {

    /**
     * Static, so it points at the banner of the most recently created view and is shared by all
     * instances.
     */
    public static Banner banner;

    /**
     * Loaded in onCreateView; CollapseAnimation, ToggleVisibilityListener and
     * SectionAnimationListener read these and the view fields below directly, so they are
     * package-visible.
     */
    Animation slideLeftAnimation;
    Animation slideBackFromLeftAnimation;
    Animation slideRightAnimation;
    Animation slideBackFromRightAnimation;

    ImageView waistImage, wristImage, hipsImage;
    LinearLayout wristLayout, waistLayout, hipsLayout;
    TextInputLayoutCustom wristInput, waistInput, hipsInput;
    /**
     * The section whose height the switch animations change; its first layout sets the heights the
     * toggle uses.
     */
    LinearLayout parentSwitchLayout;
    Switch informationSwitch;
    ProgressView progressView;

    /**
     * Created once when the fragment is constructed and reused for every write in this class; each
     * apply commits everything put since the previous apply.
     */
    SharedPreferences.Editor prefsEditor = DietApplication.prefs.edit();

    // Converts Arabic-Indic and Persian digits to ASCII digits.
    static String toLatinDigits(final String src) {
        // The output has the same length as the input, and characters outside the two digit ranges
        // are copied unchanged.
        final int size = src.length();
        char[] dst = new char[size];
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c >= '\u0660' && c <= '\u0669') {
                c -= 1584;
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                c -= 1728;
            }
            dst[i] = c;
        }
        return new String(dst);
    }

    /**
     * These stay zero until saveUserData fills them. bmi is always computed there, but the two
     * ratios only when the switch is on, so with it off they stay 0 and are sent as "0.0".
     */
    float bmi = 0F, waistToHipRatio = 0F, skeletonRatio = 0F;

    @Override
    public final void onClick(View view) {
        // Any other view id falls through without effect.
        switch (view.getId()) {
            case R.id.btnAcceptData:
                // The progress indicator starts before the network check and is stopped on every
                // path that does not go on to the permission request.
                if (progressView != null) {
                    progressView.start();
                }
                DietSyncManager syncManager = new DietSyncManager(getActivity());
                // When checkNetwork(true) returns false, nothing is validated and the indicator is
                // stopped.
                if (syncManager.checkNetwork(true)) {
                    // Every check below runs even after one fails, so all bad fields get their
                    // error at once. Each failure also moves the pager, so the page shown is that
                    // of the last failing check: a missing gender (page 1) plus a short phone
                    // number (page 2) leave the pager on page 2.
                    boolean cancel = false;
                    // A gender of 0 means none was chosen.
                    if (DietApplication.gender == 0) {
                        cancel = true;
                        ToastMaker.makeText(
                                DietApplication.appContext,
                                "خطا: نوع جنسیت مشخص نشده",
                                Toast.LENGTH_SHORT,
                                6).show();
                        SignUpActivity.pager.setCurrentItem(1, true);
                    }
                    // An activity of 0 is the preference default, meaning no activity was picked.
                    if (DietApplication.prefs
                            .getInt("user_activity", 0) == 0) {
                        cancel = true;
                        ToastMaker
                                .makeText(DietApplication.appContext,
                                        "خطا: نوع فعالیت مشخص نشده",
                                        Toast.LENGTH_SHORT,
                                        6)
                                .show();
                        SignUpActivity.pager.setCurrentItem(2, true);
                    }
                    // Names shorter than three characters are rejected, so a two-letter name fails
                    // and a three-letter one passes.
                    if (ProfileDetailsFragment.nameLayout.getEditText().getText()
                            .toString().length() < 3) {
                        cancel = true;
                        ProfileDetailsFragment.nameLayout
                                .setError("نام باید حداقل 3 کاراکتر باشد");
                        SignUpActivity.pager.setCurrentItem(1, true);
                    }
                    // The birth date field counts as empty when it holds fewer than three
                    // characters; the age itself is checked next.
                    if (ProfileDetailsFragment.ageLayout.getEditText().getText()
                            .toString().length() < 3) {
                        cancel = true;
                        ProfileDetailsFragment.ageLayout
                                .setError("تاریخ تولد وارد نشده است");
                        SignUpActivity.pager.setCurrentItem(1, true);
                    }
                    // Ages of 14 years or less, as counted by getYearsSince from the stored birth
                    // time, are refused.
                    if (DietApplication
                            .getYearsSince(ProfileDetailsFragment.birthTimeMillis) <= 14) {
                        cancel = true;
                        ProfileDetailsFragment.ageLayout
                                .setError("سن شما برای استفاده از این برنامه کم است");
                        SignUpActivity.pager.setCurrentItem(1, true);
                    }
                    // A measure with no digit (empty, or a lone sign or point, which the fields
                    // allow) counts as not entered.
                    if (!ProfileDetailsFragment.weightLayout.getEditText()
                            .getText().toString().matches(".*[0-9].*")
                            || Float.parseFloat(ProfileDetailsFragment.weightLayout
                            .getEditText().getText()
                            .toString()) == 0) {
                        cancel = true;
                        ProfileDetailsFragment.weightLayout
                                .setError("وزن خود را وارد نکردید!!!");
                        SignUpActivity.pager.setCurrentItem(1, true);
                    }
                    // Stature is checked like weight: the || short-circuits, so parseFloat only
                    // runs on text that has a digit, and a value such as "0.0" still fails.
                    if (!ProfileDetailsFragment.statureLayout.getEditText()
                            .getText().toString().matches(".*[0-9].*")
                            || Float.parseFloat(ProfileDetailsFragment.statureLayout
                            .getEditText().getText()
                            .toString()) == 0) {
                        cancel = true;
                        ProfileDetailsFragment.statureLayout
                                .setError("قد خود را وارد نکردید!!!");
                        SignUpActivity.pager.setCurrentItem(1, true);
                    }
                    // The phone number needs at least ten characters of any kind; its digits are
                    // converted only later, in sendSignUp.
                    if (ProfileActivityFragment.numberLayout.getEditText()
                            .getText().toString().length() < 10) {
                        cancel = true;
                        ProfileActivityFragment.numberLayout
                                .setError("تلفن به درستی وارد نشده!!!");
                        SignUpActivity.pager.setCurrentItem(2, true);
                    }
                    // Passwords shorter than four characters are rejected.
                    if (ProfileActivityFragment.passwordLayout.getEditText()
                            .getText().toString().length() < 4) {
                        cancel = true;
                        ProfileActivityFragment.passwordLayout
                                .setError("رمز عبور باید حداقل 4 کاراکتر باشد!!!");
                        SignUpActivity.pager.setCurrentItem(2, true);
                    }
                    // The three body measures are required only while the switch is on. Their
                    // failures show toasts instead of field errors and leave the pager where it
                    // is.
                    if (informationSwitch.isChecked()) {
                        if (!wristInput.getEditText().getText().toString()
                                .matches(".*[0-9].*")
                                || Float.parseFloat(wristInput.getEditText()
                                .getText().toString()) == 0) {
                            cancel = true;
                            ToastMaker
                                    .makeText(DietApplication.appContext,
                                            "خطا: سایز مچ دست وارد نشده",
                                            Toast.LENGTH_SHORT,
                                            6)
                                    .show();
                        }
                        if (!waistInput.getEditText().getText().toString()
                                .matches(".*[0-9].*")
                                || Float.parseFloat(waistInput.getEditText()
                                .getText().toString()) == 0) {
                            cancel = true;
                            ToastMaker
                                    .makeText(DietApplication.appContext,
                                            "خطا: سایز دور کمر وارد نشده",
                                            Toast.LENGTH_SHORT,
                                            6)
                                    .show();
                        }
                        if (!hipsInput.getEditText().getText().toString()
                                .matches(".*[0-9].*")
                                || Float.parseFloat(hipsInput.getEditText()
                                .getText().toString()) == 0) {
                            cancel = true;
                            ToastMaker
                                    .makeText(DietApplication.appContext,
                                            "خطا: سایز دور باسن وارد نشده",
                                            Toast.LENGTH_SHORT,
                                            6)
                                    .show();
                        }
                    }
                    // On success the indicator is not stopped here; it keeps running into the
                    // permission request.
                    if (cancel) {
                        if (progressView != null) {
                            progressView.stop();
                        }
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    if (progressView != null) {
                        progressView.stop();
                    }
                }
                break;
        }
    }

    /**
     * Asks for external storage write permission. PermissionRequester receives a listener for a
     * fresh grant, a rationale dialog and a listener for an already granted permission, and all
     * three hold this fragment.
     */
    final void requestStoragePermission() {
        PermissionRequester rp = new PermissionRequester(getActivity());
        SignUpFinishListener grantedListener = new SignUpFinishListener(this);
        SignUpAlreadyGrantedListener alreadyGrantedListener = new SignUpAlreadyGrantedListener(this);
        rp.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantedListener,
                new PermissionRationaleDialog(this), alreadyGrantedListener);
    }

    // Stores the entered profile and the measures derived from it.
    static void saveUserData(UserProfileFragment fragment) {
        // Dividing stature by 100 turns a centimetre entry into metres, so weight 70 and stature
        // 175 give bmi 70 / (1.75 * 1.75) ≈ 22.86.
        float statureMeters = Float.parseFloat(ProfileDetailsFragment.statureLayout.getEditText()
                .getText().toString()) / 100.0F;
        fragment.bmi = Float.parseFloat(ProfileDetailsFragment.weightLayout.getEditText()
                .getText().toString()) / (statureMeters * statureMeters);
        fragment.prefsEditor.putFloat("user_bmi", fragment.bmi);
        // This first apply commits only the bmi; the later puts are committed by the applies
        // further down.
        fragment.prefsEditor.apply();
        fragment.prefsEditor.putInt("gender", DietApplication.gender);
        fragment.prefsEditor.putString("user_name", ProfileDetailsFragment.nameLayout.getEditText()
                .getText().toString());
        fragment.prefsEditor.putLong("user_age", ProfileDetailsFragment.birthTimeMillis);
        fragment.prefsEditor.putFloat("user_weight", Float.parseFloat(
                ProfileDetailsFragment.weightLayout.getEditText().getText().toString()));
        fragment.prefsEditor.putFloat("user_weight_today", Float.parseFloat(
                ProfileDetailsFragment.weightLayout.getEditText().getText().toString()));
        fragment.prefsEditor.putFloat("user_stature", Float.parseFloat(
                ProfileDetailsFragment.statureLayout.getEditText().getText().toString()));
        if (fragment.informationSwitch.isChecked()) {
            fragment.prefsEditor.putFloat("user_wrist", Float.parseFloat(
                    fragment.wristInput.getEditText().getText().toString()));
            fragment.prefsEditor.putFloat("user_waist", Float.parseFloat(
                    fragment.waistInput.getEditText().getText().toString()));
            fragment.prefsEditor.putFloat("user_hips", Float.parseFloat(
                    fragment.hipsInput.getEditText().getText().toString()));
            // With the switch on, the skeleton ratio is stature over wrist, e.g. 175 / 17 ≈ 10.29.
            fragment.skeletonRatio = Float.parseFloat(ProfileDetailsFragment.statureLayout.getEditText()
                    .getText().toString())
                    / Float.parseFloat(fragment.wristInput.getEditText().getText().toString());
            fragment.prefsEditor.putFloat("user_skeleton", fragment.skeletonRatio);
            // The waist-to-hip ratio is waist over hips, e.g. 80 / 100 = 0.8.
            fragment.waistToHipRatio = Float.parseFloat(fragment.waistInput.getEditText().getText().toString())
                    / Float.parseFloat(fragment.hipsInput.getEditText().getText().toString());
            fragment.prefsEditor.putFloat("user_whr", fragment.waistToHipRatio);
        }
        fragment.prefsEditor.putBoolean("run_first", false);
        fragment.prefsEditor.putLong("date_sign_up", System.currentTimeMillis());
        // apply updates the in-memory SharedPreferences at once, so the reads below see the
        // gender, weight, stature and birth time just put.
        fragment.prefsEditor.apply();
        // Gender 1 adds 5 and gender 2 subtracts 161; any other value adds nothing.
        float genderOffset = DietApplication.prefs.getInt("gender", 0) == 1 ? 5.0F
                : DietApplication.prefs.getInt("gender", 0) == 2 ? -161.0F : 0.0F;
        // Worked through the calorie line below: weight 70, stature 175, age 30, gender 1 and
        // activity 3 give (700 + 1093.75 - 150 + 5) * 1.55 ≈ 2555.56. This is stored as 2555
        // because the int cast truncates.
        float activityFactor;
        // Activity levels 1 to 5 map to factors 1.2 up to 1.9; any other value gives 0, which
        // makes the stored calories 0.
        switch (DietApplication.prefs.getInt("user_activity", 0)) {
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
                activityFactor = 0.0F;
                break;
        }
        // Mifflin-St Jeor estimate scaled by the activity factor
        fragment.prefsEditor.putInt("user_fixed_calories",
                (int) ((10.0F * DietApplication.prefs.getFloat("user_weight_today", 0.0F)
                        + 6.25F * DietApplication.prefs.getFloat("user_stature", 0.0F)
                        - 5.0F * DietApplication.getYearsSince(DietApplication.prefs.getLong("user_age", 0L))
                        + genderOffset) * activityFactor));
        fragment.prefsEditor.putBoolean("new_api_sql", true);
        fragment.prefsEditor.apply();
    }

    // Sends the sign-up request with the entered profile.
    static void sendSignUp(UserProfileFragment fragment) {
        // Every request parameter is built as a string, so numbers pass through text conversion.
        DietSyncManager syncManager = new DietSyncManager(fragment.getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("user_gender", "" + DietApplication.gender);
        params.put("user_name", ProfileDetailsFragment.nameLayout.getEditText().getText().toString());
        params.put("user_age", "" + ProfileDetailsFragment.birthTimeMillis);
        // The phone number and password are converted to ASCII digits before being both stored and
        // sent, so the stored and sent values match.
        String phoneNumber = toLatinDigits(ProfileActivityFragment.numberLayout.getEditText()
                .getText().toString());
        fragment.prefsEditor.putString("user_phone_number", phoneNumber);
        params.put("user_phone_number", phoneNumber);
        String password = toLatinDigits(ProfileActivityFragment.passwordLayout.getEditText()
                .getText().toString());
        fragment.prefsEditor.putString("user_password", password);
        fragment.prefsEditor.apply();
        params.put("user_password", password);
        // Weight and stature are parsed again and rendered by float-to-string conversion, so an
        // entry of "70" is sent as "70.0".
        params.put("user_weight", "" + Float.parseFloat(
                ProfileDetailsFragment.weightLayout.getEditText().getText().toString()));
        params.put("user_stature", "" + Float.parseFloat(
                ProfileDetailsFragment.statureLayout.getEditText().getText().toString()));
        String hips;
        // With the switch on, the raw measure text is sent unconverted; with it off, all three
        // measures are sent as "0".
        if (fragment.informationSwitch.isChecked()) {
            params.put("user_wrist", fragment.wristInput.getEditText().getText().toString());
            params.put("user_waist", fragment.waistInput.getEditText().getText().toString());
            hips = fragment.hipsInput.getEditText().getText().toString();
        } else {
            params.put("user_wrist", "0");
            params.put("user_waist", "0");
            hips = "0";
        }
        params.put("user_hips", hips);
        // These ratios come from the fields set by saveUserData; unset ones go out as "0.0".
        params.put("user_whr", "" + fragment.waistToHipRatio);
        params.put("user_skeleton", "" + fragment.skeletonRatio);
        params.put("user_bmi", "" + fragment.bmi);
        params.put("user_activity", "" + DietApplication.prefs.getInt("user_activity", 0));
        // date_sign_up is the value saveUserData stored, or 0 if it never ran.
        params.put("date_sign_up", "" + DietApplication.prefs.getLong("date_sign_up", 0L));
        params.put("device_manufacture", Build.MANUFACTURER);
        params.put("device_model", Build.MODEL);
        params.put("android_version", Build.VERSION.RELEASE);
        syncManager.postRequest("signUp", params, null);
        // The sync manager's callback is set to a SignUpResultHandler that holds this fragment.
        syncManager.callback = new SignUpResultHandler(fragment);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds every field the animations and validation use; the click
        // and layout listeners are attached only after the views exist.
        View rootView = inflater.inflate(
                R.layout.fragment_user_profile_3, container, false);
        // Each new view replaces the static banner.
        banner = (Banner) rootView.findViewById(R.id.banner04);
        waistImage = (ImageView) rootView.findViewById(R.id.imgWaist);
        wristImage = (ImageView) rootView.findViewById(R.id.imgWrist);
        hipsImage = (ImageView) rootView.findViewById(R.id.imgHips);
        informationSwitch = (Switch) rootView
                .findViewById(R.id.switchInformation);
        parentSwitchLayout = (LinearLayout) rootView
                .findViewById(R.id.linlayParentSwitch);
        final TextViewCustom txtInformation = (TextViewCustom) rootView
                .findViewById(R.id.txtInformation);
        wristLayout = (LinearLayout) rootView.findViewById(R.id.linlayWrist);
        waistLayout = (LinearLayout) rootView.findViewById(R.id.linlayWaist);
        hipsLayout = (LinearLayout) rootView.findViewById(R.id.linlayHips);
        wristInput = (TextInputLayoutCustom) rootView
                .findViewById(R.id.tilWrist);
        waistInput = (TextInputLayoutCustom) rootView
                .findViewById(R.id.tilWaist);
        hipsInput = (TextInputLayoutCustom) rootView.findViewById(R.id.tilHips);
        Button acceptButton = (Button) rootView.findViewById(R.id.btnAcceptData);
        progressView = (ProgressView) rootView.findViewById(R.id.progressLoading);

        // The four slides are loaded per view; slideRightAnimation and slideBackFromRightAnimation
        // are each shared by the wrist and hips images.
        slideLeftAnimation = AnimationUtils.loadAnimation(
                DietApplication.appContext, R.anim.go_to_left_side);
        slideBackFromLeftAnimation = AnimationUtils.loadAnimation(
                DietApplication.appContext, R.anim.go_to_left_side1);
        slideRightAnimation = AnimationUtils.loadAnimation(
                DietApplication.appContext, R.anim.go_to_right_side);
        slideBackFromRightAnimation = AnimationUtils.loadAnimation(
                DietApplication.appContext, R.anim.go_to_right_side1);

        // All three measure fields get the same signed decimal number input type.
        wristInput.getEditText().setInputType(
                InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        waistInput.getEditText().setInputType(
                InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        hipsInput.getEditText().setInputType(
                InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        acceptButton.setOnClickListener(this);
        banner.setLabel("بخش پایانی");
        banner.setNumber(4);
        banner.setNumberColor(ContextCompat.getColor(
                DietApplication.appContext, R.color.colorPrimary0));
        banner.setWedgeColors(ContextCompat.getColor(
                DietApplication.appContext, R.color.colorAccent), ContextCompat
                .getColor(DietApplication.appContext, R.color.colorAccentDark));

        // The SwitchLayoutListener removes itself after the first layout and only then connects
        // the information switch, so toggling works only once the section has been measured.
        final ViewTreeObserver linlayVto = parentSwitchLayout
                .getViewTreeObserver();
        linlayVto
                .addOnGlobalLayoutListener(new SwitchLayoutListener(this, txtInformation));
        return rootView;
    }
}
