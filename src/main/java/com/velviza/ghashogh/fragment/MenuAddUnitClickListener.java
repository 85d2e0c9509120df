/*
 * Builds the rows of the unit section in the new-ingredient dialog. Each click, while the counter
 * text in quantityView is above zero, lowers the counter and inflates an item_add_new_unit row
 * with a number field, a unit spinner and a minus icon. It then styles the spinner and appends the
 * row to unitContainer. The minus icon gets a MenuRemoveUnitClickListener that undoes both steps,
 * so the counter plus the number of rows stays the same across adds and removes.
 */
package com.velviza.ghashogh.fragment;

import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FontArrayAdapter;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Adds one unit row to the new-ingredient dialog per click, spending one slot of the counter shown
 * in quantityView.
 */
final class MenuAddUnitClickListener implements View.OnClickListener {
    /**
     * Shared with MenuRemoveUnitClickListener, which reads this field and unitContainer directly
     * through the listener it is given.
     */
    final TextViewCustom quantityView;
    final LinearLayout unitContainer;
    private AddFoodScreenFragment fragment;

    MenuAddUnitClickListener(AddFoodScreenFragment fragment, TextViewCustom quantityView, LinearLayout unitContainer) {
        this.fragment = fragment;
        this.quantityView = quantityView;
        this.unitContainer = unitContainer;
    }

    @Override
    public void onClick(View v) {
        // The counter text must parse as an int. At 0 a click adds nothing; for example "3"
        // becomes "2" after one added row.
        if (Integer.parseInt(quantityView.getText().toString()) > 0) {
            // The counter is parsed a second time here; for example "1" becomes "0", and later
            // clicks then add nothing.
            quantityView.setText((Integer.parseInt(quantityView.getText().toString()) - 1) + "");
            // Inflated with no parent; the row gets its layout params when it is added to the
            // container.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_add_new_unit, null);

            TextInputLayoutCustom tilNewUnit = (TextInputLayoutCustom) view.findViewById(R.id.tilNewUnit);
            Spinner spinnerUnit = (Spinner) view.findViewById(R.id.spinnerUnit);
            ImageView imgMinusUnit = (ImageView) view.findViewById(R.id.imgMinusUnit);

            // TYPE_CLASS_NUMBER with no flags allows only digits, with no sign and no decimal
            // point.
            tilNewUnit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

            // Label order must match the column array in AddIngredientConfirmListener, because the
            // selected position indexes that array.
            ArrayList units = new ArrayList();
            units.add("پیمانه");
            units.add("لیوان");
            units.add("قاشق غذاخوری");
            units.add("قاشق چای خوری");
            units.add("کفگیر");
            units.add("قوطی کبریت");
            units.add("تکه");
            units.add("عدد");
            units.add("کف دست");
            units.add("سیخ");
            units.add("ملاقه");

            FontArrayAdapter unitAdapter = new FontArrayAdapter(fragment.getContext(), R.layout.row_spn, units);
            unitAdapter.setTextSizes(DietApplication.resources.getDimension(R.dimen.textSize3), DietApplication.resources.getDimension(R.dimen.textSize4));
            // Rows of the open list use row_spn_dropdown, while the closed spinner shows its
            // choice with row_spn.
            unitAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            spinnerUnit.setAdapter(unitAdapter);

            // the spinner's label view is private, so it is styled through reflection
            try {
                // If the field cannot be found or read, the label keeps its default style and the
                // row is still added.
                Field mfield = spinnerUnit.getClass().getDeclaredField("mLabelView");
                // getDeclaredField searches only the runtime class's own fields, not its
                // superclasses', so the lookup finds mLabelView only when spinnerUnit's class
                // declares it itself.
                mfield.setAccessible(true);
                TextView mTextView = (TextView) mfield.get(spinnerUnit);
                // The typeface is loaded from the assets again for every row that is added.
                mTextView.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
                // getDimension already returns pixels, so the size is set in px units to keep it
                // from being scaled a second time.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize4));
                mTextView.setGravity(Gravity.RIGHT);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }

            // Rows are appended, so they appear at the end of unitContainer in the order they were
            // added.
            unitContainer.addView(view);

            // The remove listener receives this listener so it can reach the shared counter and
            // container.
            imgMinusUnit.setOnClickListener(new MenuRemoveUnitClickListener(this, view));
        }
    }

}
