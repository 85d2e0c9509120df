/*
 * Lists the ingredients of one kitchen item in a RecyclerView. loadCalorieItems reads the item's
 * calorie_specifications and category. Category 0 holds entries that point into the calories
 * table, and each one becomes a name, a calorie total and a readable amount. Any other category
 * holds free text split into headed sections. The resulting IngredientLine list is handed to
 * IngredientAdapter when the view is created.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.IngredientAdapter;
import com.velviza.ghashogh.helper.IngredientLine;
import com.velviza.ghashogh.helper.DietApplication;

import java.util.ArrayList;

public final class FoodAlphabetFragment extends Fragment {
    /**
     * Parallel to unitKeys: a unit index picks both the shown label and the calories column that
     * holds that unit's amount.
     */
    private final String[] unitLabels = {"گرم", "پیمانه", "لیوان",
            "قاشق غذاخوری", "قاشق چای خوری", "کفگیر",
            "قوطی کبریت", "تکه", "عدد", "کف دست", "سیخ", "ملاقه"};
    /**
     * Index 0 has no column key because that unit is computed from the calories column alone.
     */
    private final String[] unitKeys = {"", "cup", "glass", "spoon",
            "tea_spoon", "skimmer", "match_box",
            "piece", "one_number", "palm",
            "skewer", "ladle"};

    /**
     * The system re-creates the page with this constructor; the kitchen id is then read back from
     * the arguments.
     */
    public FoodAlphabetFragment() {
    }

    public FoodAlphabetFragment(int kitchenId) {
        Bundle arguments = new Bundle();
        arguments.putInt("kitchen_id", kitchenId);
        setArguments(arguments);
    }

    private ArrayList loadCalorieItems() {
        Cursor kitchenCursor = DietApplication.database.rawQuery("SELECT calorie_specifications,category FROM kitchen WHERE kitchen_id=" + getArguments().getInt("kitchen_id"), null);
        kitchenCursor.moveToFirst();
        ArrayList dietOptions = new ArrayList();
        // Category 0: entries are separated by commas, and each one holds a calorie id, a unit
        // index and a count separated by spaces.
        if (kitchenCursor.getInt(1) == 0) {
            //--- database calories
            String[] calorieItems = kitchenCursor.getString(0).split(",");
            for (int i = 0; i < calorieItems.length; i++) {
                // each entry: calorie id, unit index, count
                String[] calorieItem = calorieItems[i].split(" ");
                // For an entry "7 2 0.5" this gives calorie id 7, unit index 2 and count 0.5.
                int calorieId = Integer.parseInt(calorieItem[0]);
                int amount = Integer.parseInt(calorieItem[1]);
                float count = Float.parseFloat(calorieItem[2]);
                Cursor c = DietApplication.database.rawQuery("SELECT * FROM calories WHERE id=" + calorieId, null);
                c.moveToFirst();
                IngredientLine option = new IngredientLine();
                option.rowNumber = i + 1;
                option.label = c.getString(c.getColumnIndex("name"));
                if (amount == 0) {
                    // Unit 0 multiplies the calories column by the count.
                    float calorie = c.getInt(c.getColumnIndex("calories")) * count;
                    option.calories = (int) calorie;
                } else if (amount < 50) {
                    // For "7 2 0.5" the calories are 0.5 times the row's glass column times its
                    // calories column.
                    float unitAmount = c.getFloat(c.getColumnIndex(unitKeys[amount]));
                    float calorie = count * unitAmount * c.getInt(c.getColumnIndex("calories"));
                    // The cast drops the fraction, so 52.8 becomes 52. Unit indexes of 50 and
                    // above skip the calorie calculation.
                    option.calories = (int) calorie;
                }
                c.close();
                String unit = "";
                String total = "";
                if (amount < 50) {
                    // These three counts are exact in binary, so the equality tests are reliable;
                    // they get word forms, and any other count is cut to an int, so 1.5 shows as
                    // "1".
                    if (count == 0.125f)
                        total = "یک هشتم";
                    else if (count == 0.25f)
                        total = "یک چهارم";
                    else if (count == 0.5f)
                        total = "نصف";
                    else
                        total = (int) count + "";
                    unit = " " + unitLabels[amount];
                } else {
                    // Indexes 50 and 51 get a fixed phrase with no unit; any higher index leaves
                    // the amount text empty.
                    if (amount == 50)
                        total = "به مقدار لازم";
                    else if (amount == 51)
                        total = "به مقدار کم";
                }
                option.value = total + unit;
                dietOptions.add(option);
            }
        } else {
            //--- custom calories
            String[] items = kitchenCursor.getString(0).split("@");
            for (int i = 0; i < items.length; i++) {
                // A single part has no heading and is read entirely as a section.
                if (items.length != 1 && i % 2 == 0) {
                    IngredientLine option = new IngredientLine();
                    // Headings get row number 0 and an empty value, which tells them apart from
                    // the numbered rows.
                    option.rowNumber = 0;
                    option.label = items[i];
                    option.value = "";
                    dietOptions.add(option);
                } else {
                    String[] subItems = items[i].split(":");
                    for (int j = 0; j < subItems.length; j++) {
                        IngredientLine option = new IngredientLine();
                        option.rowNumber = j + 1;
                        String subItem = subItems[j];
                        // Only the first two comma fields of an item are used, as its label and
                        // its value.
                        String[] splits = subItem.split(",");
                        option.label = splits[0];
                        option.value = splits[1];
                        dietOptions.add(option);
                    }
                }
            }
        }
        kitchenCursor.close();
        return dietOptions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_child_add_food, container, false);
        RecyclerView recViewAddFoodAlphabet = (RecyclerView) root.findViewById(R.id.recViewAddFoodAlphabet);

        // The ingredient list is built on the main thread each time the view is created.
        IngredientAdapter ingredientAdapter = new IngredientAdapter(getActivity(), loadCalorieItems());

        recViewAddFoodAlphabet.setLayoutManager(new LinearLayoutManager(getActivity()));
        recViewAddFoodAlphabet.setAdapter(ingredientAdapter);

        return root;
    }
}
