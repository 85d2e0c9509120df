/*
 * Detail screen for one kitchen recipe, chosen by the kitchen_id extra. A single query row
 * supplies the title, total calories, per-person calories, cooking time and people count. A
 * category of "0" shows the placeholder centred. Any other category loads picture/id_<id>.jpg from
 * the assets and falls back to centring if that asset cannot be opened. A two-tab pager, built for
 * the same id, shows the tab content.
 */
package com.velviza.ghashogh.activity;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.TwoPageAdapter;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class KitchenActivity extends AppCompatActivity {

    /**
     * Stays 0 when the intent carries no kitchen_id.
     */
    private int kitchenId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen);
        if (getIntent().hasExtra("kitchen_id"))
            kitchenId = getIntent().getExtras().getInt("kitchen_id", 0);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBtnBack);
        TextViewCustom txtFoodName = (TextViewCustom)findViewById(R.id.txtFoodName);
        TextViewCustom txtCalorie = (TextViewCustom)findViewById(R.id.txtMaxCalorie);
        TextViewCustom txtCaloriePerPerson = (TextViewCustom)findViewById(R.id.txtCaloriePerPeople);
        TextViewCustom txtDuration = (TextViewCustom)findViewById(R.id.txtDuration);
        TextViewCustom txtPeople = (TextViewCustom)findViewById(R.id.txtPeople);
        android.widget.ImageView imgFood = (android.widget.ImageView)findViewById(R.id.imgFood);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPagerCooking);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutCooking);
        // The pager adapter is built with the same id that the query below uses.
        TwoPageAdapter adapter = new TwoPageAdapter(getSupportFragmentManager(), kitchenId);
        // Columns are read by index in SELECT order: 0 title, 1 category, 2 max_calorie, 3
        // duration, 4 people.
        Cursor cursor = DietApplication.database.rawQuery("SELECT title,category,max_calorie,duration,people FROM kitchen WHERE kitchen_id=" + kitchenId, null);
        // Reads only the first row, so the id is expected to match one row.
        cursor.moveToFirst();
        if (!cursor.getString(1).equals("0")) {
            imgFood.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            try {
                // The asset path is built from the id: id 12 gives picture/id_12.jpg.
                InputStream ims = getAssets().open("picture/id_" + kitchenId + ".jpg");
                Drawable d = Drawable.createFromStream(ims, null);
                imgFood.setImageDrawable(d);
                ims.close();
            } catch (IOException e) {
                // With no picture the placeholder is centred, as for category "0".
                imgFood.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
            }
        }
        else {
            imgFood.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        }
        mViewPager.setAdapter(adapter);
        // Opens on the second page, which gets the second label and icon in the loop below.
        mViewPager.setCurrentItem(1);
        String[] str_tab = new String[]{"دستور پخت", "مواد اولیه"};
        int[] res_tab = new int[]{R.drawable.icon_cooking_recipe, R.drawable.icon_cooking_ingredients};
        tabLayout.setupWithViewPager(mViewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_tab_cooking, null);
            TextViewCustom txtTab = (TextViewCustom) v.findViewById(R.id.txtTab);
            android.widget.ImageView imgTab = (android.widget.ImageView) v.findViewById(R.id.imgTab);
            txtTab.setSelected(true);
            txtTab.setText(str_tab[i]);
            imgTab.setImageResource(res_tab[i]);
            tabLayout.getTabAt(i).setCustomView(v);
        }
        // The cursor stays open through the tab setup and is closed only after these reads.
        int calorieCount = cursor.getInt(2);
        int people = cursor.getInt(4);
        txtFoodName.setText(cursor.getString(0));
        txtCalorie.setText("انرژی کل: " + String.valueOf(calorieCount) + " کالری");
        // Integer division truncates the result. A total of 1000 calories for 3 people shows 333.
        txtCaloriePerPerson.setText("انرژی برای هر نفر: " + String.valueOf(calorieCount / people) + " کالری");
        txtPeople.setText("تعداد: " + String.valueOf(people) + " نفر");
        txtDuration.setText("زمان پخت: " + String.valueOf(cursor.getInt(3)) + " دقیقه");
        cursor.close();
        imgBack.setOnClickListener(new KitchenCloseClickListener(this));
    }


}
