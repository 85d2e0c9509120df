package com.velviza.ghashogh.activity;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.v4.b.a_2;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.SummaryPagerAdapter;
import com.velviza.ghashogh.control.indicator.InkPageIndicator;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PermissionRequester;

public class SignUpActivity extends android.support.v7.app.y {

    public static ViewPager pager;
    Integer[] gradientStartColors = null;
    Integer[] gradientEndColors = null;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);


        pager = (ViewPager) findViewById(R.id.viewPagerStart);
        final InkPageIndicator pagerIndicator = (InkPageIndicator) findViewById(R.id.mi_pager_indicator);
        SummaryPagerAdapter adapter = new SummaryPagerAdapter(b());
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.activityBackground);




        pager.a(adapter);
        pagerIndicator.setViewPager(pager);
        pagerIndicator.setPageIndicatorColor(a_2.c(DietApplication.appContext, R.color.indicatorPage1));
        pagerIndicator.setCurrentPageIndicatorColor(a_2.c(DietApplication.appContext, R.color.indicatorCurrent));
        pager.c(3);
        pager.a(false, new SignUpPageTransformer(SignUpActivity.this));
        final Integer color0 = a_2.c(DietApplication.appContext, R.color.colorPrimaryDark);
        final Integer color1 = a_2.c(DietApplication.appContext, R.color.colorPrimary);
        final Integer color2 = a_2.c(DietApplication.appContext, R.color.colorPrimary0);
        final Integer color3 = a_2.c(DietApplication.appContext, R.color.colorPrimaryDark);

        final Integer color01 = a_2.c(DietApplication.appContext, R.color.colorPrimary1);
        final Integer color11 = a_2.c(DietApplication.appContext, R.color.colorAccent);
        final Integer color21 = a_2.c(DietApplication.appContext, R.color.colorAccent);
        final Integer color31 = a_2.c(DietApplication.appContext, R.color.colorPrimary0);
        Integer[] st = new Integer[]{color0, color1, color2, color3};
        Integer[] ed = new Integer[]{color01, color11, color21, color31};

        gradientStartColors = st;
        gradientEndColors = ed;

        pager.a(new SignUpPageChangeListener(SignUpActivity.this, adapter, mainLayout, pagerIndicator));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        PermissionRequester.onRequestPermissionsResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
