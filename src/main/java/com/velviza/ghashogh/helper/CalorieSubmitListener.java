/*
 * Validates the calorie-goal dialog when it is submitted. If the input passes, it locks the dialog
 * into a progress state and passes the goal settings to CalorieGoalHelper.applyGoalAndRestart.
 * First the text field must hold a positive number; otherwise an error is set on the field. Then
 * the owner's maxCalorie must exceed 500; otherwise a message about the 500 floor replaces the
 * dialog text. Finally the network must be up; otherwise checkNetwork shows its toast and nothing
 * changes.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.ModelCallback;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Spinner;

/**
 * Submit handler for the calorie-goal dialog: checks the typed value and the owner's limit, then
 * hands everything to CalorieGoalHelper.applyGoalAndRestart.
 */
final class CalorieSubmitListener implements View.OnClickListener {
    private Activity activity;
    private Button button;
    private int startDay;
    private Dialog dialog;
    private TextInputLayoutCustom tilSelectGoal;
    /**
     * Shared with CalorieGoalHelper: this class reads maxCalorie and may lower calorieResult
     * before the goal is applied.
     */
    private CalorieGoalHelper owner;
    private ProgressView progressView;
    private int[] arrayDay;
    private Spinner spinner;
    private TextViewCustom messageView;

    CalorieSubmitListener(CalorieGoalHelper owner, TextInputLayoutCustom tilSelectGoal, Activity activity,
                          Button button, ProgressView progressView, Dialog dialog, ModelCallback modelCallback,
                          int startDay, int[] arrayDay, Spinner spinner, TextViewCustom messageView) {

        this.owner = owner;
        this.tilSelectGoal = tilSelectGoal;
        this.activity = activity;
        this.button = button;
        this.progressView = progressView;
        this.dialog = dialog;
        this.startDay = startDay;
        this.arrayDay = arrayDay;
        this.spinner = spinner;
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        // Empty text fails the length test before parseFloat runs; "0" or "-3" parse but fail the
        // positive test.
        if (tilSelectGoal.getEditText().getText().toString().length() > 0
                && Float.parseFloat(tilSelectGoal.getEditText().getText().toString()) > 0) {
            // The test is strict, so a maxCalorie of exactly 500 is rejected as well.
            if (owner.maxCalorie > 500) {
                DietSyncManager manager = new DietSyncManager(activity);
                if (!manager.checkNetwork(true)) {
                    return;
                }

                // The submit button is hidden and the field disabled, so the same dialog cannot
                // start a second apply while the progress view spins.
                button.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressView.start();
                tilSelectGoal.getEditText().setEnabled(false);

                // calorieResult is capped at 100: 130 becomes 100, while 100 or less is left as it
                // is.
                if (owner.calorieResult > 100) {
                    owner.calorieResult = 100;
                }

                // The spinner's current position is passed along with the start day and the day
                // array.
                CalorieGoalHelper.applyGoalAndRestart(owner, true, progressView, dialog, startDay,
                        arrayDay, spinner.getSelectedItemPosition(), tilSelectGoal, button, activity);
            } else {
                // The message shows the current maxCalorie, for example 450, in a light red color.
                messageView.setTextColor(ContextCompat.getColor(activity, R.color.redVeryLight));
                messageView.setText("کالری انتخاب شده از سوی شما: " + owner.maxCalorie +
                        "\nحداقل کالری مورد نیاز روزانه بدن برای آنکه قلب، مغز و سایر اعضای بدن بتوانند اعمال خود را" +
                        " به درستی انجام دهند 1500 است، با این حال ما این مقدار را برای شما تا 500 کاهش دادیم.\n" +
                        "شما نمیتوانید کالری روزانه خود را کمتر از 500 قرار دهید.");
            }
        } else {
            tilSelectGoal.getEditText().setError("این فیلد را اصلاح کنید");
        }
    }
}
