package com.velviza.ghashogh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velviza.ghashogh.fragment.BmiResultFragment;
import com.velviza.ghashogh.fragment.SkeletonResultFragment;
import com.velviza.ghashogh.fragment.UserResultFragment;
import com.velviza.ghashogh.fragment.WaistHipResultFragment;

/**
 * Four result pages created once and reused.
 */
public final class ReportPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private BmiResultFragment firstPage = new BmiResultFragment();
    private SkeletonResultFragment secondPage = new SkeletonResultFragment();
    private WaistHipResultFragment thirdPage = new WaistHipResultFragment();
    private UserResultFragment mainPage = new UserResultFragment();

    public ReportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return 4;
    }

    /**
     * Position 0 is mainPage, and the first, second and third fields fill positions 1 to 3. Field
     * names do not match page order.
     */
    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return this.mainPage;
            case 1:
                return this.firstPage;
            case 2:
                return this.secondPage;
            case 3:
                return this.thirdPage;
            default:
                // Any position outside 0..3 yields null.
                return null;
        }
    }
}
