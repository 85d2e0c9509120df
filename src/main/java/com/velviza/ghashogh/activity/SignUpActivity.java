/*
 * Hosts the sign-up intro screens: a ViewPager fed by SummaryPagerAdapter, an InkPageIndicator
 * bound to it, a page transformer, and a page-change listener that also receives the adapter, the
 * background layout and the indicator. Two parallel arrays hold a start colour and an end colour
 * for each of four positions. Together with argbEvaluator, these arrays are package-visible fields
 * that the listener and transformer, both handed this activity, can reach. Permission results are
 * forwarded to PermissionRequester.
 */
package com.velviza.ghashogh.activity;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.SummaryPagerAdapter;
import com.velviza.ghashogh.control.indicator.InkPageIndicator;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PermissionRequester;

public class SignUpActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Static and public, so other classes can reach the pager; it is reassigned on every onCreate.
     */
    public static ViewPager pager;
    /**
     * Filled in onCreate; entry i of each array forms the colour pair for position i.
     */
    Integer[] gradientStartColors = null;
    Integer[] gradientEndColors = null;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);


        pager = (ViewPager) findViewById(R.id.viewPagerStart);
        final InkPageIndicator pagerIndicator = (InkPageIndicator) findViewById(R.id.mi_pager_indicator);
        SummaryPagerAdapter adapter = new SummaryPagerAdapter(getSupportFragmentManager());
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.activityBackground);




        pager.setAdapter(adapter);
        pagerIndicator.setViewPager(pager);
        pagerIndicator.setPageIndicatorColor(ContextCompat.getColor(DietApplication.appContext, R.color.indicatorPage1));
        pagerIndicator.setCurrentPageIndicatorColor(ContextCompat.getColor(DietApplication.appContext, R.color.indicatorCurrent));
        // Keeps up to three pages on each side of the current one alive instead of the default
        // one.
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(false, new SignUpPageTransformer(SignUpActivity.this));
        // color0 and color3 both read colorPrimaryDark, and color11 and color21 both read
        // colorAccent, so those positions share colours.
        final Integer color0 = ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimaryDark);
        final Integer color1 = ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimary);
        final Integer color2 = ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimary0);
        final Integer color3 = ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimaryDark);

        final Integer color01 = ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimary1);
        final Integer color11 = ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent);
        final Integer color21 = ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent);
        final Integer color31 = ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimary0);
        gradientStartColors = new Integer[]{color0, color1, color2, color3};
        gradientEndColors = new Integer[]{color01, color11, color21, color31};

        pager.addOnPageChangeListener(new SignUpPageChangeListener(SignUpActivity.this, adapter, mainLayout, pagerIndicator));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // PermissionRequester receives only the request code and grant results, before the
        // framework's own handling in super.
        PermissionRequester.onRequestPermissionsResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
