/*
 * Four-page pager for profile pages that builds a new fragment on each getItem call.
 * FragmentPagerAdapter keeps the fragment it gets for each position, so creation normally happens
 * once per position.
 */
package com.velviza.ghashogh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velviza.ghashogh.fragment.ProfileActivityFragment;
import com.velviza.ghashogh.fragment.ProfileDetailsFragment;
import com.velviza.ghashogh.fragment.ProfileIntroFragment;
import com.velviza.ghashogh.fragment.UserProfileFragment;

public final class SummaryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public SummaryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return 4;
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions map 0 to intro, 1 to details, 2 to activity and 3 to the user profile; any
        // other position gives null.
        switch (position) {
            case 0:
                return new ProfileIntroFragment();
            case 1:
                return new ProfileDetailsFragment();
            case 2:
                return new ProfileActivityFragment();
            case 3:
                return new UserProfileFragment();
            default:
                return null;
        }
    }
}
