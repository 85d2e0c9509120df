package com.velviza.ghashogh.adapter;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velviza.ghashogh.fragment.FoodCategoryFragment;
import com.velviza.ghashogh.fragment.FoodHistoryFragment;
import com.velviza.ghashogh.fragment.KitchenListFragment;

import java.util.ArrayList;

/**
 * Pages are recent, category, favorite and a fourth KitchenListFragment page, built once
 * and kept in this order in pages.
 */
public final class HistoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private FoodCategoryFragment categoryPage;
    private boolean exerciseMode;
    private FoodHistoryFragment recentPage;
    private FoodHistoryFragment favoritePage;
    private ArrayList<Fragment> pages = new ArrayList<>();

    public HistoryPagerAdapter(FragmentManager fm, String mealSection, int day, DayMealsAdapter dayAdapter, boolean selectMode, int selectedItem, boolean isExercise) {
        super(fm);
        // For exercise only three pages are counted, so the fourth fragment is still built but
        // never shown.
        this.exerciseMode = isExercise;
        // The recent and favorite pages are the same fragment class and differ only by the
        // constructor's int and boolean arguments.
        this.recentPage = new FoodHistoryFragment(mealSection, day, dayAdapter, 0, false, selectMode, selectedItem, isExercise);
        this.pages.add(this.recentPage);
        this.categoryPage = new FoodCategoryFragment(dayAdapter, mealSection, day, selectMode, selectedItem, isExercise);
        this.pages.add(this.categoryPage);
        this.favoritePage = new FoodHistoryFragment(mealSection, day, dayAdapter, 2, true, selectMode, selectedItem, isExercise);
        this.pages.add(this.favoritePage);
        this.pages.add(new KitchenListFragment(dayAdapter, mealSection, day, selectMode, selectedItem));
    }

    @Override
    public final int getCount() {
        return this.exerciseMode ? 3 : 4;
    }

    @Override
    public final Fragment getItem(int position) {
        // The positions map one-to-one onto the pages list, so the list order and the title order
        // must match.
        switch (position) {
            case 0:
                return this.pages.get(0);
            case 1:
                return this.pages.get(1);
            case 2:
                return this.pages.get(2);
            case 3:
                return this.pages.get(3);
            default:
                return null;
        }
    }

    /**
     * The same cursor is handed to both the recent and the favorite page, each with the flag set to
     * true.
     */
    public final void setCursors(Cursor cursor) {
        this.recentPage.updateCursor(cursor, true);
        if (this.favoritePage != null) {
            this.favoritePage.updateCursor(cursor, true);
        }
    }

    /**
     * The section filter reaches every page, the fourth (kitchen) page included.
     */
    public final void setFilter(String section) {
        this.recentPage.setMealKey(section);
        this.categoryPage.setMealType(section);
        if (this.favoritePage != null) {
            this.favoritePage.setMealKey(section);
        }
        ((KitchenListFragment) this.pages.get(3)).setMealKey(section);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "آخرین انتخاب ها";
            case 1:
                return "دسته بندی";
            case 2:
                return "مورد علاقه ها";
            case 3:
                return "آشپزخانه";
            default:
                return "";
        }
    }

    public final void setRecentCursor(Cursor cursor) {
        // This is the only call that passes false as the second argument to updateCursor.
        this.recentPage.updateCursor(cursor, false);
    }

    public final void setFavoriteCursor(Cursor cursor) {
        if (this.favoritePage != null) {
            this.favoritePage.updateCursor(cursor, true);
        }
    }

    /**
     * This returns the live list, so any change to it also changes what getItem returns.
     */
    public final ArrayList<Fragment> getPages() {
        return this.pages;
    }
}
