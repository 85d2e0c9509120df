/*
 * Lists kitchen categories in a RecyclerView, with a speed-dial floating action button whose menu
 * comes from DietKitchenFabAdapter. Listeners for opening and closing the menu, for scrolling, for
 * category selection and for scrolling to a position all receive this activity. The adapter is
 * kept in a field so each onResume can refresh it, for example after returning from another
 * screen.
 */
package com.velviza.ghashogh.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.KitchenCategoryAdapter;
import com.rey.material.widget.ImageView;

import uk.co.markormesher.android_fab.FloatingActionButton;

public class DietKitchenActivity extends AppCompatActivity {

    /**
     * Set in onCreate, which always runs before onResume, so the refresh there finds it assigned.
     */
    private KitchenCategoryAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_kitchen);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBtnBack);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recViewAddFoodAlphabet);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new KitchenCategoryAdapter(DietKitchenActivity.this,recyclerView);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setIcon(R.drawable.icon_add);
        fab.setBackgroundColour(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        fab.setContentCoverColour(ContextCompat.getColor(this, R.color.gray2Transparent));
        fab.setMenuAdapter(new DietKitchenFabAdapter(this));
        fab.setOnSpeedDialOpenListener(new KitchenFabOpenListener(this));
        fab.setOnSpeedDialCloseListener(new KitchenFabCloseListener(this));
        // The scroll listener is given the action button along with the activity.
        recyclerView.addOnScrollListener(new KitchenFabScrollListener(this,fab));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Both adapter listeners are attached after the adapter is set on the list.
        adapter.setCategoryListener(new KitchenSelectListener(this));
        adapter.setListener(new KitchenScrollToListener(this,recyclerView));
        imgBack.setOnClickListener(new DietKitchenCloseClickListener(this));

    }


}
