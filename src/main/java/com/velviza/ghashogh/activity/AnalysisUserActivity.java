/*
 * Report screen showing the user's analysis results as swipeable pages with an ink page indicator,
 * next to a body-figure pager. The body pager is told the gender and a page count one less than
 * the report adapter's. onCreate fills two four-entry colour arrays and an ArgbEvaluator field. It
 * then hands this activity and the root layout to a page-change listener. The heading shows the
 * stored user name followed by a fixed suffix.
 */
package com.velviza.ghashogh.activity;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.ReportPagerAdapter;
import com.velviza.ghashogh.control.BodyHumanViewPager;
import com.velviza.ghashogh.control.indicator.InkPageIndicator;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.ImageView;

public class AnalysisUserActivity extends AppCompatActivity {

    private ViewPager resultPager;
    BodyHumanViewPager bodyViewPager;
    InkPageIndicator indicator;
    PagerAdapter adapter;
    private TextView userNameView;
    /**
     * Shared evaluator for blending between the ARGB colours held in the arrays below.
     */
    ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * Both arrays stay null until onCreate fills them with four entries each, one per page index
     * 0–3.
     */
    Integer[] backgroundColors = null;
    Integer[] indicatorColors = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_user);

        ImageView imgBack = (ImageView) findViewById(R.id.imgBtnBack);
        imgBack.setOnClickListener(new AnalysisCloseClickListener(this));
        RelativeLayout rellayParent = (RelativeLayout) findViewById(R.id.rellayParent);
        indicator = (InkPageIndicator) findViewById(R.id.indicatorResult);
        adapter = new ReportPagerAdapter(getSupportFragmentManager());
        bodyViewPager = (BodyHumanViewPager) findViewById(R.id.bodyHumanViewPager);
        resultPager = (ViewPager) findViewById(R.id.viewPagerResult);
        userNameView = (TextView) findViewById(R.id.txtUserName);

        // Gender 1 sets isMan true and 2 sets it false. Any other value leaves isMan at the value
        // BodyHumanViewPager starts with.
        if (DietApplication.gender == 1)
            bodyViewPager.isMan = true;
        else if (DietApplication.gender == 2)
            bodyViewPager.isMan = false;

        // One less than the report page count: an adapter of 4 pages gives the body pager 3.
        bodyViewPager.setPageCount(adapter.getCount()-1);
        resultPager.setAdapter(adapter);
        indicator.setViewPager(resultPager);
        indicator.setPageIndicatorColor(ContextCompat.getColor(DietApplication.appContext,R.color.indicatorPage1));
        indicator.setCurrentPageIndicatorColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent));
        // Keeps up to three pages on each side alive. With four pages, every page stays created
        // while swiping.
        resultPager.setOffscreenPageLimit(3);
        Integer color1 = ContextCompat.getColor(DietApplication.appContext, R.color.backgroundResultPage1);
        Integer color2 = ContextCompat.getColor(DietApplication.appContext, R.color.backgroundResultPage2);
        Integer color3 = ContextCompat.getColor(DietApplication.appContext, R.color.backgroundResultPage3);
        Integer color4 = ContextCompat.getColor(DietApplication.appContext, R.color.backgroundResultPage4);

        Integer indicator1 = ContextCompat.getColor(DietApplication.appContext, R.color.indicatorResultPage1);
        // All four indicator entries are read from the same colour resource.
        Integer indicator2 = ContextCompat.getColor(DietApplication.appContext, R.color.indicatorResultPage1);
        Integer indicator3 = ContextCompat.getColor(DietApplication.appContext, R.color.indicatorResultPage1);
        Integer indicator4 = ContextCompat.getColor(DietApplication.appContext, R.color.indicatorResultPage1);

        backgroundColors = new Integer[]{ color1, color2 , color3 , color4 };
        indicatorColors = new Integer[]{ indicator1, indicator2 , indicator3 , indicator4 };
        // The listener receives the activity, which holds the colour arrays and evaluator, and the
        // root layout.
        resultPager.addOnPageChangeListener(new AnalysisPageListener(this,rellayParent));
        // With no stored name the default is empty, and the heading shows only the suffix.
        String user = DietApplication.prefs.getString("user_name", "");
        userNameView.setText(user+" عزیز:");

    }

}
