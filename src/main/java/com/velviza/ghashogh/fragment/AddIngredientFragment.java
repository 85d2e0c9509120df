/*
 * Fragment screen for collecting ingredients. It inflates a container for ingredient rows and
 * wires one button to a food search dialog and another to a dialog for defining a new ingredient.
 * The static showAddFoodDialog loads one row of the calories table and turns each non-NULL unit
 * column into entries in three parallel lists. It then gives those lists, the open cursor and the
 * dialog's views to a text watcher, a spinner listener and an accept listener. hasItems and
 * getItems let the owning screen check and read what was collected.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FontArrayAdapter;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The helpers are static and take the fragment explicitly. They use it for its activity or
 * context, and pass it on to the listeners they create.
 */
public final class AddIngredientFragment extends Fragment {

    float total = 0f;
    /**
     * getItems returns this same instance, so callers share it and see any change made to it.
     */
    ArrayList items = new ArrayList();

    /**
     * Set in onCreateView. hasItems reads its child count, so hasItems must not run before the
     * view exists.
     */
    LinearLayout itemContainer;

    TotalCaloriesListener callback;

    /**
     * Builds and shows the quantity dialog for one calories row, looked up by foodId. The cursor
     * is handed to the watcher and listeners, which read nutrient columns from it after this
     * method returns, so it has to stay open while the dialog is up. It is closed when the dialog
     * goes, whether accepted, cancelled or dismissed with back.
     */
    static void showAddFoodDialog(AddIngredientFragment fragment, int foodId, Dialog searchDialog) {

        // requestFeature must come before setContentView, which the platform enforces. The
        // transparent background lets the layout's own shape show.
        Dialog dialog = new Dialog(fragment.getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_add_food);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Spinner unitSpinner = (Spinner) dialog.findViewById(R.id.spinnerUnit);
        TextInputLayoutCustom quantityInput = (TextInputLayoutCustom) dialog.findViewById(R.id.tilSelectQty);
        TextViewCustom txtFoodName = (TextViewCustom) dialog.findViewById(R.id.txtFoodName);
        TextViewCustom txtFoodCalorie = (TextViewCustom) dialog.findViewById(R.id.txtFoodCalorie);
        Button btnCancelAddFood = (Button) dialog.findViewById(R.id.btnCancelAddFood);
        Button btnAcceptAddFood = (Button) dialog.findViewById(R.id.btnAcceptAddFood);
        LinearLayout proteinLayout = (LinearLayout) dialog.findViewById(R.id.linlayProtein);
        LinearLayout carbLayout = (LinearLayout) dialog.findViewById(R.id.linlayCarbohydrate);
        LinearLayout fiberLayout = (LinearLayout) dialog.findViewById(R.id.linlayFiber);
        LinearLayout fatLayout = (LinearLayout) dialog.findViewById(R.id.linlayFat);
        TextViewCustom txtFoodProtein = (TextViewCustom) dialog.findViewById(R.id.txtFoodProtein);
        TextViewCustom txtFoodCarbohydrate = (TextViewCustom) dialog.findViewById(R.id.txtFoodCarbohydrate);
        TextViewCustom txtFoodFiber = (TextViewCustom) dialog.findViewById(R.id.txtFoodFiber);
        TextViewCustom txtFoodFat = (TextViewCustom) dialog.findViewById(R.id.txtFoodFat);
        TextViewCustom txtMealName = (TextViewCustom) dialog.findViewById(R.id.txtMealName);

        ((ImageView) dialog.findViewById(R.id.imgBtnFavorite)).setVisibility(View.GONE);
        txtFoodName.setVisibility(View.GONE);
        quantityInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // unit names, grams per unit and unit codes are kept in parallel lists
        ArrayList unitFactors = new ArrayList();

        // foodId must match a row, because every read below assumes moveToFirst placed the cursor
        // on it.
        Cursor cursor = DietApplication.database.rawQuery("SELECT * FROM calories WHERE id='" + foodId + "'", null);
        cursor.moveToFirst();

        txtMealName.setText(cursor.getString(cursor.getColumnIndex("name")));

        ArrayList unitNames = new ArrayList();
        ArrayList unitCodes = new ArrayList();

        // Read as an int. The watcher multiplies it by the typed quantity and the selected unit's
        // factor.
        int calorieIn100g = cursor.getInt(cursor.getColumnIndex("calories"));
        // This one-element array is passed to both the spinner listener and the accept listener,
        // so the two share a single mutable slot for the chosen unit.
        float[] selectedUnit = {0f};

        // Index 0 is always added, with factor 1 and code 0. The watcher divides the quantity by
        // 100 only at position 0. So typing 150 with a calories value of 250 gives 250 × 150 / 100
        // = 375.
        unitNames.add("گرم");
        unitFactors.add(Float.valueOf(1f));
        unitCodes.add(Float.valueOf(0f));

        // Each non-NULL unit column adds to all three lists in the same order, which keeps index i
        // aligned across names, factors and codes. The spinner position relies on that alignment
        // to pick the factor. A NULL column adds nothing, so later units shift to lower positions
        // for that row.
        if (!cursor.isNull(cursor.getColumnIndex("cup"))) {
            unitNames.add("پیمانه");
            unitCodes.add(Float.valueOf(1f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("cup"))));
        }

        // Fractional units reuse the column value and divide it, so a value of 240 yields factors
        // 240, 120, 60 and 30. Their codes add the fraction to the base code, as in 2 + 0.5, 2 +
        // 0.25 and 2 + 0.125.
        if (!cursor.isNull(cursor.getColumnIndex("glass"))) {
            unitNames.add("لیوان");
            unitCodes.add(Float.valueOf(2f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("glass"))));
            unitNames.add("نصف لیوان");
            unitCodes.add(Float.valueOf(2.5f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("glass")) / 2f));
            unitNames.add("یک چهارم لیوان");
            unitCodes.add(Float.valueOf(2.25f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("glass")) / 4f));
            unitNames.add("یک هشتم لیوان");
            unitCodes.add(Float.valueOf(2.125f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("glass")) / 8f));
        }

        if (!cursor.isNull(cursor.getColumnIndex("spoon"))) {
            unitNames.add("قاشق غذاخوری");
            unitCodes.add(Float.valueOf(3f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("spoon"))));
        }

        // Same pattern as the glass block, with base code 4 and the half, quarter and eighth
        // fractions.
        if (!cursor.isNull(cursor.getColumnIndex("tea_spoon"))) {
            unitNames.add("قاشق چای خوری");
            unitCodes.add(Float.valueOf(4f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("tea_spoon"))));
            unitNames.add("نصف قاشق چای خوری");
            unitCodes.add(Float.valueOf(4.5f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("tea_spoon")) / 2f));
            unitNames.add("یک چهارم قاشق چای خوری");
            unitCodes.add(Float.valueOf(4.25f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("tea_spoon")) / 4f));
            unitNames.add("یک هشتم قاشق چای خوری");
            unitCodes.add(Float.valueOf(4.125f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("tea_spoon")) / 8f));
        }

        if (!cursor.isNull(cursor.getColumnIndex("skimmer"))) {
            unitNames.add("کفگیر");
            unitCodes.add(Float.valueOf(5f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("skimmer"))));
        }

        if (!cursor.isNull(cursor.getColumnIndex("match_box"))) {
            unitNames.add("قوطی کبریت");
            unitCodes.add(Float.valueOf(6f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("match_box"))));
        }

        if (!cursor.isNull(cursor.getColumnIndex("piece"))) {
            unitNames.add("تکه");
            unitCodes.add(Float.valueOf(7f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("piece"))));
        }

        if (!cursor.isNull(cursor.getColumnIndex("one_number"))) {
            unitNames.add("عدد");
            unitCodes.add(Float.valueOf(8f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("one_number"))));
        }

        // This column gets only a half fraction, coded 9 + 0.5.
        if (!cursor.isNull(cursor.getColumnIndex("palm"))) {
            unitNames.add("کف دست");
            unitCodes.add(Float.valueOf(9f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("palm"))));
            unitNames.add("نصف کف دست");
            unitCodes.add(Float.valueOf(9.5f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("palm")) / 2f));
        }

        if (!cursor.isNull(cursor.getColumnIndex("skewer"))) {
            unitNames.add("سیخ");
            unitCodes.add(Float.valueOf(10f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("skewer"))));
        }

        if (!cursor.isNull(cursor.getColumnIndex("ladle"))) {
            unitNames.add("ملاقه");
            unitCodes.add(Float.valueOf(11f));
            unitFactors.add(Float.valueOf(cursor.getFloat(cursor.getColumnIndex("ladle"))));
        }

        // The last two entries are appended for every row with factor 0. The watcher therefore
        // shows 0 calories and 0 for each shown nutrient whatever quantity is typed. Their codes
        // 50 and 51 sit apart from the measured-unit codes 0 to 11.
        unitNames.add("به مقدار لازم");
        unitFactors.add(Float.valueOf(0f));
        unitCodes.add(Float.valueOf(50f));

        unitNames.add("به مقدار کم");
        unitFactors.add(Float.valueOf(0f));
        unitCodes.add(Float.valueOf(51f));

        // The adapter shows unitNames, so a spinner position is also the index into unitFactors
        // and unitCodes.
        FontArrayAdapter adapter = new FontArrayAdapter(fragment.getContext(), R.layout.row_spn, unitNames);
        adapter.setTextSizes(DietApplication.resources.getDimension(R.dimen.textSize3), DietApplication.resources.getDimension(R.dimen.textSize4));
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        unitSpinner.setAdapter(adapter);

        // "#.##" prints at most two fraction digits and drops trailing zeros, so 375.0 shows as
        // 375 and 33.333 as 33.33. The same formatter goes to both the watcher and the spinner
        // listener.
        DecimalFormat format = new DecimalFormat("#.##");

        // The watcher reads the spinner's position at each edit, so it always uses whichever unit
        // is selected at that moment.
        quantityInput.getEditText().addTextChangedListener(new QuantityTextWatcher(fragment, txtFoodCalorie, format,
                unitSpinner, calorieIn100g, unitFactors, cursor, proteinLayout, txtFoodProtein, carbLayout,
                txtFoodCarbohydrate, fiberLayout, txtFoodFiber, fatLayout, txtFoodFat));

        unitSpinner.setOnItemSelectedListener(new NutritionSpinnerListener(fragment, selectedUnit, unitCodes, quantityInput,
                txtFoodCalorie, format, calorieIn100g, unitFactors, cursor, proteinLayout, txtFoodProtein, carbLayout,
                txtFoodCarbohydrate, fiberLayout, txtFoodFiber, fatLayout, txtFoodFat));
        // Runs after the listener is attached, so the first entry is the starting unit.
        unitSpinner.setSelection(0);

        // The accept listener receives both this quantity dialog and the caller's search dialog,
        // along with unitNames, the spinner and the shared selectedUnit slot.
        btnAcceptAddFood.setOnClickListener(new AddIngredientClickListener(fragment, quantityInput, cursor, selectedUnit,
                txtFoodCalorie, unitNames, unitSpinner, dialog, searchDialog));
        btnCancelAddFood.setOnClickListener(new DismissClickListener(fragment, dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissed) {
                cursor.close();
            }
        });

        // style the spinner's private label view
        try {
            // mLabelView is a private field read by reflection. getDeclaredField searches only the
            // exact runtime class of the spinner, not its superclasses. If the field is missing or
            // inaccessible, a stack trace is printed, the label keeps its default style and the
            // dialog is still shown.
            Field labelField = unitSpinner.getClass().getDeclaredField("mLabelView");
            labelField.setAccessible(true);
            TextView labelView = (TextView) labelField.get(unitSpinner);
            labelView.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
            labelView.setGravity(Gravity.RIGHT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * Fills the given spinner with a fixed list of eleven unit names. These are in the same order
     * as the optional columns checked in showAddFoodDialog, so the name at position p here is the
     * one that gets code p + 1 there. The list has no base unit, no fractional units and no
     * zero-factor entries, and no factors or codes are attached.
     */
    static void setupUnitSpinner(AddIngredientFragment fragment, Spinner spinner) {

        ArrayList unitNames = new ArrayList();
        unitNames.add("پیمانه");
        unitNames.add("لیوان");
        unitNames.add("قاشق غذاخوری");
        unitNames.add("قاشق چای خوری");
        unitNames.add("کفگیر");
        unitNames.add("قوطی کبریت");
        unitNames.add("تکه");
        unitNames.add("عدد");
        unitNames.add("کف دست");
        unitNames.add("سیخ");
        unitNames.add("ملاقه");

        FontArrayAdapter adapter = new FontArrayAdapter(fragment.getContext(), R.layout.row_spn, unitNames);
        adapter.setTextSizes(DietApplication.resources.getDimension(R.dimen.textSize3), DietApplication.resources.getDimension(R.dimen.textSize4));
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spinner.setAdapter(adapter);

        // style the spinner's private label view
        try {
            // Same reflective styling as in showAddFoodDialog, but sized from textSize4. A failure
            // only prints a stack trace.
            Field labelField = spinner.getClass().getDeclaredField("mLabelView");
            labelField.setAccessible(true);
            TextView labelView = (TextView) labelField.get(spinner);
            labelView.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize4));
            labelView.setGravity(Gravity.RIGHT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public final void setCallback(TotalCaloriesListener totalCaloriesListener) {

        this.callback = totalCaloriesListener;
    }

    /**
     * Returns true only when the container holds more than one child, so zero or one child counts
     * as empty. In that case a long toast is shown and false is returned. Call only after
     * onCreateView has set itemContainer.
     */
    public final boolean hasItems() {

        boolean result;

        if (result = (itemContainer.getChildCount() > 1))
            result = true;
        else {
            ToastMaker.makeText(getActivity(), "هیچ مواد اولیه ای وارد نشده!", Toast.LENGTH_LONG, 2).show();
            result = false;
        }

        return result;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList getItems() {
        return items;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_ingredient, container, false);

        itemContainer = (LinearLayout) view.findViewById(R.id.linlayAddIngredient);

        RelativeLayout btnAddIngredient = (RelativeLayout) view.findViewById(R.id.rellayBtnAddIngredient);
        RelativeLayout btnCreateIngredient = (RelativeLayout) view.findViewById(R.id.rellayBtnCreateIngredient);

        // open the food search dialog
        btnAddIngredient.setOnClickListener(new OpenSearchClickListener(this));

        // open the dialog for creating a new ingredient
        btnCreateIngredient.setOnClickListener(new OpenAddIngredientClickListener(this));

        return view;

    }
}
