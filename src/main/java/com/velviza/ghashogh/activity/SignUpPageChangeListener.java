/*
 * Drives the sign-up pager's visuals as the user swipes. While a page scrolls, it passes the
 * scroll fraction to the lifestyle view. It also blends the background and indicator colours
 * between the current and next entries of the activity's gradient arrays. When a page settles, it
 * starts that page's banner slide and resets the banners beside it. The fragments' banners are
 * static fields, and pages 0, 1 and 3 use some of them without a null check, so those fragments
 * must have set their banners before their pages are reached.
 */
package com.velviza.ghashogh.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.PageOneLifestyle;
import com.velviza.ghashogh.control.indicator.InkPageIndicator;
import com.velviza.ghashogh.fragment.ProfileActivityFragment;
import com.velviza.ghashogh.fragment.ProfileDetailsFragment;
import com.velviza.ghashogh.fragment.ProfileIntroFragment;
import com.velviza.ghashogh.fragment.UserProfileFragment;

final class SignUpPageChangeListener implements ViewPager.OnPageChangeListener {

    private RelativeLayout layout;
    private InkPageIndicator indicator;
    private PagerAdapter pagerAdapter;
    private SignUpActivity activity;

    SignUpPageChangeListener(SignUpActivity activity, PagerAdapter pagerAdapter, RelativeLayout layout, InkPageIndicator
            indicator) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
        this.layout = layout;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // animate lifestyle
        PageOneLifestyle lifeStyle = (PageOneLifestyle) activity.findViewById(R.id.lifestyle);
        // The lifestyle view may not be in the hierarchy yet. findViewById then returns null and
        // the animation is skipped for that frame.
        if (lifeStyle != null) {
            lifeStyle.setProgress(positionOffset);
        }

        // Blending needs a next colour, so it happens only when both the adapter and the
        // start-colour array have an entry past position. For example, position 1 at offset 0.25
        // gives a colour a quarter of the way from entry 1 to entry 2. Otherwise the last colours
        // are used as they are.
        if (position < (pagerAdapter.getCount() - 1) && position < (activity.gradientStartColors.length - 1)) {
            layout.setBackgroundColor((Integer) activity.argbEvaluator.evaluate(positionOffset, activity.gradientStartColors[position], activity
                    .gradientStartColors[position + 1]));
            indicator
                    .setPageIndicatorColor((Integer) activity.argbEvaluator.evaluate(positionOffset, activity.gradientEndColors[position], activity
                            .gradientEndColors[position + 1]));
        } else {
            layout.setBackgroundColor(activity.gradientStartColors[activity.gradientStartColors.length - 1]);
            indicator.setPageIndicatorColor(activity.gradientEndColors[activity.gradientEndColors.length - 1]);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each case starts the selected page's banner and resets its neighbours. The null checks
        // cover banners of later pages that may not exist yet.
        switch (position) {
            case 0:
                ProfileIntroFragment.banner.startSlide();
                ProfileDetailsFragment.banner.reset();
                // Pages 0 and 2 hide the soft keyboard through the decor view's window token, so a
                // keyboard left open from another page closes when these pages are shown.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case 1:
                ProfileIntroFragment.banner.reset();
                ProfileDetailsFragment.banner.startSlide();
                if (ProfileActivityFragment.banner != null) {
                    ProfileActivityFragment.banner.reset();
                }
                break;
            case 2:
                ProfileDetailsFragment.banner.reset();
                ProfileActivityFragment.banner.startSlide();
                if (UserProfileFragment.banner != null) {
                    UserProfileFragment.banner.reset();
                }
                InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case 3:
                UserProfileFragment.banner.startSlide();
                ProfileActivityFragment.banner.reset();
                break;
        }
    }
}
