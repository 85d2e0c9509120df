/*
 * Drives a seven-card day screen: positions 0 to 4 are meal cards, 5 is the exercise card and 6 is
 * the water and weight card, and each card is keyed by a diet column name carried in its
 * DialogText item. A bind reads that day's diet row and splits the column into entries. It looks
 * each entry up in the calories, kitchen or exercise_metabolism table and draws one ExpandableRow
 * per entry, along with the card totals. Row, switch and button listeners are built with this
 * adapter and call back into it. updateMealTotals rewrites one entry's status in the diet table,
 * syncs the day and refreshes the card. Every update ends in refreshSummary, which totals all six
 * columns for summaryListener. The day field, set through setDay, picks the row that every query
 * reads, and skipRefresh limits the save-and-refresh pass to once per day change.
 */
package com.velviza.ghashogh.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.layout.row.ExpandableRow;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DialogText;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and
 * onBindViewHolder casts them by view type.
 */
public final class DayMealsAdapter extends RecyclerView.Adapter {


    /**
     * Set by the host after construction. summaryListener may stay null, and refreshSummary then
     * skips the report and its water query.
     */
    public DaySummaryListener summaryListener;
    public WaterChangeListener waterListener;
    public WeightChangeListener weightListener;
    public FoodSelectListener mealListener;
    public FoodSelectDetailListener entryListener;
    /**
     * These are resolved once from the application context when the adapter is built, so
     * DietApplication.appContext must already exist before the constructor runs. greenColor marks
     * done rows and primaryColor marks pending ones.
     */
    final int greenColor = ContextCompat.getColor(DietApplication.appContext, R.color.greenMedium1);
    final int redColor = ContextCompat.getColor(DietApplication.appContext, R.color.redLight);
    final int primaryColor = ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimary0);
    /**
     * Indexed by an entry's unit field. Index 0 is the gram unit that older entries and unit-0
     * entries use, and index n pairs with column n + 7 of the calories table, so stored unit
     * values must lie in 0 to 11.
     */
    private final String[] unitNames = {"گرم", "پیمانه", "لیوان", "قاشق غذاخوری", "قاشق چای خوری", "کفگیر", "قوطی کبریت", "تکه", "عدد", "کف دست", "سیخ", "ملاقه"};
    /**
     * day selects the diet row that every query in this class reads. lastDay is only stored and
     * returned here.
     */
    int day;
    int lastDay;
    Activity activity;
    /**
     * Overwritten by bindWaterCard with the day's stored count each time the water card is bound.
     */
    int water = 0;
    DietSyncManager helper;
    /**
     * The constructor replaces this empty default. getItemCount follows its size, so the list must
     * hold seven DialogText items for the exercise and water cards to appear.
     */
    private List items = Collections.emptyList();
    private LayoutInflater inflater;
    /**
     * Holds max_calorie from the last diet row that bindMealRow read. refreshSummary also uses it
     * as the day goal.
     */
    private int maxCalorie = 0;
    /**
     * Set by bindMealRow after its first save-and-refresh call, and cleared by setDay and
     * resetSkipRefresh.
     */
    boolean skipRefresh = false;

    /**
     * The list reference is kept as given, not copied. DietSyncManager is built from the activity
     * and is later used to sync the day after each status write.
     */
    public DayMealsAdapter(Activity context, List mealItems) {
        activity = context;
        helper = new DietSyncManager(context);
        inflater = LayoutInflater.from(context);
        items = mealItems;
    }

    /**
     * Opens the dialog for entering today's weight. It is pre-filled from the "user_weight_today"
     * preference, so the field shows "0.0" when nothing has been saved yet.
     */
    static void showWeightDialog(DayMealsAdapter adapter, WaterViewHolder holder) {
        // A new dialog is built on every call. It is handed to the save listener together with the
        // field and the water holder.
        Dialog dialog = new Dialog(adapter.activity);
        // requestFeature has to run before setContentView, because Android throws if a window
        // feature is requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own drawable show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_weight);
        dialog.setCancelable(true);
        TextInputLayoutCustom weightInput = (TextInputLayoutCustom) dialog.findViewById(R.id.tilWeight);
        Button saveButton = (Button) dialog.findViewById(R.id.btnWeightSave);
        // The field takes decimal and signed numbers, so values like 72.5 can be typed.
        weightInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // String concatenation uses Float.toString, so a saved 72.5 shows as "72.5" and a whole 72
        // shows as "72.0".
        weightInput.getEditText().setText("" + DietApplication.prefs.getFloat("user_weight_today", 0.0F));
        weightInput.getEditText().clearFocus();
        // The touch listener gets the adapter and the input layout, so it can act on the field
        // after the dialog is built.
        weightInput.getEditText().setOnTouchListener(new ClearTextTouchListener(adapter, weightInput));
        saveButton.setOnClickListener(new WeightConfirmClickListener(adapter, weightInput, holder, dialog));
        dialog.show();
    }

    /**
     * Opens the quick-add dialog for one meal. mealKey is the diet column name, such as "b_id",
     * and is handed to the accept listener.
     */
    static void showQuickAddDialog(DayMealsAdapter adapter, String mealName, String mealKey) {
        Dialog dialog = new Dialog(adapter.activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quick_add_food);
        // The width is set after setContentView so the dialog spans the screen width, while the
        // height wraps its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView mealNameView = (TextView) dialog.findViewById(R.id.txtMealName);
        TextInputLayoutCustom calorieInput = (TextInputLayoutCustom) dialog.findViewById(R.id.tilSelectCalorie);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancelAddFood);
        Button acceptButton = (Button) dialog.findViewById(R.id.btnAcceptAddFood);
        mealNameView.setText(mealName);
        // Whole numbers only. The quick-add amount is stored as a calorie count.
        calorieInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        acceptButton.setOnClickListener(new AddFoodClickListener(adapter, calorieInput, mealKey, dialog));
        cancelButton.setOnClickListener(new DismissDialogClickListener(adapter, dialog));
        dialog.show();
    }

    /**
     * Saves the pro-view switch state for one meal column. Keys other than the six known column
     * names write nothing.
     */
    static void saveProSetting(DayMealsAdapter adapter, String mealKey, boolean enabled) {
        // editor and prefKey are only assigned in the five meal cases. Both early returns keep the
        // shared apply below from running with them unset.
        SharedPreferences.Editor editor;
        String prefKey;
        // A switch on a String compares with equals, so a null mealKey throws a
        // NullPointerException before any case is tried.
        switch (mealKey) {
            case "b_id":
                editor = DietApplication.prefs.edit();
                prefKey = "pro_breakfast";
                break;
            case "m1_id":
                editor = DietApplication.prefs.edit();
                prefKey = "pro_middle1";
                break;
            case "l_id":
                editor = DietApplication.prefs.edit();
                prefKey = "pro_lunch";
                break;
            case "m2_id":
                editor = DietApplication.prefs.edit();
                prefKey = "pro_middle2";
                break;
            case "d_id":
                editor = DietApplication.prefs.edit();
                prefKey = "pro_dinner";
                break;
            case "e_id":
                // The exercise key writes and applies at once, instead of sharing the common apply
                // below.
                DietApplication.prefs.edit().putBoolean("pro_exercise", enabled).apply();
                return;
            default:
                return;
        }
        // apply writes to disk asynchronously. The in-memory value changes at once, so the
        // prefs.getBoolean call in the next bind already sees it.
        editor.putBoolean(prefKey, enabled).apply();
    }

    // clears the refresh flag; always reports false
    static boolean resetSkipRefresh(DayMealsAdapter adapter, boolean skip) {
        adapter.skipRefresh = false;
        // The skip argument has no effect. The result is false whatever is passed.
        return false;
    }

    /**
     * Each position gets its own view type, so holders are never recycled between positions.
     * Position 6 is the water card, position 5 is the exercise card, and 0 to 4 are the meals.
     */
    @Override
    public final int getItemViewType(int position) {
        // onBindViewHolder reads this value back through holder.getItemViewType() to tell water,
        // exercise and meal cards apart, and onCreateViewHolder only separates 6 from the rest.
        return position;
    }


    /**
     * Each bind rebuilds the card from the diet table for the current day, so the same holder
     * shows the new day's data after setDay calls notifyDataSetChanged.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every item must be a DialogText. title holds the diet column name and message holds the
        // card heading.
        final DialogText item = (DialogText) items.get(position);

        // Type 6 takes the water and weight branch. Every other type takes the meal branch below.
        if (holder.getItemViewType() == 6) {

            // This cast holds because onCreateViewHolder builds a WaterViewHolder for exactly this
            // view type.
            WaterViewHolder waterViewHolder = (WaterViewHolder) holder;

            //weight:
            float weight = 0;
            // If the day has no diet row, weight stays 0 and the card is shown locked.
            Cursor cursor = DietApplication.database.rawQuery("SELECT weight_today FROM diet WHERE day=" + day, null);
            // If several diet rows share the day, the last row's weight is the one that is kept.
            while (cursor.moveToNext()) {
                weight = cursor.getFloat(cursor.getColumnIndex("weight_today"));
            }
            cursor.close();
            // A zero weight means today's weight is not entered yet. The lock icons are shown and
            // the change-weight button does nothing.
            if (weight == 0) {
                waterViewHolder.lockWeightIcon.setVisibility(View.VISIBLE);
                waterViewHolder.lockWaterIcon.setVisibility(View.VISIBLE);
                // weight + "" prints the float, so the locked card shows "0.0" rather than "0".
                waterViewHolder.weightTodayText.setText(weight + "");
                // A null listener removes the one an earlier bind attached, since the same holder
                // is bound again after notifyDataSetChanged.
                waterViewHolder.changeWeightButton.setOnClickListener(null);
            } else {
                waterViewHolder.lockWeightIcon.setVisibility(View.GONE);
                waterViewHolder.lockWaterIcon.setVisibility(View.GONE);
                waterViewHolder.weightTodayText.setText(weight + "");
                waterViewHolder.changeWeightButton.setOnClickListener(new OpenWeightDialogClickListener(this, waterViewHolder));
            }

            //water:
            bindWaterCard(waterViewHolder);
        } else {
            // Types 0 to 5 all get a MealViewHolder from onCreateViewHolder, so this cast covers
            // the exercise card too.
            MealViewHolder mealViewHolder = (MealViewHolder) holder;

            mealViewHolder.mealTitle.setText(item.message);
            boolean isExercise = holder.getItemViewType() == 5;

            // The exercise card reuses the meal layout. Labels it does not need are blanked, and
            // the action text and icon are switched.
            if (isExercise) {
                // These texts are never restored for meal cards. That holds because a type-5
                // holder is only ever bound at position 5.
                mealViewHolder.titleFoodCaloriesText.setText("فعالیت");
                mealViewHolder.titleGoalText.setText("");
                mealViewHolder.remainingTitleText.setText("");
                mealViewHolder.titleSumMealText.setText("مجموع فعالیت های انتخاب شده:");
                mealViewHolder.equalText.setText("");
                mealViewHolder.foodCaloriesText.setText("");
                mealViewHolder.remainingText.setText("");
                mealViewHolder.minusText.setText("");
                mealViewHolder.addFoodText.setText("اضافه کردن فعالیت");
                mealViewHolder.titleFoodCaloriesText.setTextColor(ContextCompat.getColor(DietApplication.appContext, R.color.orangeLight));
                mealViewHolder.quickAddImage.setImageResource(R.drawable.icon_quick_add_exercise);
            }

            //add row:
            // A one-element array, so the touch listener can change the long-click flag it shares
            // with this bind.
            boolean[] isLongClick = {false};
            mealViewHolder.addFoodLayout.setOnTouchListener(new FoodTouchListener(this, isLongClick, item.title, isExercise));

            //quick add item:
            mealViewHolder.quickAddImage.setOnClickListener(new OpenQuickAddClickListener(this, item.message, item.title));

            //pro setting:
            final Switch switchBtn = mealViewHolder.proSwitch;
            final TextViewCustom labelView = mealViewHolder.sumFoodText;
            final ImageView quickAddIcon = mealViewHolder.quickAddImage;
            final LinearLayout proView = mealViewHolder.proLayout;
            final LinearLayout sumView = mealViewHolder.sumLayout;

            final String myTitle = item.title;

            // Stays false for a title outside the six column names, which selects the non-pro
            // layout below.
            boolean isChecked = false;

            // The pref key must match the one saveProSetting writes for the same column name. An
            // unknown title leaves the switch as it was and the pro view hidden.
            switch (myTitle) {
                case "b_id":
                    isChecked = DietApplication.prefs.getBoolean("pro_breakfast", false);
                    switchBtn.setChecked(isChecked);
                    break;
                case "m1_id":
                    isChecked = DietApplication.prefs.getBoolean("pro_middle1", false);
                    switchBtn.setChecked(isChecked);
                    break;
                case "l_id":
                    isChecked = DietApplication.prefs.getBoolean("pro_lunch", false);
                    switchBtn.setChecked(isChecked);
                    break;
                case "m2_id":
                    isChecked = DietApplication.prefs.getBoolean("pro_middle2", false);
                    switchBtn.setChecked(isChecked);
                    break;
                case "d_id":
                    isChecked = DietApplication.prefs.getBoolean("pro_dinner", false);
                    switchBtn.setChecked(isChecked);
                    break;
                case "e_id":
                    isChecked = DietApplication.prefs.getBoolean("pro_exercise", false);
                    switchBtn.setChecked(isChecked);
                    break;
            }

            // In pro view the single total and the quick-add icon are hidden, and the sum and goal
            // layouts are shown instead.
            if (isChecked) {
                labelView.setVisibility(View.GONE);
                quickAddIcon.setVisibility(View.GONE);
                sumView.setVisibility(View.VISIBLE);
                proView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                quickAddIcon.setVisibility(View.VISIBLE);
                sumView.setVisibility(View.GONE);
                proView.setVisibility(View.GONE);
            }
            // Attached after the saved state is restored with setChecked, so on a new holder that
            // restore does not reach this listener.
            switchBtn.setOnCheckedChangeListener(new SwitchCheckedListener(this, labelView, quickAddIcon, sumView, proView, myTitle));

            // position serves as the index into the meal percent shares, and the view type marks
            // the exercise card for the pro totals.
            bindMealRow(item.title, mealViewHolder.dietLayout, mealViewHolder.goalText, mealViewHolder.foodCaloriesText,
                    mealViewHolder.remainingText, mealViewHolder.sumMealText,
                    mealViewHolder.sumFoodText,
                    mealViewHolder.proSwitch, position, holder.getItemViewType(), isExercise);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the water card at position 6 uses the other layout. Every other type gets the meal
        // card.
        if (viewType == 6) {
            // Both layouts are inflated with attachToRoot false, because RecyclerView adds the
            // item view to the parent itself.
            View view = inflater.inflate(R.layout.custom_cardview_other, parent, false);
            return new WaterViewHolder(this, view);
        } else {
            View view = inflater.inflate(R.layout.custom_cardview_meal, parent, false);
            return new MealViewHolder(this, view);
        }
    }

    /**
     * Rebuilds one card's rows from the column named by dayTitle. Entries are comma-separated, and
     * each entry's fields are space-separated. A meal entry is "id unit amount status", an older
     * one is "id amount status", a quick-add entry is "0 calories status", a kitchen entry is "1
     * kitchenId servings status" and an exercise entry is "id minutes status".
     */
    private void bindMealRow(final String dayTitle, LinearLayout dietLayout, final TextViewCustom goalView, final TextViewCustom foodCalorieView,
                             final TextViewCustom remainingView, final TextViewCustom sumView,
                             final TextViewCustom sumFoodView,
                             Switch proSwitch, final int holderPosition, int viewType, boolean isExerciseRow) {

        // A holder can be bound again, so old rows are cleared first to avoid duplicates.
        dietLayout.removeAllViews();
        // These local totals are rebuilt from the entries on every bind and are written to the
        // views only at the end of the method.
        int totalCalories = 0;
        int eatenCalories = 0;
        float weight = 0;

        // Stays null when the day has no diet row. Then no rows are drawn and the totals shown at
        // the end are 0.
        String[] parts = null;
        // dayTitle is placed into the SQL as a column name, so it must be one of the diet columns.
        // maxCalorie is kept in the field for refreshSummary to use later.
        Cursor cursor = DietApplication.database.rawQuery("SELECT " + dayTitle + ",max_calorie,weight_today FROM diet WHERE day=" + day, null);
        while (cursor.moveToNext()) {
            // split always returns at least one element. An empty column becomes one empty entry,
            // and the three-field check below skips it.
            parts = cursor.getString(0).split(",");
            maxCalorie = cursor.getInt(1);
            weight = cursor.getFloat(2);
        }
        cursor.close();

        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                ExpandableRow row = new ExpandableRow(DietApplication.appContext);

                String[] eachRow = parts[i].split(" ");
                // Entries with fewer than three fields are not drawn.
                if (eachRow.length >= 3) {
                    // For quick-add, exercise and older three-field food entries, field 1 is the
                    // amount. Kitchen and food entries with a unit read it again from field 2 below.
                    float grams = Float.parseFloat(eachRow[1]);
                    // calories holds the per-unit value and foodUnit holds the unit factor. Both
                    // stay 0 for an exercise quick-add, and the totals rely on that to count the
                    // amount directly.
                    float calories = 0, foodUnit = 0;
                    int unitIndex = 0;

                    // In the exercise column an id of 1 is an exercise, not a kitchen entry.
                    if (eachRow[0].equals("0") || eachRow[0].equals("1") && !isExerciseRow) {
                        // && binds tighter than ||, so the outer test matches id 0 in any column,
                        // or id 1 only outside the exercise column.
                        if (eachRow[0].equals("0")) {
                            if (!isExerciseRow) {
                                // The quick-add amount is already in calories, so the per-unit
                                // factor is 1.
                                row.setDetails("افزودن سریع کالری", "", (int) (grams * 1) + " کالری");
                                // With calories set to 1, the unit-0 formulas below give amount ×
                                // 1, so a quick-add of 250 counts as 250.
                                calories = 1;
                            } else {
                                // An exercise quick-add leaves calories at 0, which later sends it
                                // to the branch that counts grams directly.
                                row.setDetails("افزودن سریع کالری", "", (int) grams + " کالری");
                            }
                        } else if (eachRow[0].equals("1")) {
                            // eachRow[1] is the kitchen id and must exist in kitchen. With no
                            // matching row, the reads below throw.
                            Cursor cursorSub = DietApplication.database.rawQuery("SELECT * FROM kitchen WHERE kitchen_id=" + eachRow[1], null);
                            cursorSub.moveToFirst();
                            // Field 2 holds the number of servings. It replaces the kitchen id
                            // that was parsed into grams above.
                            grams = Float.parseFloat(eachRow[2]);

                            // Integer division gives calories per serving. For example, 850 / 4 =
                            // 212, then times 2 servings shows 424.
                            calories = (cursorSub.getInt(cursorSub.getColumnIndex("max_calorie")) /
                                    cursorSub.getInt(cursorSub.getColumnIndex("people")));

                            row.setDetails(cursorSub.getString(cursorSub.getColumnIndex("title")), ((int) grams) + " وعده", ((int) (calories * grams)) + " کالری");

                            cursorSub.close();
                        }
                    } else {
                        if (!isExerciseRow) {
                            // An older three-field entry has no unit field and counts as unit 0.
                            grams = Float.parseFloat(eachRow.length == 3 ? eachRow[1] : eachRow[2]);
                            unitIndex = eachRow.length == 3 ? 0 : Integer.parseInt(eachRow[1]);
                            Cursor cursorSub = DietApplication.database.rawQuery("SELECT * FROM calories WHERE id=" + eachRow[0], null);
                            cursorSub.moveToFirst();

                            // Unit factors are read by column position. Unit n is in column n + 7
                            // of the calories table, so the order of that table's columns matters
                            // here.
                            foodUnit = cursorSub.getFloat(unitIndex + 7);
                            calories = cursorSub.getInt(cursorSub.getColumnIndex("calories"));
                            String title = cursorSub.getString(cursorSub.getColumnIndex("name"));
                            // Unit 0 stores the amount in hundreds of grams and calories per 100
                            // g. Amount 1.5 at 200 kcal shows "150" grams and 300 kcal. Other
                            // units show amount × calories × factor.
                            row.setDetails(title, ((int) (unitIndex == 0 ? 100 * grams : grams)) + " " + unitNames[unitIndex], ((int) (unitIndex == 0 ? calories * grams : calories * grams * foodUnit)) + " کالری");

                            cursorSub.close();
                        } else {
                            // For exercise, field 0 is the exercise id, field 1 the minutes and
                            // field 2 the status, so grams holds the minutes here.
                            Cursor cursorSub = DietApplication.database.rawQuery("SELECT * FROM exercise_metabolism WHERE exercise_id=" + eachRow[0], null);
                            cursorSub.moveToFirst();
                            calories = cursorSub.getFloat(cursorSub.getColumnIndex("exercise_metabolism"));
                            String title = cursorSub.getString(cursorSub.getColumnIndex("exercise_name"));
                            // Exercise calories are metabolism × weight × hours. For example, 5 ×
                            // 70 × 30/60 = 175.
                            row.setDetails(title, ((int) Float.parseFloat(eachRow[1])) + " دقیقه", (int) ((calories * weight) * (grams / 60)) + " کالری");
                            cursorSub.close();
                        }
                    }
                    row.setLayoutParams(param);

                    // Totals are recomputed and written once per bind pass, on the first drawable
                    // entry. setDay clears the flag so the next day's bind does it again.
                    if (!skipRefresh) {
                        // rowId is the first drawable entry and newStatus is null, so that entry
                        // keeps its status. The column is written back with the same text, then
                        // the day is synced and the summary refreshed.
                        updateMealTotals(dayTitle, goalView, foodCalorieView, remainingView, sumView,
                                sumFoodView, proSwitch, i, null);
                        skipRefresh = true;
                    }

                    // The action label offers the opposite of the current status. Pending rows
                    // offer the done label, and done rows offer the undo label.
                    String doneLabel = isExerciseRow ? "انجام دادم" : "خوردم";
                    String undoLabel = isExerciseRow ? "انجام ندادم" : "نخوردم";

                    // status: 1 = pending, 2 = done, 3 = skipped
                    String stat = isExerciseRow || eachRow[0].equals("0") || eachRow.length == 3 ? eachRow[2] : eachRow[3];

                    // Status "3" skips everything below: the row is not drawn, gets no listeners
                    // and is not counted. A status other than 1, 2 or 3 is still drawn and
                    // counted, but with no action text.
                    switch (stat) {
                        case "1":
                            row.headerView.setBackgroundColor(primaryColor);
                            row.actionView.setText(doneLabel);
                            break;
                        case "2":
                            // Done rows add to the eaten total. An exercise quick-add has
                            // metabolism 0, so its amount is counted as calories directly.
                            eatenCalories += !isExerciseRow ? (int) (unitIndex == 0 ? calories * grams : calories * grams * foodUnit)
                                    : calories != 0 ? calories * weight * (grams / 60) : grams;
                            row.headerView.setBackgroundColor(greenColor);
                            row.actionView.setText(undoLabel);
                            break;
                        case "3":
                            continue;
                    }

                    // The planned total counts pending and done rows, using the same formulas as
                    // the eaten total.
                    float rowCalories = grams;
                    if (!isExerciseRow) {
                        // The cast is taken per row, so fractions are dropped before summing. For
                        // example, 1.5 × 133 = 199.5 adds 199.
                        rowCalories = (int) (unitIndex == 0 ? calories * grams : calories * grams * foodUnit);
                    } else if (calories != 0) {
                        // This gives the same value as the eaten formula, with the minutes turned
                        // into hours first.
                        rowCalories = grams / 60 * (calories * weight);
                    }
                    // totalCalories is an int, so the compound += narrows the float sum on every
                    // row.
                    totalCalories += rowCalories;

                    dietLayout.addView(row);
                    final ExpandableRow finalRow = row;

                    row.headerView.setOnClickListener(new ExclusiveExpandClickListener(this, dietLayout, finalRow));

                    // Without today's weight, rows cannot be toggled and show the lock icon.
                    // Expanding, long-pressing and removing still work.
                    if (weight == 0) {
                        row.actionView.setOnClickListener(null);
                        finalRow.iconView.setVisibility(View.VISIBLE);

                    } else {
                        finalRow.iconView.setVisibility(View.GONE);

                        // i is the entry's index in the comma-separated column, the same index
                        // that updateMealTotals takes as rowId. The listener also gets both labels
                        // and all of the card's text views.
                        row.actionView.setOnClickListener(new ToggleClickListener(this, finalRow, doneLabel, undoLabel,
                                dayTitle, goalView, foodCalorieView, remainingView, sumView, sumFoodView, proSwitch, i));
                    }

                    // Each row gets its own flag array, so each row's touch listener tracks its
                    // own long press.
                    boolean[] isLongClick = {false};
                    finalRow.touchView.setOnTouchListener(new FoodTouchAddListener(this, isLongClick, finalRow, dayTitle, i, isExerciseRow));

                    finalRow.removeView.setOnClickListener(new RemoveRowClickListener(this, finalRow, dietLayout, dayTitle, goalView, foodCalorieView, remainingView, sumView, sumFoodView, proSwitch, i));

                } else if (eachRow[0].equals("0")) {
                    // An id-0 entry with fewer than three fields passes row 0 and status "0".
                    // updateMealTotals then rewrites entry 0's status to "0" if that entry has at
                    // least three fields and is not skipped.
                    updateMealTotals(dayTitle, goalView, foodCalorieView, remainingView, sumView,
                            sumFoodView, proSwitch, 0, "0");
                }
            }
        }

        // Index 0 to 4 matches the meal positions, and the shares add up to 100. For example,
        // lunch at position 2 with 2000 kcal gets 35 × 2000 / 100 = 700.
        if (proSwitch.isChecked()) {
            // share of the daily calories per meal
            int[] percent = {20, 7, 35, 8, 30};
            // For exercise, goalView shows the calories burned, and the remaining and food views
            // are left blank.
            if (viewType == 5) {
                sumView.setText(totalCalories + "");
                goalView.setText(eatenCalories + "");
            } else {
                // In integer arithmetic the product comes before the division, so 7 × 1850 / 100 =
                // 129 rather than 0.
                goalView.setText(((percent[holderPosition] * maxCalorie) / 100) + "");
                sumView.setText(totalCalories + "");
                foodCalorieView.setText(eatenCalories + "");
                // The result goes negative when the eaten calories exceed the meal's share, for
                // example 700 − 820 = −120.
                remainingView.setText((((percent[holderPosition] * maxCalorie) / 100) - eatenCalories) + "");
            }
        } else {
            // With the pro view off, only the eaten or done total is shown.
            sumFoodView.setText(eatenCalories + "");
        }
    }



    /**
     * Shows the water count. The wave level is water + 1, so a count of 0 still gives level 1. The
     * plus and minus buttons stay inactive until today's weight exists.
     */
    private void bindWaterCard(final WaterViewHolder holder) {
        // Stays 0 when the day has no diet row, which leaves both water buttons without listeners.
        float weight = 0;
        Cursor cursor = DietApplication.database.rawQuery("SELECT water,weight_today FROM diet WHERE day=" + day, null);
        while (cursor.moveToNext()) {
            // water is the adapter field, so the last count read stays on the adapter after this
            // method returns.
            water = cursor.getInt(cursor.getColumnIndex("water"));
            holder.waterEatText.setText(water + "");
            holder.waterWave.setLevel(water + 1);
            weight = cursor.getFloat(cursor.getColumnIndex("weight_today"));
        }
        cursor.close();
        if (weight == 0) {
            // The null listeners undo those that an earlier bind of the same holder attached.
            holder.plusWaterButton.setOnClickListener(null);
            holder.minusWaterButton.setOnClickListener(null);
        } else {
            holder.plusWaterButton.setOnClickListener(new WaterIncrementClickListener(this, holder));
            holder.minusWaterButton.setOnClickListener(new WaterDecrementClickListener(this, holder));
        }
    }

    /**
     * Recomputes the eaten and planned totals for one column and updates the card's text views.
     * When rowId matches a drawable entry, that entry's status is replaced by newStatus (or kept if
     * newStatus is null). The whole column is then written back and the day is synced. It ends by
     * refreshing the day summary.
     */
    final void updateMealTotals(String dayTitle, final TextViewCustom goalView, final TextViewCustom foodCalorieView,
                                       final TextViewCustom remainingView, final TextViewCustom sumView,
                                       final TextViewCustom sumFoodView,
                                       Switch proSwitch, int rowId, String newStatus) {

        // Only the exact name e_id selects the exercise formulas and table. Every other column is
        // treated as food.
        boolean isExerciseRow = dayTitle.equals("e_id");

        int eatenCalories = 0, totalCalories = 0;
        Cursor cursorDiet;

        // Reads the whole row, so the column named by dayTitle and weight_today both come from
        // this one cursor.
        cursorDiet = DietApplication.database.rawQuery("SELECT * FROM diet WHERE day=" + day, null);

        while (cursorDiet.moveToNext()) {

            String columnValue = cursorDiet.getString(cursorDiet.getColumnIndex(dayTitle));
            String[] parts = columnValue.split(",");


            // updateValue starts as null, so the first entry is taken without a leading comma.
            String updateValue = null;
            String entryValue = "";

            for (int i = 0; i < parts.length; i++) {

                String[] data = parts[i].split(" ");


                // Shorter entries are neither counted nor rewritten, but they still take up an
                // index in parts, so rowId has to count them too.
                if (data.length >= 3) {


                    // Entries with exactly three fields (older meals, quick-add and exercise) keep
                    // their status at index 2 and count as unit 0.
                    boolean oldType = data.length == 3;


                    // Entries already stored as skipped are left out of both totals and are never
                    // rewritten here.
                    if ((oldType ? !data[2].equals("3") : !data[3].equals("3"))) {

                        int unitIndex = oldType ? 0 : Integer.parseInt(data[1]);
                        String status = oldType ? data[2] : data[3];
                        float grams;
                        float calories;
                        float foodUnit;

                        //update prepare:
                        if (i == rowId) {
                            // When newStatus is null the rebuilt entry matches the stored one, so
                            // the write below still runs but changes nothing.
                            status = newStatus != null ? newStatus : status;
                            // Rebuilds the column string entry by entry, joined with commas. Only
                            // entry rowId changes, so the order and the other entries are kept.
                            for (int i2 = 0; i2 < parts.length; i2++) {

                                // oldType belongs to entry rowId, the only entry rebuilt from its
                                // fields. Every other entry is copied exactly as stored.
                                if (!oldType) {
                                    if (i2 == rowId) {
                                        // In the four-field form, id, unit and amount are kept and
                                        // the status goes last. For example, "12 2 1.5 1" set to
                                        // status 2 becomes "12 2 1.5 2".
                                        entryValue = (data[0] + " " + data[1] + " " + data[2] + " " + status);
                                    } else {
                                        entryValue = parts[i2];
                                    }
                                } else {
                                    if (i2 == rowId) {
                                        // In the three-field form, "0 250 1" set to status 2
                                        // becomes "0 250 2".
                                        entryValue = (data[0] + " " + data[1] + " " + status);
                                    } else {
                                        entryValue = parts[i2];
                                    }
                                }

                                if (updateValue == null) {
                                    updateValue = entryValue;
                                } else {
                                    updateValue = updateValue + "," + entryValue;
                                }
                            }

                            // Only reached when rowId names a counted entry. A rowId outside the
                            // column, or one naming a short entry, writes nothing and only
                            // refreshes the totals.
                            DietApplication.database.execSQL("UPDATE diet SET " + dayTitle + "='" + updateValue + "' WHERE day=" + day);

                            // The sync runs after the local write, so it sees the new status.
                            helper.syncDiet(day);
                        }

                        // This is the same test as in bindMealRow. Regular food or exercise ids
                        // look up their table, while id 0, and id 1 outside exercise, are handled
                        // below.
                        if (!(data[0].equals("0") || data[0].equals("1") && !isExerciseRow)) {

                            Cursor cursor;
                            if (!isExerciseRow) {
                                cursor = DietApplication.database.rawQuery("SELECT * FROM calories WHERE id=" + data[0], null);
                            } else {
                                cursor = DietApplication.database.rawQuery("SELECT * FROM exercise_metabolism WHERE exercise_id=" + data[0], null);
                            }
                            cursor.moveToFirst();
                            calories = cursor.getFloat(cursor.getColumnIndex(!isExerciseRow ? "calories" : "exercise_metabolism"));
                            // Three-field entries get factor 0, but the unit-0 formulas never use
                            // it.
                            foodUnit = !oldType ? cursor.getFloat(unitIndex + 7) : 0;
                            cursor.close();
                        } else if (data[0].equals("0")) {
                            foodUnit = 0;
                            // A meal quick-add uses 1 per unit of its amount. An exercise
                            // quick-add uses 0, so the exercise formula falls back to counting the
                            // amount directly.
                            calories = !isExerciseRow ? 1 : 0;
                        } else if (data[0].equals("1")) {
                            Cursor cursor = DietApplication.database.rawQuery("SELECT * FROM kitchen WHERE kitchen_id=" + data[1], null);
                            cursor.moveToFirst();

                            calories = cursor.getInt(cursor.getColumnIndex("max_calorie")) /
                                    cursor.getInt(cursor.getColumnIndex("people"));
                            cursor.close();
                            // Factor 1 makes both food formulas give calories per serving ×
                            // servings, because unitIndex here holds the parsed kitchen id, not a
                            // unit.
                            foodUnit = 1;
                        } else {
                            foodUnit = 0;
                            calories = 0;
                        }

                        // Field 1 for three-field entries, field 2 otherwise. For kitchen entries
                        // this is the number of servings.
                        grams = Float.parseFloat(oldType ? data[1] : data[2]);

                        if (status.equals("2")) {
                            if (!isExerciseRow) {
                                eatenCalories += unitIndex == 0 ? calories * grams : (calories * grams) * foodUnit;
                            } else {
                                // Exercise takes weight_today from the same diet row. With
                                // calories 0, as for a quick-add, the entry's amount is counted as
                                // calories.
                                eatenCalories += calories != 0 ? cursorDiet.getFloat(cursorDiet.getColumnIndex("weight_today")) * calories * (grams / 60) : grams;
                            }
                        }

                        // An entry just set to "3" by newStatus is dropped from the planned total
                        // in this same pass.
                        if (status.equals("3")) {
                            continue;
                        }

                        if (!isExerciseRow) {
                            // grams is reused from here on to hold this entry's calories.
                            grams = unitIndex != 0 ? (calories * grams) * foodUnit : grams * calories;
                        } else {

                            // An exercise quick-add skips this block and keeps grams as its
                            // calorie amount.
                            if (calories != 0) {
                                // This computes kcal per hour × hours. For example, 5 × 70 = 350,
                                // then 45 / 60 = 0.75 gives 262.5.
                                calories = calories * cursorDiet.getFloat(cursorDiet.getColumnIndex("weight_today"));
                                grams = grams / 60;
                                grams = grams * calories;
                            }
                        }
                        // The compound assignment narrows to int on each entry, so adding 262.5 to
                        // 0 stores 262.
                        totalCalories += grams;
                    }
                }
            }
        }
        cursorDiet.close();


        // The switch state decides which views get the totals, matching the layout that
        // onBindViewHolder chose for it.
        if (proSwitch.isChecked()) {
            if (!isExerciseRow) {
                sumView.setText(totalCalories + "");
                foodCalorieView.setText(eatenCalories + "");
                // goalView must already hold an integer, set by bindMealRow in the pro view.
                // Otherwise parseInt throws.
                remainingView.setText((Integer.parseInt(goalView.getText().toString()) - eatenCalories) + "");
            } else {
                sumView.setText(totalCalories + "");
                goalView.setText(eatenCalories + "");
            }
        } else {
            sumFoodView.setText(eatenCalories + "");
        }

        // Runs after every update, so the day summary reflects a status change straight away.
        refreshSummary();

    }

    /**
     * Totals the whole day and reports it through summaryListener. Done entries go into
     * totalCalories, and pending plus done entries go into postCalories. Both arrays have one slot
     * per column: five meals, then exercise.
     */
    public final void refreshSummary() {
        Cursor cursorDiet = DietApplication.database.rawQuery("SELECT * FROM diet WHERE day=" + day, null);
        ArrayList<String[]> parts = new ArrayList<>();

        // This order fixes the array slots: 0 to 4 are the meals and the last slot is exercise,
        // which the loops detect by i == parts.size() - 1.
        String[] dayTitles = {"b_id", "m1_id", "l_id", "m2_id", "d_id", "e_id"};

        while (cursorDiet.moveToNext()) {
            for (int i = 0; i < dayTitles.length; i++) {
                // Six arrays are added per diet row, and the last one is treated as exercise. The
                // counts are only right when the day has exactly one diet row.
                parts.add(cursorDiet.getString(cursorDiet.getColumnIndex(dayTitles[i])).split(","));
            }
        }
        // Goes back to the first row so weight_today can be read while totalling exercise below.
        cursorDiet.moveToFirst();

        // Day totals of done food and done exercise, summed from the per-column slots after each
        // column is processed.
        int eatFood = 0, eatExercise = 0;
        int[] totalCalories = new int[parts.size()];
        int[] postCalories = new int[parts.size()];


        for (int i = 0; i < parts.size(); i++) {

            totalCalories[i] = 0;
            postCalories[i] = 0;

            float calories = 0;
            String[] dataDiet = parts.get(i);

            for (String data : dataDiet) {
                String[] eachRow = data.split(" ");
                // Entries with fewer than three fields add nothing to either array.
                if (eachRow.length >= 3) {

                    boolean oldType = eachRow.length == 3;

                    String status = oldType ? eachRow[2] : eachRow[3];

                    float grams;

                    int unitIndex = oldType ? 0 : Integer.parseInt(eachRow[1]);


                    if (eachRow[0].equals("0")) {

                        if (status.equals("2")) {
                            // A quick-add entry's amount is its calorie count, for meals and for
                            // exercise alike.
                            totalCalories[i] += Float.parseFloat(eachRow[1]);
                            postCalories[i] += Float.parseFloat(eachRow[1]);
                        } else if (status.equals("1")) {

                            postCalories[i] += Float.parseFloat(eachRow[1]);
                        }
                        // continue skips the table lookups below. A quick-add with status 3 or any
                        // other value adds nothing.
                        continue;
                    }

                    // Kitchen entries are only looked up for meal columns. In the exercise column
                    // an id of 1 goes to the exercise branch.
                    if (eachRow[0].equals("1") && i != parts.size() - 1) {
                        Cursor cursor = DietApplication.database.rawQuery("SELECT * FROM kitchen WHERE kitchen_id=" + eachRow[1], null);
                        if (status.equals("2")) {
                            // Every matching kitchen row adds its value. With no match, nothing is
                            // added and no error occurs.
                            while (cursor.moveToNext()) {
                                // max_calorie / people is integer division before it is multiplied
                                // by the servings.
                                calories = cursor.getInt(cursor.getColumnIndex("max_calorie")) /
                                        cursor.getInt(cursor.getColumnIndex("people")) * Float.parseFloat(eachRow[2]);

                                // For example, 900 / 4 = 225, then times 1.5 servings gives 337.5,
                                // which the int slot stores as 337.
                                totalCalories[i] += calories;
                                postCalories[i] += calories;
                            }
                        } else if (status.equals("1")) {
                            while (cursor.moveToNext()) {
                                postCalories[i] += (cursor.getInt(cursor.getColumnIndex("max_calorie")) /
                                        cursor.getInt(cursor.getColumnIndex("people"))) * Float.parseFloat(eachRow[2]);

                            }
                        }
                        cursor.close();
                    } else {
                        Cursor cursor;
                        // The last slot reads exercise_metabolism. All earlier slots read the
                        // calories table.
                        if (i != parts.size() - 1) {
                            cursor = DietApplication.database.rawQuery("SELECT * FROM calories WHERE id=" + eachRow[0], null);
                        } else {
                            // exercise
                            cursor = DietApplication.database.rawQuery("SELECT exercise_metabolism FROM exercise_metabolism WHERE exercise_id=" + eachRow[0], null);
                        }
                        if (status.equals("2")) {
                            while (cursor.moveToNext()) {
                                if (i != parts.size() - 1) {
                                    // Unit 0 is calories per 100 g times the amount in hundreds of
                                    // grams. For example, 200 × 1.5 = 300.
                                    if (unitIndex == 0) {
                                        calories = cursor.getInt(cursor.getColumnIndex("calories"));
                                        grams = Float.parseFloat(oldType ? eachRow[1] : eachRow[2]);
                                    } else {
                                        // For other units, calories × amount comes first and grams
                                        // then holds the unit factor, so 100 × 2 × 1.2 gives 240.
                                        calories = cursor.getInt(cursor.getColumnIndex("calories")) * Float.parseFloat(oldType ? eachRow[1] : eachRow[2]);
                                        grams = cursor.getFloat(unitIndex + 7);
                                    }
                                } else {
                                    calories = cursor.getFloat(cursor.getColumnIndex("exercise_metabolism"))
                                            * cursorDiet.getFloat(cursorDiet.getColumnIndex("weight_today"));
                                    // Minutes become hours. For example, 45 minutes gives 0.75 ×
                                    // metabolism × weight.
                                    grams = (Float.parseFloat(eachRow[1])) / 60;
                                }
                                // The same product serves every branch, with grams meaning the
                                // amount, the unit factor or the hours depending on the case.
                                float addCal = calories * grams;

                                totalCalories[i] += addCal;
                                postCalories[i] += addCal;
                            }
                            cursor.close();
                        } else if (status.equals("1")) {
                            // Pending exercise adds nothing to postCalories.
                            while (cursor.moveToNext()) {
                                if (i != parts.size() - 1) {
                                    // The same food formula as the done branch, written as one
                                    // expression and added only to the planned array.
                                    grams = unitIndex == 0 ? cursor.getInt(cursor.getColumnIndex("calories")) * Float.parseFloat(oldType ? eachRow[1] : eachRow[2]) :
                                            (cursor.getInt(cursor.getColumnIndex("calories")) * (oldType ? (Float.parseFloat(eachRow[1])) : (Float.parseFloat(eachRow[2]))) * cursor.getFloat(unitIndex + 7));

                                    postCalories[i] += grams;
                                }
                            }
                            cursor.close();
                        } else {
                            // Status 3, or any other value, adds nothing, but the cursor is still
                            // closed.
                            cursor.close();
                        }
                    }
                }
            }
            if (i != parts.size() - 1) {
                eatFood += totalCalories[i];
            } else {
                eatExercise += totalCalories[i];
            }
        }

        cursorDiet.close();


        if (summaryListener != null) {
            // maxCalorie is the value bindMealRow last read, so it stays 0 until a meal card has
            // been bound. Remaining is goal − eaten + burned, for example 2000 − 1500 + 300 = 800.
            String goal = "" + maxCalorie;
            String eaten = "" + eatFood;
            String remaining = "" + (maxCalorie - eatFood + eatExercise);
            String burned = "" + (eatExercise);

            int waterint = 0;
            Cursor cursorWater = DietApplication.database.rawQuery("SELECT water FROM diet WHERE day=" + day, null);
            cursorWater.moveToFirst();
            // Needs a diet row for the day. An empty cursor here throws.
            waterint = cursorWater.getInt(0);
            cursorWater.close();
            // The arrays are passed as built, which gives six slots for a day with one diet row,
            // along with the goal, eaten, remaining and burned strings.
            summaryListener.onSummaryChanged(goal, eaten, remaining, burned, totalCalories, postCalories, waterint);
        }
    }

    @Override
    public final int getItemCount() {
        // Positions follow the list, so fewer than seven items hides the later cards.
        return items.size();
    }

    /**
     * Resets skipRefresh so the first bind for the new day recomputes and saves the totals.
     */
    final public void setDay(int day) {                                          //switch to the given day and rebind
        this.day = day;
        skipRefresh = false;
        // notifyDataSetChanged rebinds every card. The first meal bind with a drawable entry then
        // saves and refreshes once for the new day.
        notifyDataSetChanged();
    }

    /**
     * lastDay is only stored and returned. Every query in this adapter uses day.
     */
    public final int getLastDay() {

        return this.lastDay;
    }

    public final void setLastDay(int lastDay) {

        this.lastDay = lastDay;
    }

}
