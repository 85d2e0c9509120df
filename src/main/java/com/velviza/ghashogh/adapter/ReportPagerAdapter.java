/*
 * Four-page pager for result reports. One instance of each page fragment is created with the
 * adapter, and getItem returns that same instance on every request.
 */
package com.velviza.ghashogh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velviza.ghashogh.fragment.BmiResultFragment;
import com.velviza.ghashogh.fragment.SkeletonResultFragment;
import com.velviza.ghashogh.fragment.UserResultFragment;
import com.velviza.ghashogh.fragment.WaistHipResultFragment;

public final class ReportPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private BmiResultFragment bmiPage = new BmiResultFragment();
    private SkeletonResultFragment skeletonPage = new SkeletonResultFragment();
    private WaistHipResultFragment waistHipPage = new WaistHipResultFragment();
    private UserResultFragment userPage = new UserResultFragment();

    public ReportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must match the cases in getItem; a larger count would let getItem return null.
     */
    @Override
    public final int getCount() {
        return 4;
    }

    /**
     * Position 0 is userPage, and the bmi, skeleton and waist-hip pages fill positions 1 to 3.
     */
    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return this.userPage;
            case 1:
                return this.bmiPage;
            case 2:
                return this.skeletonPage;
            case 3:
                return this.waistHipPage;
            default:
                // Reached only if a position beyond getCount is requested.
                return null;
        }
    }
}
