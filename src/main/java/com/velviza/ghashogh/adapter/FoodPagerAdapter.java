/*
 * Two-page pager for composing a recipe, with recipe details at position 0 and the ingredient list
 * at position 1. Both fragments are created with the adapter and returned on every getItem call.
 * The getters therefore read the live state of the same instances the pager shows.
 */
package com.velviza.ghashogh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velviza.ghashogh.fragment.AddIngredientFragment;
import com.velviza.ghashogh.fragment.AddRecipeFragment;
import com.velviza.ghashogh.fragment.PeopleCountListener;
import com.velviza.ghashogh.fragment.TotalCaloriesListener;

import java.util.ArrayList;

public final class FoodPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private AddRecipeFragment firstPage = new AddRecipeFragment();
    private AddIngredientFragment secondPage = new AddIngredientFragment();

    public FoodPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions other than 0 and 1 give null; getCount keeps the pager within that range.
        switch (position) {
            case 0:
                return this.firstPage;
            case 1:
                return this.secondPage;
            default:
                return null;
        }
    }

    /**
     * Listeners can be attached before the pages are shown, because the fragment instances already
     * exist.
     */
    public final void updateSecondPage(TotalCaloriesListener listener) {
        this.secondPage.setCallback(listener);
    }

    public final void updateFirstPage(PeopleCountListener listener) {
        this.firstPage.setListener(listener);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "دستور پخت";
            case 1:
                return "مواد اولیه";
            default:
                return "";
        }
    }

    /**
     * Callers can check this and hasSecondPageData before reading the recipe text, duration, name
     * and items.
     */
    public final boolean hasFirstPageData() {
        return this.firstPage.validateInput();
    }

    public final boolean hasSecondPageData() {
        return this.secondPage.hasItems();
    }

    public final String getRecipeText() {
        return this.firstPage.getRecipeText();
    }

    public final String getDuration() {
        return this.firstPage.getDuration();
    }

    public final String getFoodName() {
        return this.firstPage.getFoodName();
    }

    public final ArrayList getSecondPageItems() {
        return this.secondPage.getItems();
    }
}
