/*
 * Opens an input dialog for the item chosen from a list. When the fragment is not in exercise mode
 * it shows a food dialog with quantity, unit and nutrient readouts; otherwise it shows an exercise
 * dialog with minutes and calories burned. Each branch fetches the item's row by name and gives
 * that one open cursor to several helper listeners. It then presets the incoming quantity and
 * closes the cursor when the dialog is dismissed. In the food branch, three parallel lists tie
 * each spinner position to a label, a stored unit code and a per-unit amount. A one-element array
 * carries the chosen unit to the save listener.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FontArrayAdapter;
import com.velviza.ghashogh.adapter.OnMealSelectedListener;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;

final class FoodSelectListener implements OnMealSelectedListener
{
	private FoodHistoryFragment fragment;
	
	FoodSelectListener(FoodHistoryFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onMealSelected(String calorieName, int quantity, int unit)
	{
		if (!fragment.isExercise)
		{
			Dialog dialogSelectFood = new Dialog(fragment.getActivity());
			// The window accepts a title-removal request only before content is set, so this has
			// to come before setContentView.
			dialogSelectFood.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogSelectFood.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogSelectFood.setContentView(R.layout.dialog_select_add_food);
			// The size is set after the content, so the dialog fills the screen width and wraps
			// its height.
			dialogSelectFood.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			Spinner spnUnit = (Spinner)dialogSelectFood.findViewById(R.id.spinnerUnit);
			TextInputLayoutCustom tilSelectQty = (TextInputLayoutCustom)dialogSelectFood.findViewById(R.id.tilSelectQty);
			TextViewCustom txtFoodName = (TextViewCustom)dialogSelectFood.findViewById(R.id.txtFoodName);
			TextViewCustom txtFoodCalorie = (TextViewCustom)dialogSelectFood.findViewById(R.id.txtFoodCalorie);
			Button btnCancelAddFood = (Button)dialogSelectFood.findViewById(R.id.btnCancelAddFood);
			Button btnAcceptAddFood = (Button)dialogSelectFood.findViewById(R.id.btnAcceptAddFood);
			LinearLayout linlayProtein = (LinearLayout)dialogSelectFood.findViewById(R.id.linlayProtein);
			LinearLayout linlayCarbohydrate = (LinearLayout)dialogSelectFood.findViewById(R.id.linlayCarbohydrate);
			LinearLayout linlayFiber = (LinearLayout)dialogSelectFood.findViewById(R.id.linlayFiber);
			LinearLayout linlayFat = (LinearLayout)dialogSelectFood.findViewById(R.id.linlayFat);
			final TextViewCustom txtFoodProtein = (TextViewCustom)dialogSelectFood.findViewById(R.id.txtFoodProtein);
			final TextViewCustom txtFoodCarbohydrate = (TextViewCustom)dialogSelectFood.findViewById(R.id.txtFoodCarbohydrate);
			final TextViewCustom txtFoodFiber = (TextViewCustom)dialogSelectFood.findViewById(R.id.txtFoodFiber);
			final TextViewCustom txtFoodFat = (TextViewCustom)dialogSelectFood.findViewById(R.id.txtFoodFat);
			
			final ImageView imgBtnFavorite = (ImageView)dialogSelectFood.findViewById(R.id.imgBtnFavorite);
			final Animation animation = AnimationUtils.loadAnimation(DietApplication.appContext, R.anim.favorite_scale);
			
			txtFoodName.setText(calorieName);
			tilSelectQty.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
			
			// amounts holds the row's value for each offered unit, with 1.0 standing for gram, and
			// the quantity watcher and unit listener use it to scale calories.
			final ArrayList<Float> amounts = new ArrayList<>();
			// The name is matched exactly, and the first matching row supplies every value read
			// below.
			Cursor cursorCalories = DietApplication.database.rawQuery("SELECT * FROM calories WHERE name=?", new String[] {calorieName});
			cursorCalories.moveToFirst();
			// itemsUnit, unitMapper and amounts grow together, so one spinner position indexes all
			// three. For example, a food with only glass and piece set gives positions 0, 1 and 2,
			// mapped to codes 0, 2 and 7.
			ArrayList<String> itemsUnit = new ArrayList<>();
			ArrayList<Integer> unitMapper = new ArrayList<>();
			
			// Locals captured by inner objects cannot be reassigned, so a one-element array is the
			// shared holder that the spinner and save listeners both reference.
			final int[] selectedUnit = new int[] {0};
			
			// The calories column is read as an int and passed by value, so later readouts use
			// this snapshot.
			final int calorie = cursorCalories.getInt(cursorCalories.getColumnIndex("calories"));
			
			// Grams are always offered; other units only when the food defines them
			itemsUnit.add("گرم");
			amounts.add(1.0f);
			unitMapper.add(0);
			
			// Each unit column is offered only when it is non-null. Its code stays fixed even when
			// earlier units are skipped.
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("cup")))
			{
				itemsUnit.add("پیمانه");
				unitMapper.add(1);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("cup")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("glass")))
			{
				itemsUnit.add("لیوان");
				unitMapper.add(2);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("glass")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("spoon")))
			{
				itemsUnit.add("قاشق غذاخوری");
				unitMapper.add(3);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("spoon")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("tea_spoon")))
			{
				itemsUnit.add("قاشق چای خوری");
				unitMapper.add(4);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("tea_spoon")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("skimmer")))
			{
				itemsUnit.add("کفگیر");
				unitMapper.add(5);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("skimmer")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("match_box")))
			{
				itemsUnit.add("قوطی کبریت");
				unitMapper.add(6);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("match_box")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("piece")))
			{
				itemsUnit.add("تکه");
				unitMapper.add(7);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("piece")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("one_number")))
			{
				itemsUnit.add("عدد");
				unitMapper.add(8);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("one_number")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("palm")))
			{
				itemsUnit.add("کف دست");
				unitMapper.add(9);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("palm")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("skewer")))
			{
				itemsUnit.add("سیخ");
				unitMapper.add(10);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("skewer")));
			}
			if (!cursorCalories.isNull(cursorCalories.getColumnIndex("ladle")))
			{
				itemsUnit.add("ملاقه");
				unitMapper.add(11);
				amounts.add(cursorCalories.getFloat(cursorCalories.getColumnIndex("ladle")));
			}
			
			// The food id is read from the open row and joined into the query as a number. Any
			// favorite=1 row in event_calories for it turns the icon on.
			Cursor cursorEvent = DietApplication.database.rawQuery("SELECT calories_id FROM event_calories WHERE calories_id=" + cursorCalories.getInt(cursorCalories.getColumnIndex("id")) + " AND favorite=1", null);
			if (cursorEvent.getCount() > 0)
				imgBtnFavorite.setImageBitmap(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_on));
			else
			{
				imgBtnFavorite.setImageBitmap(BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_favorite_off));
				// Only the off state animates; the on state is a still image.
				imgBtnFavorite.startAnimation(animation);
			}
			
			cursorEvent.close();
			
			// The calories cursor is shared with this and the later listeners, so it stays open
			// after this method returns, until the dialog goes.
			imgBtnFavorite.setOnClickListener(new CaloriesFavoriteClickListener(fragment, cursorCalories, imgBtnFavorite, animation, txtFoodName));
			
			// The adapter lists itemsUnit in order, so a spinner position means the same entry in
			// unitMapper and amounts.
			FontArrayAdapter unitsAdapter = new FontArrayAdapter(fragment.getContext(), R.layout.row_spn, itemsUnit);
			unitsAdapter.setTextSizes(DietApplication.resources.getDimension(R.dimen.textSize3), DietApplication.resources.getDimension(R.dimen.textSize4));
			unitsAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			spnUnit.setAdapter(unitsAdapter);
			
			// Results keep up to two decimals and drop trailing zeros, so 12.50 shows as 12.5 and
			// 3.456 as 3.46.
			final DecimalFormat decimalFormat = new DecimalFormat("#.##");
			
			tilSelectQty.getEditText().addTextChangedListener(new NutrientAmountWatcher(fragment, txtFoodCalorie, decimalFormat, spnUnit, calorie, amounts, cursorCalories, linlayProtein, txtFoodProtein, linlayCarbohydrate, txtFoodCarbohydrate, linlayFiber, txtFoodFiber, linlayFat, txtFoodFat));
			
			spnUnit.setOnItemSelectedListener(new NutrientSpinnerSelectListener(fragment, selectedUnit, unitMapper, tilSelectQty, txtFoodCalorie, decimalFormat, calorie, amounts, cursorCalories, linlayProtein, txtFoodProtein, linlayCarbohydrate, txtFoodCarbohydrate, linlayFiber, txtFoodFiber, linlayFat, txtFoodFat));
			
			// Listeners are attached first so the preset unit and quantity reach them. The unit
			// code is turned into its spinner position; an unknown code selects gram.
			spnUnit.setSelection(Math.max(0, unitMapper.indexOf(unit)));
			
			// Setting the text fires the quantity watcher, so the calorie and nutrient readouts
			// fill in at once. A zero quantity leaves the field empty.
			if (quantity != 0)
				tilSelectQty.getEditText().setText(quantity + "");
			
			// The fragment's meal key picks one of five meal positions. An unrecognised key leaves
			// -1, which the next switch turns into an empty title.
			int mealIndex = -1;
			switch (fragment.mealKey)
			{
				case "b_id":
					mealIndex = 0;
					break;
				case "m1_id":
					mealIndex = 1;
					break;
				case "l_id":
					mealIndex = 2;
					break;
				case "m2_id":
					mealIndex = 3;
					break;
				case "d_id":
					mealIndex = 4;
					break;
			}
			
			String mealName = "";
			switch (mealIndex)
			{
				case 0:
					mealName = "صبحانه";
					break;
				case 1:
					mealName = "میان وعده اول";
					break;
				case 2:
					mealName = "نهار";
					break;
				case 3:
					mealName = "میان وعده دوم";
					break;
				case 4:
					mealName = "شام";
					break;
			}
			
			TextViewCustom txtMealName = (TextViewCustom)dialogSelectFood.findViewById(R.id.txtMealName);
			txtMealName.setText(mealName);
			
			// The save listener gets the quantity field, the unit holder and the still-open
			// cursor, all of which it reads when tapped.
			btnAcceptAddFood.setOnClickListener(new HistoryFoodSaveClickListener(fragment, tilSelectQty, selectedUnit, cursorCalories, dialogSelectFood));
			btnCancelAddFood.setOnClickListener(new CancelClickListener(fragment, dialogSelectFood));
			// Accepted, cancelled or dismissed with back, the dialog closes the cursor as it goes.
			dialogSelectFood.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					cursorCalories.close();
				}
			});
			
			// The spinner's label view is private, so its font is set through reflection
			Field field;
			try
			{
				// getDeclaredField searches only the spinner's own runtime class. If that class
				// lacks the field, NoSuchFieldException is logged and the label keeps its default
				// font.
				field = spnUnit.getClass().getDeclaredField("mLabelView");
				field.setAccessible(true);
				TextView mFilterLabel = (TextView)field.get(spnUnit);
				// The typeface is loaded from the app assets on every dialog open; it is not
				// cached.
				mFilterLabel.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
				mFilterLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
				mFilterLabel.setGravity(Gravity.RIGHT);
			}
			catch (NoSuchFieldException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			
			// The dialog is shown only after all listeners and presets are in place, so its first
			// frame is already filled.
			dialogSelectFood.show();
		}
		else
		{
			// Exercise branch: the same dialog setup, with minutes instead of quantity and unit,
			// and no meal title.
			Dialog dialogEnterExercise = new Dialog(fragment.getActivity());
			dialogEnterExercise.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogEnterExercise.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogEnterExercise.setContentView(R.layout.dialog_select_add_exercise);
			dialogEnterExercise.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			TextInputLayoutCustom txtMinutes = (TextInputLayoutCustom)dialogEnterExercise.findViewById(R.id.tilSelectMinute);
			TextViewCustom txtExerciseName = (TextViewCustom)dialogEnterExercise.findViewById(R.id.txtExerciseName);
			TextViewCustom txtCalorieBurned = (TextViewCustom)dialogEnterExercise.findViewById(R.id.txtCalorieBurned);
			ImageView imgBtnFavorite = (ImageView)dialogEnterExercise.findViewById(R.id.imgBtnFavorite);
			Button btnCancelAddExercise = (Button)dialogEnterExercise.findViewById(R.id.btnCancelAddExercise);
			Button btnAcceptAddExercise = (Button)dialogEnterExercise.findViewById(R.id.btnAcceptAddExercise);
			
			Animation animation = AnimationUtils.loadAnimation(DietApplication.appContext, R.anim.favorite_scale);
			
			txtMinutes.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
			
			txtExerciseName.setText(calorieName);
			
			// This cursor is left unpositioned; the layout listener moves it to the first row
			// before reading it.
			Cursor cursorMetabolism = DietApplication.database.rawQuery("SELECT * FROM exercise_metabolism WHERE exercise_name=?", new String[] {calorieName});
			
			// The icon is sized from the label's height, which is zero until layout, so it is set
			// in a layout listener.
			txtExerciseName.getViewTreeObserver().addOnGlobalLayoutListener(new FavoriteLayoutListener(fragment, txtExerciseName, cursorMetabolism, imgBtnFavorite, animation));
			imgBtnFavorite.setOnClickListener(new ExerciseFavoriteClickListener(fragment, cursorMetabolism, imgBtnFavorite, animation, txtExerciseName));
			// The watcher gets the same cursor and writes the burned calories into
			// txtCalorieBurned as minutes are typed.
			txtMinutes.getEditText().addTextChangedListener(new ExerciseMetabolismWatcher(fragment, cursorMetabolism, txtCalorieBurned));
			
			// As in the food branch, a non-zero quantity is written into the minutes field and
			// fires the watcher.
			if (quantity != 0)
				txtMinutes.getEditText().setText(quantity + "");
			
			// The save listener reads the minutes field and the exercise cursor, and it holds the
			// dialog it belongs to.
			btnAcceptAddExercise.setOnClickListener(new DietSaveClickListener(fragment, txtMinutes, cursorMetabolism, dialogEnterExercise));
			btnCancelAddExercise.setOnClickListener(new CancelExerciseClickListener(fragment, dialogEnterExercise));
			// Accepted, cancelled or dismissed with back, the dialog closes the cursor as it goes.
			dialogEnterExercise.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					cursorMetabolism.close();
				}
			});
			
			dialogEnterExercise.show();
		}
	}
}
