/*
 * Shows the food categories used to fill one meal slot of one diet day. onCreateView builds a
 * vertical list backed by a KitchenCategoryAdapter and registers two listeners:
 * KitchenChooserListener, which opens the two-button dialog and passes this fragment on to the
 * buttons, and ScrollToItemListener for the list. The slot, the day and the replace-or-append
 * choice are kept in fields set by the constructor and setMealKey.
 */
package com.velviza.ghashogh.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.KitchenCategoryAdapter;
import com.velviza.ghashogh.adapter.DayMealsAdapter;

/**
 * Category list for picking a food into one meal of one day. The listeners in this package read
 * these package-private fields.
 */
public final class KitchenListFragment extends Fragment {
    boolean replaceEntry;
    int entryIndex;
    DayMealsAdapter mealAdapter;
    int day;
    String mealKey;

    /**
     * mealKey is the diet column to write, and day is the diet row. When replaceEntry is true, the
     * entry at entryIndex is replaced; otherwise a new entry is appended.
     */
    public KitchenListFragment(DayMealsAdapter mealAdapter, String mealKey, int day, boolean replaceEntry, int entryIndex) {
        this.mealAdapter = mealAdapter;
        this.mealKey = mealKey;
        this.day = day;
        this.replaceEntry = replaceEntry;
        this.entryIndex = entryIndex;
    }

    /**
     * Only the field changes; a list that is already shown is not rebuilt.
     */
    public void setMealKey(String mealKey) {
        this.mealKey = mealKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_child_add_food, container, false);
        RecyclerView recViewAddFoodAlphabet = (RecyclerView) root.findViewById(R.id.recViewAddFoodAlphabet);
        // With only a context, LinearLayoutManager lays the list out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        KitchenCategoryAdapter categoryAdapter = new KitchenCategoryAdapter(getActivity(), recViewAddFoodAlphabet);

        // A RecyclerView lays out no items until it has a layout manager, so this is set together
        // with the adapter.
        recViewAddFoodAlphabet.setLayoutManager(layoutManager);
        recViewAddFoodAlphabet.setAdapter(categoryAdapter);

        // Tapping a food opens the add-or-recipe dialog. The scroll callback brings the chosen
        // item to the top.
        categoryAdapter.setCategoryListener(new KitchenChooserListener(this));
        categoryAdapter.setListener(new ScrollToItemListener(this, recViewAddFoodAlphabet));
        return recViewAddFoodAlphabet;
    }
}
