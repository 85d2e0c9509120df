/*
 * Builds a list page of foods or exercises to add to a meal, choosing its query from the exercise
 * flag and the mode. The meal key, day, meal adapter, replace flag and entry index from the
 * constructor are kept in package fields that the select and save listeners read later.
 * onCreateView runs the query, hands the cursor and the catalogueRows flag to a MealAdapter, and
 * binds a FoodSelectListener. updateCursor later swaps that adapter's data in place.
 */
package com.velviza.ghashogh.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.MealAdapter;
import com.velviza.ghashogh.adapter.DayMealsAdapter;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Lists foods or exercises to add to a meal: mode 2 shows favorites, mode 0 recent entries, and
 * any other mode gives the adapter a null cursor.
 */
public final class FoodHistoryFragment extends android.support.v4.app.Fragment
{
	String mealKey;
	int day;
	DayMealsAdapter mealAdapter;
	int mode;
	private boolean catalogueRows;
	public MealAdapter adapter;
	boolean replaceEntry;
	int entryIndex;
	boolean isExercise;
	
	/**
	 * mealKey is used by the save listener as the diet column name, so it must name one of that
	 * table's columns.
	 */
	public FoodHistoryFragment(String mealKey, int day, DayMealsAdapter mealAdapter, int mode, boolean catalogueRows, boolean replaceEntry, int entryIndex, boolean isExercise)
	{
		super();
		this.mealKey = mealKey;
		this.day = day;
		this.mealAdapter = mealAdapter;
		this.mode = mode;
		this.catalogueRows = catalogueRows;
		this.replaceEntry = replaceEntry;
		this.entryIndex = entryIndex;
		this.isExercise = isExercise;
	}
	
	/**
	 * Uses this page's own window token, so it works whether or not a view has focus.
	 */
	public void hideKeyboard()
	{
		InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getView is non-null only between onCreateView and onDestroyView, and getActivity only
		// while attached, so this must be called while the page is showing.
		inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
	
	/**
	 * Swaps the list's data without rebuilding the fragment; catalogueRows picks how the adapter
	 * reads the cursor.
	 */
	public void updateCursor(Cursor cursor, boolean catalogueRows)
	{
		// Must run after onCreateView, which is where adapter is created.
		adapter.setCursorWithMode(cursor, catalogueRows);
	}
	
	public void setMealKey(String newKey)
	{
		this.mealKey = newKey;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_child_add_food, container, false);
		RecyclerView recViewAddFoodAlphabet = (RecyclerView)view.findViewById(R.id.recViewAddFoodAlphabet);
		Cursor cursor = null;
		
		
		if (!isExercise)
		{
			// Favorites come from calories rows joined to their events, sorted by name; recent
			// rows come straight from event_calories, newest first.
			if (mode == 2)
				cursor = DietApplication.database.rawQuery("SELECT calories.* FROM calories INNER JOIN event_calories ON calories.id = event_calories.calories_id WHERE favorite=1 ORDER BY name ASC", null);
			else if (mode == 0)
				cursor = DietApplication.database.rawQuery("SELECT * FROM event_calories WHERE recent=1 ORDER BY id DESC", null);
		}
		else
		{
			// These queries mirror the food ones. The inner join yields one row per matching
			// favorite event, so an item flagged in two events is listed twice.
			if (mode == 2)
				cursor = DietApplication.database.rawQuery("SELECT exercise_metabolism.* FROM exercise_metabolism INNER JOIN event_exercise ON exercise_metabolism.exercise_id = event_exercise.exercise_id WHERE favorite=1 ORDER BY exercise_name ASC", null);
			else if (mode == 0)
				cursor = DietApplication.database.rawQuery("SELECT * FROM event_exercise WHERE recent=1 ORDER BY id DESC", null);
		}
		
		// The adapter and layout manager use the application context, not the activity.
		adapter = new MealAdapter(DietApplication.appContext, cursor, catalogueRows, isExercise);
		LinearLayoutManager layoutManager = new LinearLayoutManager(DietApplication.appContext);
		recViewAddFoodAlphabet.setLayoutManager(layoutManager);
		recViewAddFoodAlphabet.setAdapter(adapter);
		// A new listener is bound each time the view is created, so it always refers to this
		// fragment's current fields.
		adapter.setListener(new FoodSelectListener(this));
		return view;
	}
}
