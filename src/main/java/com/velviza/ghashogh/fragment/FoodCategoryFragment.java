/*
 * Shows a recycler list of categories, food or exercise by mode, and builds the dialogs for adding
 * the picked item. The meal adapter, meal key, day, replace flag and entry index passed to the
 * constructor are held in package fields so the listeners can read them later. Each static dialog
 * builder queries the item's row and wires listeners that share that cursor and the dialog's
 * views. It then seeds a default value, so the figures are computed before the dialog is shown.
 * The food dialog also builds its unit list from the non-null unit columns and labels the meal
 * from the meal key.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.CategoryAdapter;
import com.velviza.ghashogh.adapter.DayMealsAdapter;
import com.velviza.ghashogh.adapter.FontArrayAdapter;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists food or exercise categories and opens the add dialogs for the meal, page and mode it was
 * created with.
 */
public final class FoodCategoryFragment extends Fragment {

    DayMealsAdapter mealAdapter;
    String mealType;
    int day;
    boolean replaceEntry;
    int entryIndex;
    /**
     * Passed to CategoryAdapter only in onCreateView, so changing it later does not reach an
     * adapter already built.
     */
    boolean isExerciseMode;

    /**
     * The values are stored as given with no checks, so an unknown meal key or any entryIndex
     * passes straight through to the listeners.
     */
    public FoodCategoryFragment(DayMealsAdapter mealAdapter, String mealType, int day, boolean replaceEntry, int entryIndex, boolean isExerciseMode) {
        this.mealAdapter = mealAdapter;
        this.mealType = mealType;
        this.day = day;
        this.replaceEntry = replaceEntry;
        this.entryIndex = entryIndex;
        this.isExerciseMode = isExerciseMode;
    }

    /**
     * The dialog's three listeners all read the one exerciseCursor, so it stays open for as long
     * as the dialog can be used.
     */
    static void showAddExerciseDialog(FoodCategoryFragment fragment, String exerciseName, int exerciseId) {
        // The dialog is bound to the fragment's activity, so the fragment must be attached when
        // this runs.
        Dialog dialog = new Dialog(fragment.getActivity());
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_add_exercise);
        // Full screen width, with the height following the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextInputLayoutCustom minuteLayout = (TextInputLayoutCustom) dialog.findViewById(R.id.tilSelectMinute);
        TextViewCustom exerciseNameView = (TextViewCustom) dialog.findViewById(R.id.txtExerciseName);
        TextViewCustom calorieBurnedView = (TextViewCustom) dialog.findViewById(R.id.txtCalorieBurned);
        ImageView favoriteView = (ImageView) dialog.findViewById(R.id.imgBtnFavorite);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancelAddExercise);
        Button acceptButton = (Button) dialog.findViewById(R.id.btnAcceptAddExercise);
        Animation favoriteAnimation = AnimationUtils.loadAnimation(DietApplication.appContext, R.anim.favorite_scale);
        // Number input keeps the minutes field to digits.
        minuteLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        exerciseNameView.setText(exerciseName);
        // The cursor is left before its first row here and is handed, unmoved, to all three
        // listeners.
        Cursor exerciseCursor = DietApplication.database.rawQuery("SELECT * FROM exercise_metabolism WHERE exercise_id='" + exerciseId + "'", null);
        // A global layout listener fires on every layout pass of the name view's tree, not just
        // once, so FavoriteIconUpdater is invoked on each pass.
        exerciseNameView.getViewTreeObserver().addOnGlobalLayoutListener(
                new FavoriteIconUpdater(fragment, exerciseNameView, exerciseCursor, favoriteView, favoriteAnimation));
        favoriteView.setOnClickListener(
                new FavoriteExerciseToggleListener(fragment, exerciseCursor, favoriteView, favoriteAnimation, exerciseNameView));
        // The watcher is attached before the text is set to 60, so the burned-calorie figure is
        // already computed when the dialog opens.
        minuteLayout.getEditText().addTextChangedListener(new ExerciseMinutesWatcher(fragment, exerciseCursor, calorieBurnedView));
        minuteLayout.getEditText().setText("60");
        acceptButton.setOnClickListener(new ExerciseSaveListener(fragment, minuteLayout, exerciseCursor, dialog));
        cancelButton.setOnClickListener(new CloseDialogListener(fragment, dialog));
        dialog.show();
    }

    /**
     * The row for foodId must exist. With no row, moveToFirst finds nothing and the getInt below
     * fails.
     */
    static void showAddFoodDialog(FoodCategoryFragment fragment, String foodName, int foodId) {
        Dialog dialog = new Dialog(fragment.getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_add_food);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Spinner unitSpinner = (Spinner) dialog.findViewById(R.id.spinnerUnit);
        TextInputLayoutCustom quantityLayout = (TextInputLayoutCustom) dialog.findViewById(R.id.tilSelectQty);
        TextViewCustom foodNameView = (TextViewCustom) dialog.findViewById(R.id.txtFoodName);
        TextViewCustom calorieView = (TextViewCustom) dialog.findViewById(R.id.txtFoodCalorie);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancelAddFood);
        Button acceptButton = (Button) dialog.findViewById(R.id.btnAcceptAddFood);
        LinearLayout proteinLayout = (LinearLayout) dialog.findViewById(R.id.linlayProtein);
        LinearLayout carbohydrateLayout = (LinearLayout) dialog.findViewById(R.id.linlayCarbohydrate);
        LinearLayout fiberLayout = (LinearLayout) dialog.findViewById(R.id.linlayFiber);
        LinearLayout fatLayout = (LinearLayout) dialog.findViewById(R.id.linlayFat);
        TextViewCustom proteinView = (TextViewCustom) dialog.findViewById(R.id.txtFoodProtein);
        TextViewCustom carbohydrateView = (TextViewCustom) dialog.findViewById(R.id.txtFoodCarbohydrate);
        TextViewCustom fiberView = (TextViewCustom) dialog.findViewById(R.id.txtFoodFiber);
        TextViewCustom fatView = (TextViewCustom) dialog.findViewById(R.id.txtFoodFat);
        ImageView favoriteView = (ImageView) dialog.findViewById(R.id.imgBtnFavorite);
        Animation favoriteAnimation = AnimationUtils.loadAnimation(DietApplication.appContext, R.anim.favorite_scale);
        foodNameView.setText(foodName);
        // TYPE_CLASS_NUMBER with no flags allows digits only, so the quantity cannot carry a sign
        // or a decimal point.
        quantityLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // unitNames, unitIds and unitFactors are parallel lists, so a spinner position indexes all
        // three. The ids stay fixed per unit whatever their position: a food with only glass and
        // piece gets ids [0, 2, 7].
        ArrayList<Float> unitFactors = new ArrayList<>();
        // The id is compared as a quoted literal. moveToFirst then puts the cursor on the food
        // row, where it stays for every listener built below.
        Cursor foodCursor = DietApplication.database.rawQuery("SELECT * FROM calories WHERE id='" + foodId + "'", null);
        foodCursor.moveToFirst();
        ArrayList<String> unitNames = new ArrayList<>();
        ArrayList<Integer> unitIds = new ArrayList<>();
        // Read once and passed by value, so both nutrition listeners work from this copy of the
        // calories column.
        int calories = foodCursor.getInt(foodCursor.getColumnIndex("calories"));
        // This is a one-element array so the unit listener can store the chosen unit and the
        // accept listener can read it later.
        int[] selectedUnit = {0};

        // Gram is always offered; the other units only where the food has a value for them.
        unitNames.add("گرم");
        // Gram's factor is 1. The 100 divisor for gram is applied by the listeners at position 0,
        // not through this factor.
        unitFactors.add(1.0F);
        unitIds.add(0);
        // Each optional unit appends to all three lists together, which keeps them the same
        // length. The factor is the column's own value.
        if (!foodCursor.isNull(foodCursor.getColumnIndex("cup"))) {
            unitNames.add("پیمانه");
            unitIds.add(1);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("cup")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("glass"))) {
            unitNames.add("لیوان");
            unitIds.add(2);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("glass")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("spoon"))) {
            unitNames.add("قاشق غذاخوری");
            unitIds.add(3);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("spoon")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("tea_spoon"))) {
            unitNames.add("قاشق چای خوری");
            unitIds.add(4);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("tea_spoon")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("skimmer"))) {
            unitNames.add("کفگیر");
            unitIds.add(5);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("skimmer")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("match_box"))) {
            unitNames.add("قوطی کبریت");
            unitIds.add(6);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("match_box")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("piece"))) {
            unitNames.add("تکه");
            unitIds.add(7);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("piece")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("one_number"))) {
            unitNames.add("عدد");
            unitIds.add(8);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("one_number")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("palm"))) {
            unitNames.add("کف دست");
            unitIds.add(9);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("palm")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("skewer"))) {
            unitNames.add("سیخ");
            unitIds.add(10);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("skewer")));
        }
        if (!foodCursor.isNull(foodCursor.getColumnIndex("ladle"))) {
            unitNames.add("ملاقه");
            unitIds.add(11);
            unitFactors.add(foodCursor.getFloat(foodCursor.getColumnIndex("ladle")));
        }

        // Any event_calories row flagged favorite for this food turns the icon on. Only the off
        // state starts the animation.
        Cursor favoriteCursor = DietApplication.database.rawQuery("SELECT calories_id FROM event_calories WHERE calories_id="
                + foodCursor.getInt(foodCursor.getColumnIndex("id")) + " AND favorite=1", null);
        // Only whether a matching row exists matters; the row's content is never read.
        if (favoriteCursor.getCount() > 0) {
            favoriteView.setImageBitmap(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on));
        } else {
            favoriteView.setImageBitmap(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off));
            favoriteView.startAnimation(favoriteAnimation);
        }
        // Closed at once because only its count was needed, unlike foodCursor, which the listeners
        // keep using.
        favoriteCursor.close();
        // The toggle shares foodCursor and the name view with the rest of the dialog.
        favoriteView.setOnClickListener(
                new FavoriteCaloriesToggleListener(fragment, foodCursor, favoriteView, favoriteAnimation, foodNameView));

        // Unit names reach the spinner in list order, so adapter position i matches index i of
        // unitIds and unitFactors.
        FontArrayAdapter unitAdapter = new FontArrayAdapter(fragment.getContext(), R.layout.row_spn, unitNames);
        unitAdapter.setTextSizes(DietApplication.resources.getDimension(R.dimen.textSize3), DietApplication.resources.getDimension(R.dimen.textSize4));
        unitAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        unitSpinner.setAdapter(unitAdapter);
        // The result shows at most two decimals, e.g. 123.456 shows as "123.46" and 50.0 as "50".
        DecimalFormat format = new DecimalFormat("#.##");
        // The amount watcher gets the spinner, and the spinner listener gets the amount field.
        // Both get the same format, factors and cursor.
        quantityLayout.getEditText().addTextChangedListener(new NutritionAmountWatcher(fragment, calorieView, format,
                unitSpinner, calories, unitFactors, foodCursor, proteinLayout, proteinView, carbohydrateLayout,
                carbohydrateView, fiberLayout, fiberView, fatLayout, fatView));
        unitSpinner.setOnItemSelectedListener(new CategoryNutritionSpinnerListener(fragment, selectedUnit, unitIds,
                quantityLayout, calorieView, format, calories, unitFactors, foodCursor, proteinLayout, proteinView,
                carbohydrateLayout, carbohydrateView, fiberLayout, fiberView, fatLayout, fatView));
        // Both listeners are attached first, so selecting position 0 (gram) and then setting 100
        // shows the figures for 100 of the first unit.
        unitSpinner.setSelection(0);
        quantityLayout.getEditText().setText("100");

        // Unknown meal keys leave the meal name blank.
        String mealName = "";
        // mealType must be non-null, because a switch on a null String throws NullPointerException
        // instead of reaching default.
        switch (fragment.mealType) {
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
            default:
                break;
        }
        ((TextViewCustom) dialog.findViewById(R.id.txtMealName)).setText(mealName);
        // Accept gets the same selectedUnit array that the spinner listener writes, so it sees the
        // last chosen unit id rather than a position.
        acceptButton.setOnClickListener(new FoodEntryClickListener(fragment, quantityLayout, selectedUnit, foodCursor, dialog));
        cancelButton.setOnClickListener(new CancelDialogListener(fragment, dialog));

        // Style the spinner's private label view.
        try {
            // mLabelView is a private field of the library spinner. If it is absent or
            // inaccessible, the stack trace is printed, the label keeps its default style and the
            // dialog still opens.
            Field labelField = unitSpinner.getClass().getDeclaredField("mLabelView");
            // The field is private, so without setAccessible the get call throws
            // IllegalAccessException.
            labelField.setAccessible(true);
            TextView labelView = (TextView) labelField.get(unitSpinner);
            // The typeface is loaded from assets again each time the dialog opens.
            labelView.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
            labelView.setGravity(Gravity.RIGHT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Shown last, after the label styling, so the unstyled label is never visible.
        dialog.show();
    }

    /**
     * The value is matched against the keys switched on in showAddFoodDialog.
     */
    public final void setMealType(String mealType) {
        this.mealType = mealType;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_child_add_food, parent, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recViewAddFoodAlphabet);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter receives the recycler itself as well as isExerciseMode.
        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), recyclerView, this.isExerciseMode);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(categoryAdapter);
        // Item picks from the adapter are forwarded to this fragment.
        categoryAdapter.setItemListener(new FoodPickForwarder(this));
        categoryAdapter.setScrollListener(new ScrollToPositionListener(this, recyclerView));
        // The recycler is returned, not the inflated root; the two are the same view only when the
        // layout's root is that RecyclerView.
        return recyclerView;
    }
}
