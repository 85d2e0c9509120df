/*
 * Edits the stored user profile: gender, name, birth date, height, weight, wrist, waist and hip
 * measurements, and one of five activity levels. onCreate loads every value from
 * DietApplication.prefs into fields and views, and clicks and pickers then change only the
 * in-memory fields. hasChanges compares those fields back against prefs to decide whether leaving
 * needs a warning dialog. Saving computes BMI, a height-to-wrist ratio and a waist-to-hip ratio
 * and posts everything through DietSyncManager. It then hands ProfileUpdateResultListener a prefs
 * editor and those three values, the same arguments saveProfile takes.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.CircleImageView;
import com.velviza.ghashogh.helper.PersianDate;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.ImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ProfileUserActivity extends AppCompatActivity implements View.OnClickListener,
        DateSetListener {

    private CircleImageView imgAvatar;
    TextView txtProfileName;
    RelativeLayout layoutParent;
    /**
     * Holds the five activity-level ImageViews in order, index 0 to 4. The list is raw, so every
     * use casts back to ImageView.
     */
    ArrayList activityImages = new ArrayList<>();
    /**
     * Holds ten bitmaps: 0 to 4 are the normal images and 5 to 9 the pressed ones, so image i's
     * pressed version sits at i + 5.
     */
    private ArrayList activityBitmaps = new ArrayList<>();
    String[] activityNames;
    /**
     * 1 or 2, defaulting to 1 from prefs; it is compared with 1 to pick the title word and the
     * avatar.
     */
    int gender;
    /**
     * Birth date in milliseconds, as taken from Calendar.getTimeInMillis in onDateSet and passed
     * to PersianDate in onCreate.
     */
    long userAge;

    String userName;

    /**
     * 1 to 5 once an image is chosen; 0 when prefs hold no level.
     */
    int activityLevel;

    private TextInputLayoutCustom     tilAge;
    TextInputLayoutCustom tilStature;
    TextInputLayoutCustom tilWeight;
    TextInputLayoutCustom  tilWrist;
    TextInputLayoutCustom tilWaist;
    TextInputLayoutCustom tilHips;


    /**
     * Loaded during construction, so it relies on DietApplication.appContext already being set
     * before the activity is created, not just by onCreate.
     */
    final Animation pressAnimation = AnimationUtils.loadAnimation(DietApplication.appContext, R.anim.pressed_object);

    /**
     * Writes the edited profile in one batch and commits with apply(), which finishes the write
     * asynchronously. Each measurement is re-parsed with Float.parseFloat, which throws
     * NumberFormatException on text that is not a float. The weight is stored both as user_weight
     * and user_weight_today, and the static DietApplication.gender is updated as well.
     */
    static void saveProfile(ProfileUserActivity activity, SharedPreferences.Editor prefsEditor, float bmi, float skeleton, float whr) {
        DietApplication.gender = activity.gender;
        prefsEditor.putInt("gender", activity.gender);
        prefsEditor.putString("user_name", activity.userName);
        prefsEditor.putLong("user_age", activity.userAge);
        prefsEditor.putFloat("user_stature", Float.parseFloat(activity.tilStature.getEditText().getText().toString()));
        prefsEditor.putFloat("user_weight", Float.parseFloat(activity.tilWeight.getEditText().getText().toString()));
        prefsEditor.putFloat("user_weight_today", Float.parseFloat(activity.tilWeight.getEditText().getText().toString()));
        prefsEditor.putFloat("user_wrist", Float.parseFloat(activity.tilWrist.getEditText().getText().toString()));
        prefsEditor.putFloat("user_waist", Float.parseFloat(activity.tilWaist.getEditText().getText().toString()));
        prefsEditor.putFloat("user_hips", Float.parseFloat(activity.tilHips.getEditText().getText().toString()));
        prefsEditor.putInt("user_activity", activity.activityLevel);
        prefsEditor.putFloat("user_bmi", bmi);
        prefsEditor.putFloat("user_skeleton", skeleton);
        prefsEditor.putFloat("user_whr", whr);
        prefsEditor.apply();
    }

    private void setupInputClick(TextInputLayoutCustom textInputLayout,final int code) {
        // Each input gets a ProfileBirthdayClickListener carrying its code: onCreate assigns 1 to
        // age, then 2 to 6 for stature, weight, wrist, waist and hips.
        textInputLayout.getEditText().setOnClickListener(new ProfileBirthdayClickListener(ProfileUserActivity.this, code));
    }

    // Shows the description of the chosen activity level until it is closed
    static void showActivityHint(ProfileUserActivity activity, int index) {
        // LENGTH_INDEFINITE keeps the description on screen until the action is tapped, which
        // dismisses the snackbar. index must lie within activityNames. setMaxLines(5) on the
        // snackbar_text view lets longer descriptions wrap past the default two lines.
        Snackbar snackbar = Snackbar.make(activity.layoutParent, activity.activityNames[index], Snackbar.LENGTH_INDEFINITE).setAction("\u0628\u0633\u062a\u0646", new ProfileNoOpClickListener(activity))
                .setActionTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        snackbar.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSaveChange: {
                // hasChanges also rewrites digit-less fields to "0", so the parses below see a
                // number. Nothing is sent when the profile matches prefs.
                if (hasChanges()){
                    DietSyncManager syncManager = new DietSyncManager(ProfileUserActivity.this);
                    // When the network check fails, nothing is posted and nothing is saved locally
                    // either.
                    if (syncManager.checkNetwork(true)) {
                        final SharedPreferences.Editor prefsEditor = DietApplication.prefs.edit();
                        // BMI is weight divided by height in metres squared, with height entered
                        // in cm. A height of 170 and weight of 68 give 68 / (1.7 × 1.7) = 68 /
                        // 2.89 ≈ 23.53. A height of zero yields 0 instead of a division by zero.
                        final float bmi = (Float.parseFloat(tilStature.getEditText().getText().toString()) != 0) ? Float.parseFloat(tilWeight.getEditText().getText().toString()) /
                                ((Float.parseFloat(tilStature.getEditText().getText().toString()) / 100) * (Float.parseFloat(tilStature.getEditText().getText().toString()) / 100)) : 0;
                        // Height over wrist, e.g. 170 / 17 = 10; the result is 0 when the wrist is
                        // 0.
                        final float skeleton = (Float.parseFloat(tilWrist.getEditText().getText().toString()) != 0) ? Float.parseFloat(tilStature.getEditText().getText().toString()) / Float.parseFloat(tilWrist.getEditText().getText().toString()) : 0;
                        // Waist over hips, e.g. 80 / 100 = 0.8; the result is 0 unless both are
                        // non-zero, so neither Infinity nor NaN is produced.
                        final float whr = (Float.parseFloat(tilWaist.getEditText().getText().toString()) != 0 && Float.parseFloat(tilHips.getEditText().getText().toString()) != 0) ? Float.parseFloat(tilWaist.getEditText().getText().toString()) / Float.parseFloat(tilHips.getEditText().getText().toString()) : 0;
                        // BMI=(Weight in Kilograms) / (Height in Meters x Height in Meters)
                        // WHR=Waist Circumference/Hip Circumference
                        // RDW = height(cm) / wrist

                        HashMap<String, String> params = new HashMap<>();
                        // Numbers are sent as text, and the measurements go exactly as the fields
                        // now read, after hasChanges normalized them.
                        params.put("user_gender", "" + gender);
                        params.put("user_name", userName);
                        params.put("user_age", "" + userAge);
                        params.put("user_weight", tilWeight.getEditText().getText().toString());
                        params.put("user_stature", tilStature.getEditText().getText().toString());
                        params.put("user_wrist", tilWrist.getEditText().getText().toString());
                        params.put("user_waist", tilWaist.getEditText().getText().toString());
                        params.put("user_hips",  tilHips.getEditText().getText().toString());
                        params.put("user_activity", "" + activityLevel);

                        params.put("user_bmi", "" + bmi);
                        params.put("user_whr","" + whr);
                        params.put("user_skeleton", "" + skeleton);

                        // The request is posted first and the callback assigned right after. The
                        // listener carries the editor and the three computed values for the prefs
                        // write.
                        syncManager.postRequest("profileUpdate", params, null);
                        syncManager.callback = new ProfileUpdateResultListener(ProfileUserActivity.this, prefsEditor, bmi, skeleton, whr);
                    }
                } else {
                    // Shown when Save is tapped and nothing differs from prefs.
                    ToastMaker.makeText(DietApplication.appContext, "هیچ تغییری اعمال نشده !!!", Toast.LENGTH_LONG, 6).show();
                }
                break;
            }
            case R.id.btnSelectMan: {
                // Only the in-memory gender changes here; it reaches prefs through saving, and
                // hasChanges reports it while it differs from the stored value.
                gender = 1;
                // Uses the same title logic as onCreate, so the header reflects the new selection
                // at once.
                txtProfileName.setText(((gender == 1) ? "آقای" : "خانم") + " " + userName);
                imgAvatar.startAnimation(pressAnimation);
                imgAvatar.setImageResource(R.drawable.gender_man_selected);
                break;
            }
            case R.id.btnSelectWoman: {
                gender = 2;
                txtProfileName.setText(((gender == 1) ? "آقای" : "خانم") + " " + userName);
                imgAvatar.startAnimation(pressAnimation);
                imgAvatar.setImageResource(R.drawable.gender_woman_selected);
                break;
            }
            case R.id.imgBtnBack: {
                // Unsaved edits trigger the confirmation dialog instead of closing.
                if (hasChanges()){
                    showWarningDialog();
                }else {
                    finish();
                }
                break;
            }
        }
    }

    private void showWarningDialog() {
        final Dialog dialog = new Dialog(ProfileUserActivity.this);
        // requestFeature has to run before setContentView, so the window is configured first. The
        // transparent background lets the dialog_warning layout show its own shape.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_warning);
        // Not cancelable, so back or an outside tap cannot close it; the user must pick one of the
        // two buttons.
        dialog.setCancelable(false);
        Button btnAccept = (Button) dialog.findViewById(R.id.btnAccept);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        // Accept goes to ProfileDismissFinishListener and cancel to DialogDismissClickListener,
        // both given the dialog.
        btnAccept.setOnClickListener(new ProfileDismissFinishListener(ProfileUserActivity.this, dialog));
        btnCancel.setOnClickListener(new DialogDismissClickListener(ProfileUserActivity.this, dialog));
        dialog.show();
    }

    private boolean hasChanges(){
        // Side effect: any of the five fields with no digit at all, such as "" or ".", is
        // overwritten with "0" so later parses see a number. A field needs only one digit anywhere
        // to pass this check.
        if (!tilStature.getEditText().getText().toString().matches(".*[0-9].*")){
            tilStature.getEditText().setText("0");
        }
        if (!tilWeight.getEditText().getText().toString().matches(".*[0-9].*")){
            tilWeight.getEditText().setText("0");
        }
        if (!tilWrist.getEditText().getText().toString().matches(".*[0-9].*")){
            tilWrist.getEditText().setText("0");
        }
        if (!tilWaist.getEditText().getText().toString().matches(".*[0-9].*")){
            tilWaist.getEditText().setText("0");
        }
        if (!tilHips.getEditText().getText().toString().matches(".*[0-9].*")){
            tilHips.getEditText().setText("0");
        }
        // Compares every editable value with prefs, using the same defaults onCreate read them
        // with. Floats are compared exactly. Untouched fields still match because onCreate wrote
        // "" + storedFloat, e.g. "170.0", which parses back to the same float.
        return (gender != DietApplication.prefs.getInt("gender", 1) ||
                !userName.equals(DietApplication.prefs.getString("user_name", "")) ||
        userAge != DietApplication.prefs.getLong("user_age", 0) ||
                Float.parseFloat(tilStature.getEditText().getText().toString()) != DietApplication.prefs.getFloat("user_stature", 0) ||
                Float.parseFloat(tilWeight.getEditText().getText().toString()) != DietApplication.prefs.getFloat("user_weight", 0) ||
                Float.parseFloat(tilWrist.getEditText().getText().toString()) != DietApplication.prefs.getFloat("user_wrist", 0) ||
                Float.parseFloat(tilWaist.getEditText().getText().toString()) != DietApplication.prefs.getFloat("user_waist", 0) ||
                Float.parseFloat(tilHips.getEditText().getText().toString()) != DietApplication.prefs.getFloat("user_hips", 0) ||
                activityLevel != DietApplication.prefs.getInt("user_activity", 0));

    }
    /**
     * Set from the launching intent's "result" extra; false when the extra is absent.
     */
    boolean hasResult = false;

    @Override
    public void onBackPressed() {
        // Same rule as the header's back button: a difference from prefs asks first instead of
        // leaving.
        if (hasChanges()) {
            showWarningDialog();
        } else {
            super.onBackPressed();
        }
    }

    final void selectActivity(int index) {
        // Highlights one image and resets the rest. Index 2 gives image 2 bitmap 7, its pressed
        // version, and sets activityLevel to 3. An index outside 0..4, such as -1 for a stored
        // level of 0, matches no image, so all images show normal bitmaps and activityLevel is
        // left as it was.
        for (int i = 0; i < activityImages.size(); i++){
            if (i != index){
                ((ImageView) activityImages.get(i)).setImageBitmap((Bitmap) activityBitmaps.get(i));
            } else {
                ((ImageView) activityImages.get(i)).setImageBitmap((Bitmap) activityBitmaps.get(i + 5));
                activityLevel = index + 1;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);
        // The extra is read only when present.
        if (getIntent().hasExtra("result")) {
            hasResult = getIntent().getExtras().getBoolean("result", false);
        }
        txtProfileName =  (TextView) findViewById(R.id.txtProfileUserName);

        tilAge =  (TextInputLayoutCustom)  findViewById(R.id.tilAge);


        Button btnSelectMan = (Button) findViewById(R.id.btnSelectMan);
        Button btnSelectWoman = (Button) findViewById(R.id.btnSelectWoman);
        Button btnSaveChange =  (Button) findViewById(R.id.btnSaveChange);
        ImageView back =  (ImageView) findViewById(R.id.imgBtnBack);
        TextInputLayoutCustom tilName =  (TextInputLayoutCustom)  findViewById(R.id.tilName);

        tilStature =  (TextInputLayoutCustom)  findViewById(R.id.tilStature);
        tilWeight =  (TextInputLayoutCustom)  findViewById(R.id.tilWeight);
        tilWrist =  (TextInputLayoutCustom)  findViewById(R.id.tilWrist);
        tilWaist =  (TextInputLayoutCustom)  findViewById(R.id.tilWaist);
        tilHips =  (TextInputLayoutCustom)  findViewById(R.id.tilHips);
        android.widget.ImageView imgWeight =  (android.widget.ImageView) findViewById(R.id.imgWeightIcon);
        android.widget.ImageView imgStature =  (android.widget.ImageView) findViewById(R.id.imgStatureIcon);
        layoutParent = (RelativeLayout) findViewById(R.id.rellayParent);
        imgAvatar = (CircleImageView) findViewById(R.id.imgAvatarDrawer);

        activityImages.add((ImageView) findViewById(R.id.imgActivity1));
        activityImages.add((ImageView) findViewById(R.id.imgActivity2));
        activityImages.add((ImageView) findViewById(R.id.imgActivity3));
        activityImages.add((ImageView) findViewById(R.id.imgActivity4));
        activityImages.add((ImageView) findViewById(R.id.imgActivity5));
        activityNames = getResources().getStringArray(R.array.activityUser);
        // Allowing decimals and a sign means text like "-" or "." can be typed; hasChanges
        // replaces such digit-less text with "0".
        tilStature.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        tilWeight.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        tilWrist.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        tilWaist.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        tilHips.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // Order matters, since selectActivity expects normal images at 0 to 4 and pressed ones at
        // i + 5.
        activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_1));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_2));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_3));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_4));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_5));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_1_pressed));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_2_pressed));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_3_pressed));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_4_pressed));
                activityBitmaps.add(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.activity_5_pressed));
        activityLevel = DietApplication.prefs.getInt("user_activity", 0);
        // Must run after activityBitmaps is filled; a stored level of 0 gives index -1 and leaves
        // every image unselected.
        selectActivity(activityLevel - 1);


        back.setOnClickListener(this);
                btnSelectMan.setOnClickListener(this);
                btnSelectWoman.setOnClickListener(this);
                btnSaveChange.setOnClickListener(this);

        // Each image gets its own listener carrying its index, 0 to 4.
        for (int i = 0; i < activityImages.size(); i++){
            ((ImageView) activityImages.get(i)).setOnClickListener(new ProfileActivityLevelClickListener(ProfileUserActivity.this, i));
        }
        setupInputClick(tilAge, 1);
        setupInputClick(tilStature, 2);
        setupInputClick(tilWeight, 3);
        setupInputClick(tilWrist, 4);
        setupInputClick(tilWaist, 5);
        setupInputClick(tilHips, 6);



        // These defaults match the ones in hasChanges, so an untouched screen reports no changes.
        gender = DietApplication.prefs.getInt("gender", 1);
        userName = DietApplication.prefs.getString("user_name", "");
        userAge = DietApplication.prefs.getLong("user_age", 0);


        // Floats are shown through string concatenation, e.g. a stored 0 appears as "0.0".
        tilStature.getEditText().setText("" + DietApplication.prefs.getFloat("user_stature", 0));
        tilWeight.getEditText().setText("" + DietApplication.prefs.getFloat("user_weight", 0));
        tilWrist.getEditText().setText("" + DietApplication.prefs.getFloat("user_wrist", 0));
        tilWaist.getEditText().setText("" + DietApplication.prefs.getFloat("user_waist", 0));
        tilHips.getEditText().setText("" + DietApplication.prefs.getFloat("user_hips", 0));

        txtProfileName.setText(((gender == 1) ? "آقای" : "خانم") + " " + userName);

        tilName.getEditText().setText(userName);

        // Uses PersianDate's format until onDateSet replaces it with its own years-and-date form.
        tilAge.getEditText().setText(new PersianDate(userAge).formatDate());

        tilName.getEditText().addTextChangedListener(new ProfileNameWatcher(ProfileUserActivity.this,1));


        {
            // Any gender other than 1 or 2 leaves the avatar as the layout set it.
            switch (gender) {
                case 1:
                    imgAvatar.setImageResource(R.drawable.gender_man_selected);
                    break;
                case 2:
                    imgAvatar.setImageResource(R.drawable.gender_woman_selected);
                    break;
            }
        }
        // Registered on imgWeight's global layout, which fires after views are laid out, and hands
        // both icons to SquareLayoutListener.
        imgWeight.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener(ProfileUserActivity.this, imgWeight, imgStature));
    }


    @Override
    public final void onDateSet(int id, Calendar calendar, int day, int month, int year) {
        // Keeps the picked date in milliseconds, the same form onCreate loads from prefs. The
        // field shows the years since that date, then the picker's year, month and day as given.
        userAge = calendar.getTimeInMillis();
        tilAge.getEditText().setText(DietApplication.getYearsSince(calendar.getTimeInMillis()) + " - " + year + " / " + month + " / " + day);
    }
}
