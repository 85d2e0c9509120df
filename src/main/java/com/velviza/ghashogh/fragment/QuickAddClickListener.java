/*
 * Opens a quick-add dialog on click, where a calorie amount is typed for the fragment's current
 * meal. The accept button passes the input and the dialog to AddFoodConfirmListener, which checks
 * the number and writes it to the diet table, and the cancel button gets its own listener.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.widget.Button;

final class QuickAddClickListener implements View.OnClickListener {
    private AddFoodScreenFragment fragment;

    QuickAddClickListener(AddFoodScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        // A window feature must be requested before content is set, so this call has to come
        // before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quick_add_food);
        // Makes the dialog span the full width while staying only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtMealName = (TextView) dialog.findViewById(R.id.txtMealName);
        TextInputLayoutCustom tilSelectCalorie = (TextInputLayoutCustom) dialog.findViewById(R.id.tilSelectCalorie);
        Button btnCancelAddFood = (Button) dialog.findViewById(R.id.btnCancelAddFood);
        Button btnAcceptAddFood = (Button) dialog.findViewById(R.id.btnAcceptAddFood);

        txtMealName.setText(fragment.mealName);
        // Numeric input limits typing to digits, which matches the integer parse in
        // AddFoodConfirmListener.
        tilSelectCalorie.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        btnAcceptAddFood.setOnClickListener(new AddFoodConfirmListener(fragment, tilSelectCalorie, dialog));
        btnCancelAddFood.setOnClickListener(new CancelQuickAddClickListener(fragment, dialog));

        dialog.show();
    }

}
