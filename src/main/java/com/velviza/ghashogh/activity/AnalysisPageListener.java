/*
 * Follows swipes on the analysis pager. On every scroll step it passes the pixel offset and
 * current page to the activity's body pager, and it blends the layout background and the page
 * indicator colour between neighbouring pages. It reads the adapter, both colour arrays and the
 * colour evaluator from the activity, so those must be set before paging starts.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

final class AnalysisPageListener implements ViewPager.OnPageChangeListener {
    private AnalysisUserActivity activity;
    private RelativeLayout layout;

    AnalysisPageListener(AnalysisUserActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.bodyViewPager.setScrollOffset((float) positionOffsetPixels);
        activity.bodyViewPager.setCurrentPage(position);

        // blend the background and indicator colours between the current and the next page
        if (position < (activity.adapter.getCount() - 1) && position < (activity.backgroundColors.length - 1)) {
            // Example: at position 1 with positionOffset 0.25 the background sits a quarter of the
            // way from backgroundColors[1] to backgroundColors[2]. On the last page, or past the
            // end of the background array, the last background colour is set and the indicator
            // colour is left unchanged.
            layout.setBackgroundColor((Integer) activity.colorEvaluator.evaluate(positionOffset, activity.backgroundColors[position], activity.backgroundColors[position + 1]));
            activity.indicator.setPageIndicatorColor((int) activity.colorEvaluator.evaluate(positionOffset, activity.indicatorColors[position], activity.indicatorColors[position + 1]));
        } else layout.setBackgroundColor(activity.backgroundColors[activity.backgroundColors.length - 1]);

    }

    @Override public void onPageSelected(int position) {
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

}
