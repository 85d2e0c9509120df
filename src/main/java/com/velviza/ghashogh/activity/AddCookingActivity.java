/*
 * Screen for composing a recipe on two tabbed pages, with a running per-person calorie figure.
 * Each of the two listener callbacks updates one of the two shared fields, calories or
 * peopleCount, and redraws the label as calories divided by peopleCount, so both values must be
 * kept current for either callback to show the right figure. onCreate binds both pages to this
 * activity and builds the tabs. It then gives the accept button a listener holding the adapter,
 * and the back image a close listener.
 */
package com.velviza.ghashogh.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FoodPagerAdapter;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.fragment.PeopleCountListener;
import com.velviza.ghashogh.fragment.TotalCaloriesListener;
import com.rey.material.widget.ImageView;

public class AddCookingActivity extends AppCompatActivity implements TotalCaloriesListener,PeopleCountListener {
    private TextViewCustom calorieCounterView;
    /**
     * Starts at 1, so a calorie total that arrives before any people count is divided by 1.
     */
    int peopleCount = 1;
    int calories = 0;
    @Override
    public final void onTotalChanged(int totalCalorie) {
        calories = totalCalorie;
        // Integer division truncates the result. A total of 1000 for 3 people shows 333.
        calorieCounterView.setText("میزان انرژی این غذا برای هر نفر "+String.valueOf(totalCalorie/peopleCount)+" کالری");
    }

    @Override
    public final void onPeopleChanged(int totalPeopleCount) {
        peopleCount = totalPeopleCount;
        // Uses the last total received. If no total has arrived yet, calories is still 0 and the
        // label shows 0.
        calorieCounterView.setText("میزان انرژی این غذا برای هر نفر "+String.valueOf(calories/peopleCount)+" کالری");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cooking);
        TabLayout tab = (TabLayout) findViewById(R.id.tabLayoutCooking);
        Button btnAccept = (Button) findViewById(R.id.btnAcceptAddRecipe);
        calorieCounterView = (TextViewCustom) findViewById(R.id.txtCalorieCounter);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBtnBack);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerAddKitchen);
        FoodPagerAdapter adapter = new FoodPagerAdapter(getSupportFragmentManager());
        // Both page-update calls receive this activity, which implements both listener interfaces,
        // before the adapter is attached to the pager.
        adapter.updateSecondPage(this);
        adapter.updateFirstPage(this);
        viewPager.setAdapter(adapter);
        // Opens on the second page, which the loop below labels with the second entry of strTab
        // and resTab.
        viewPager.setCurrentItem(1);
        // Creates one tab per adapter page. The loop then replaces each tab's view with a custom
        // one.
        tab.setupWithViewPager(viewPager, true);
        String[] strTab = new String[]{"دستور پخت","مواد اولیه"};
        int[] resTab = new int[]{R.drawable.icon_cooking_recipe,R.drawable.icon_cooking_ingredients};
        // strTab and resTab are indexed by tab position and hold two entries each, so this expects
        // at most two tabs.
        for (int i = 0; i < tab.getTabCount(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_tab_cooking, null);
            TextViewCustom txtTab = (TextViewCustom) v.findViewById(R.id.txtTab);
            android.widget.ImageView imgTab = (android.widget.ImageView) v.findViewById(R.id.imgTab);
            txtTab.setSelected(true);
            txtTab.setText(strTab[i]);
            imgTab.setImageResource(resTab[i]);
            tab.getTabAt(i).setCustomView(v);
        }
        // The save listener receives the adapter as well as the activity.
        btnAccept.setOnClickListener(new SaveCookingClickListener(this,adapter));
        imgBack.setOnClickListener(new CloseActivityListener(this));

    }

}
