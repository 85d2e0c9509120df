/*
 * Builds the add-food screen from the fragment_add_food layout: back and quick-add buttons, a
 * search box, a meal spinner, a speed-dial button and a tabbed history pager. It passes a
 * reference to itself to listener classes in this package, which carry out the actions by reading
 * its package fields. The constructor's column, day, meal adapter, replace flag, entry index and
 * exercise mode are kept for those listeners and forwarded to the pager adapter. onCreateView must
 * run before onStop, which reads revealLayout and pagerAdapter set there.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FontArrayAdapter;
import com.velviza.ghashogh.adapter.HistoryPagerAdapter;
import com.velviza.ghashogh.adapter.DayMealsAdapter;
import com.velviza.ghashogh.control.ViewPagerCustom;
import com.velviza.ghashogh.control.reveal.layout.RevealLayout;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.control.widget.TabIndicatorView;
import com.velviza.ghashogh.control.widget.TabPageChangeListener;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Screen for adding food or exercise to one meal column of a given day. In exercise mode the meal
 * spinner and floating button are hidden and the exercise title is shown instead.
 */
public final class AddFoodScreenFragment extends Fragment {

    /**
     * revealLayout, fab and viewPager are assigned in onCreateView and read by the package
     * listeners, so they stay null until the view has been built.
     */
    RevealLayout revealLayout;
    FloatingActionButton fab;
    ViewPagerCustom viewPager;
    /**
     * When true, the meal spinner and the speed dial are hidden; the flag is also passed to the
     * pager pages.
     */
    boolean isExercise = false;
    /**
     * Diet table column keys in spinner order; position i in the spinner stands for the key at
     * index i.
     */
    ArrayList mealKeys = new ArrayList();
    /**
     * Label of the meal whose key equals columnName. It stays null when no key matches.
     */
    String mealName;
    /**
     * Root of the inflated layout, which onCreateView returns.
     */
    private View rootView;
    /**
     * Diet table column key that this screen adds to, matched against mealKeys to preselect the
     * spinner.
     */
    String columnName;
    /**
     * Day forwarded to the pager adapter.
     */
    int day;
    /**
     * Adapter of the day's meals, forwarded to the pager adapter.
     */
    DayMealsAdapter mealAdapter;
    HistoryPagerAdapter pagerAdapter;
    /**
     * replaceEntry and entryIndex are only forwarded to HistoryPagerAdapter in this class.
     */
    boolean replaceEntry;
    int entryIndex;

    /**
     * The c and t arguments are not stored. The other values are package fields because the
     * listeners in this package read them directly.
     */
    public AddFoodScreenFragment(float c, float t, String columnName, int day, DayMealsAdapter mealAdapter, boolean replaceEntry, int entryIndex, boolean isExercise) {
        this.columnName = columnName;
        this.day = day;
        this.mealAdapter = mealAdapter;
        this.replaceEntry = replaceEntry;
        this.entryIndex = entryIndex;
        this.isExercise = isExercise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned root
        // itself.
        rootView = inflater.inflate(R.layout.fragment_add_food, container, false);

        ImageView imgBtnBack = (ImageView) rootView.findViewById(R.id.imgBtnBack);
        ImageView imgBtnQuickAdd = (ImageView) rootView.findViewById(R.id.imgBtnQuickAdd);
        Spinner spinnerMeal = (Spinner) rootView.findViewById(R.id.spinnerMeal);
        EditText edtSearch = (EditText) rootView.findViewById(R.id.edtSearch);
        TextViewCustom txtTitleExercise = (TextViewCustom) rootView.findViewById(R.id.txtTitleExercise);
        final RevealLayout revealLayoutSearchText = (RevealLayout) rootView.findViewById(R.id.revlaySearchText);
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        // The floating button's icon, colours, menu adapter, callbacks and app bar listener are
        // only set up outside exercise mode; in exercise mode the button is hidden.
        if (!isExercise) {
            fab.setIcon(R.drawable.icon_add);
            fab.setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            fab.setContentCoverColour(ContextCompat.getColor(getActivity(), R.color.gray2Transparent));

            // Each speed-dial listener gets this fragment so it can reach the package fields.
            fab.setMenuAdapter(new AddMenuAdapter(this));
            fab.setOnSpeedDialOpenListener(new SpeedDialOpenListener(this));
            fab.setOnSpeedDialCloseListener(new SpeedDialCloseListener(this));

            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        } else fab.setVisibility(View.GONE);

        // A second check of the same flag swaps the header between the meal spinner and the
        // exercise title, and picks the matching quick-add icon.
        if (!isExercise) {
            spinnerMeal.setVisibility(View.VISIBLE);
            txtTitleExercise.setVisibility(View.GONE);
            imgBtnQuickAdd.setImageResource(R.drawable.icon_quick_add_food);
        } else {
            spinnerMeal.setVisibility(View.GONE);
            txtTitleExercise.setVisibility(View.VISIBLE);
            imgBtnQuickAdd.setImageResource(R.drawable.icon_quick_add_exercise);
        }

        // The search box gets the app font, loaded from the application context's assets.
        edtSearch.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));

        // Back and quick-add clicks go to package listeners that receive this fragment.
        imgBtnBack.setOnClickListener(new BackStackClickListener(this));
        imgBtnQuickAdd.setOnClickListener(new QuickAddClickListener(this));

        // The search watcher also receives the reveal layout that wraps the search text.
        edtSearch.addTextChangedListener(new SearchTextWatcher(this, revealLayoutSearchText));

        //POPULATE SPINNER
        // A view built again starts the keys afresh, so each meal is listed once.
        mealKeys.clear();
        // This order fixes the spinner positions: position 0 is b_id and position 5 is e_id.
        mealKeys.add("b_id");
        mealKeys.add("m1_id");
        mealKeys.add("l_id");
        mealKeys.add("m2_id");
        mealKeys.add("d_id");
        mealKeys.add("e_id");

        ArrayList meals = new ArrayList();
        int mealSelectedPosition = 0;
        // Builds display labels parallel to mealKeys. A key without a case still adds an empty
        // label, so both lists keep the same length.
        for (int i = 0; i < mealKeys.size(); i++) {
            String meal = "";
            switch ((String) mealKeys.get(i)) {
                case "b_id":
                    meal = "صبحانه";
                    break;

                case "m1_id":
                    meal = "میان وعده اول";
                    break;

                case "l_id":
                    meal = "نهار";
                    break;

                case "m2_id":
                    meal = "میان وعده دوم";
                    break;

                case "d_id":
                    meal = "شام";
                    break;

                case "e_id":
                    meal = "فعالیت";
                    break;
            }

            meals.add(meal);

            // If columnName matches no key, the spinner stays at position 0 and mealName stays
            // unset.
            if (mealKeys.get(i).equals(columnName)) {
                // For example, columnName equal to "l_id" gives position 2 and that key's label.
                mealSelectedPosition = i;
                mealName = meal;
            }
        }

        // Labels are in the same order as mealKeys, so a spinner position indexes both lists.
        FontArrayAdapter mealSpinnerAdapter = new FontArrayAdapter(getContext(), R.layout.row_spn, meals);
        mealSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spinnerMeal.setAdapter(mealSpinnerAdapter);
        // Preselects the meal that matches columnName, or position 0 when none matches.
        spinnerMeal.setSelection(mealSelectedPosition);
        // The selection listener receives the labels list along with this fragment.
        spinnerMeal.setOnItemSelectedListener(new MealSpinnerListener(this, meals));
        //END POPULATE SPINNER

        revealLayout = (RevealLayout) rootView.findViewById(R.id.revealLayoutAddFood);
        viewPager = (ViewPagerCustom) rootView.findViewById(R.id.viewPagerAddFood);

        // The pager pages get the same column, day, item index and mode as this screen.
        pagerAdapter = new HistoryPagerAdapter(getFragmentManager(), columnName, day, mealAdapter, replaceEntry, entryIndex, isExercise);
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // rebuilt when swiping.
        viewPager.setOffscreenPageLimit(3);

        TabIndicatorView tabIndicatorView = (TabIndicatorView) rootView.findViewById(R.id.tabPageAddFood);
        // 1 is MODE_FIXED, so in exercise mode the tabs share the strip's width equally.
        if (isExercise) tabIndicatorView.setMode(1);

        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // Page changes go to a package listener that receives this fragment.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // With null icons every tab is a text tab titled by the adapter's page title, and tab 0 is
        // selected on the pager.
        tabIndicatorView.setTabPageChangeListener(new TabPageChangeListener(viewPager, 0, null));

        // Posting to a Handler runs the fade-in on a later pass of this thread's looper, after
        // onCreateView has returned the view.
        new Handler().post(new FadeInRunnable(this));

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // The hide animation only runs when the reveal layout is still visible.
        if (revealLayout.getVisibility() == View.VISIBLE) revealLayout.hide(600);
        // Each page is removed in its own transaction; commitAllowingStateLoss lets the commit go
        // through even after the state has been saved, and in that case the removal may be lost
        // when state is restored.
        for (Fragment page : pagerAdapter.getPages()) {
            getFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        }
    }

    /**
     * Dialog for creating a new ingredient. The window feature has to be requested before
     * setContentView, or Android rejects it.
     */
    void showAddIngredientDialog() {
        // Built on the activity, so the dialog uses the activity's window and theme.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_add_ingredient);
        // Set after setContentView, so the window spans the full width and is as tall as its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The form views are looked up through the dialog, not rootView, because they belong to
        // the dialog's layout.
        TextInputLayoutCustom tilNameFood = (TextInputLayoutCustom) dialog.findViewById(R.id.tilNameFood);
        TextInputLayoutCustom tilCalorieIn100G = (TextInputLayoutCustom) dialog.findViewById(R.id.tilCalorieIn100G);
        TextViewCustom txtNumberOfUnit = (TextViewCustom) dialog.findViewById(R.id.txtNumberOfUnit);
        LinearLayout linlayAddUnit = (LinearLayout) dialog.findViewById(R.id.linlayAddUnit);
        RelativeLayout rellayBtnAddUnit = (RelativeLayout) dialog.findViewById(R.id.rellayBtnAddUnit);
        Button btnAcceptAddIngredient = (Button) dialog.findViewById(R.id.btnAcceptAddIngredient);
        Button btnCancelAddIngredient = (Button) dialog.findViewById(R.id.btnCancelAddIngredient);

        // Number input type restricts the calories field to digits.
        tilCalorieIn100G.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // The add-unit listener shares the counter text and unit container with the remove buttons
        // it creates. The counter holds how many more unit rows may be added.
        rellayBtnAddUnit.setOnClickListener(new MenuAddUnitClickListener(this, txtNumberOfUnit, linlayAddUnit));
        // The accept listener receives the name and calorie fields, the container of unit rows and
        // the dialog.
        btnAcceptAddIngredient.setOnClickListener(new AddIngredientConfirmListener(this, tilNameFood, tilCalorieIn100G, linlayAddUnit, dialog));
        // The cancel listener receives this fragment and the dialog.
        btnCancelAddIngredient.setOnClickListener(new CancelIngredientListener(this, dialog));

        // show() comes last, so every listener is in place before the user can act.
        dialog.show();
    }

}
