/*
 * Handles the add button of the first item dialog by closing it and opening a second dialog in
 * which a serving count is chosen. It reads the item's title, servings and max_calorie from the
 * kitchen table, attaches a CalorieTextWatcher so the calorie label follows the typed count, and
 * labels the dialog with the meal named by fragment.mealKey. The accept button then goes to
 * AcceptAmountClickListener, which writes the entry, and the cancel button goes to
 * CancelAmountClickListener.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;

final class DialogAddClickListener implements View.OnClickListener {
    private KitchenListFragment fragment;
    private Dialog dlg;
    private int kitchenId;

    DialogAddClickListener(KitchenListFragment fragment, Dialog dlg, int kitchenId) {
        this.fragment = fragment;
        this.dlg = dlg;
        this.kitchenId = kitchenId;
    }

    @Override
    public void onClick(View view) {
        dlg.dismiss();
        final Dialog amountDialog = new Dialog(fragment.getActivity());
        // requestFeature must run before setContentView, or Android throws when the feature is
        // requested.
        amountDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        amountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reuses the exercise layout; its minute field becomes the serving-count input that is
        // passed to the accept handler.
        amountDialog.setContentView(R.layout.dialog_select_add_exercise);
        // The width is set after the content so the dialog spans the screen while its height
        // follows its content.
        amountDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextInputLayoutCustom tilSelectMinute = (TextInputLayoutCustom) amountDialog.findViewById(R.id.tilSelectMinute);
        TextViewCustom txtExerciseName = (TextViewCustom) amountDialog.findViewById(R.id.txtExerciseName);
        TextViewCustom txtCalorieBurned = (TextViewCustom) amountDialog.findViewById(R.id.txtCalorieBurned);
        Button btnCancelAddExercise = (Button) amountDialog.findViewById(R.id.btnCancelAddExercise);
        Button btnAcceptAddExercise = (Button) amountDialog.findViewById(R.id.btnAcceptAddExercise);
        ImageView imgBtnFavorite = (ImageView) amountDialog.findViewById(R.id.imgBtnFavorite);
        TextViewCustom txtMealName = (TextViewCustom) amountDialog.findViewById(R.id.txtMealName);
        TextViewCustom txtUnit = (TextViewCustom) amountDialog.findViewById(R.id.txtUnit);
        TextViewCustom txtCalorieName = (TextViewCustom) amountDialog.findViewById(R.id.txtCalorieName);

        txtUnit.setText("وعده");
        txtCalorieName.setText("کالری");

        imgBtnFavorite.setVisibility(View.GONE);
        // Digits only, with no sign or decimal point, which the integer parse in
        // AcceptAmountClickListener relies on.
        tilSelectMinute.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        Cursor c = DietApplication.database.rawQuery("SELECT * FROM kitchen WHERE kitchen_id='" + kitchenId + "'", null);
        c.moveToFirst();
        txtExerciseName.setText(c.getString(c.getColumnIndex("title")));
        // people is the number of servings the stored max_calorie is divided by.
        int people = c.getInt(c.getColumnIndex("people"));
        final int calorie = c.getInt(c.getColumnIndex("max_calorie"));
        c.close();
        final DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // Attached before the default text is set, so setting "1" below already fills the calorie
        // label for one serving.
        tilSelectMinute.getEditText().addTextChangedListener(new CalorieTextWatcher(fragment, txtCalorieBurned, decimalFormat, calorie, people));

        tilSelectMinute.getEditText().setText(1 + "");

        String mealName = "";
        // A key outside these five leaves the caption empty.
        switch (fragment.mealKey) {
            case "b_id":
                mealName = "صبحانه";
                break;
            case "m1_id":
                mealName = "میان وعده اول";
                break;
            case "l_id":
                mealName = "نهار";
                break;
            case "m2_id":
                mealName = "میان وعده دوم";
                break;
            case "d_id":
                mealName = "شام";
                break;
        }

        txtMealName.setText(mealName);


        //--- Accept Add Exercise Dialog
        btnAcceptAddExercise.setOnClickListener(new AcceptAmountClickListener(fragment, tilSelectMinute, kitchenId, amountDialog));

        //--- Cancel Add Exercise Dialog
        btnCancelAddExercise.setOnClickListener(new CancelAmountClickListener(fragment, amountDialog));

        amountDialog.show();
    }
}
