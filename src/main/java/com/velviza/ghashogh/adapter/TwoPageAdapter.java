/*
 * Two-page pager that builds both pages fresh on each getItem call, passing each the mode given to
 * the constructor.
 */
package com.velviza.ghashogh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velviza.ghashogh.fragment.CookingRecipeFragment;
import com.velviza.ghashogh.fragment.FoodAlphabetFragment;

public final class TwoPageAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * Passed unchanged to both page fragments; this class gives it no meaning of its own.
     */
    private int mode;

    public TwoPageAdapter(FragmentManager fm, int mode) {
        super(fm);
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CookingRecipeFragment(this.mode);
            case 1:
                return new FoodAlphabetFragment(this.mode);
            default:
                return null;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles follow getItem's positions, so index 0 titles the CookingRecipeFragment page and
        // index 1 the FoodAlphabetFragment page.
        switch (position) {
            case 0:
                return "مواد اولیه";
            case 1:
                return "دستور پخت";
            default:
                return "";
        }
    }
}
