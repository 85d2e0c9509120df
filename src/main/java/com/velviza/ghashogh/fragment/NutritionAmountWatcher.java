/*
 * Recomputes a food's total calories and its protein, carbohydrate, fiber and fat amounts whenever
 * the amount field changes. Each value is the entry scaled by the selected unit. Unit position 0
 * divides by 100, and every position multiplies by that position's entry in factors. The nutrient
 * values come from the cursor's current row. A nutrient whose column is null has its row hidden,
 * and the others are shown. Empty or non-positive input sets every shown value to 0, while the
 * rows keep the same visibility rules.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.Spinner;

import java.text.DecimalFormat;
import java.util.ArrayList;

final class NutritionAmountWatcher implements TextWatcher
{
	/**
	 * The cursor must be positioned on the food's row before the text changes, because it is read
	 * here without being moved.
	 */
	private Cursor cursor;
	private TextViewCustom totalView;
	/**
	 * One formatter is shared by the total and every nutrient, so all of them use the same
	 * rounding.
	 */
	private DecimalFormat format;
	private Spinner unitSpinner;
	/**
	 * This plays the role for the total that each nutrient column plays for its own value.
	 */
	private int calories;
	/**
	 * The list is indexed by the spinner's selected position, so it needs one value per spinner
	 * item or get throws.
	 */
	private ArrayList<Float> factors;
	private LinearLayout proteinRow;
	private TextViewCustom proteinView;
	private LinearLayout carbohydrateRow;
	private TextViewCustom carbohydrateView;
	private LinearLayout fiberRow;
	private TextViewCustom fiberView;
	private LinearLayout fatRow;
	private TextViewCustom fatView;

	NutritionAmountWatcher(FoodCategoryFragment parent, TextViewCustom totalView, DecimalFormat format, Spinner unitSpinner, int calories, ArrayList<Float> factors, Cursor cursor, LinearLayout proteinRow, TextViewCustom proteinView, LinearLayout carbohydrateRow, TextViewCustom carbohydrateView, LinearLayout fiberRow, TextViewCustom fiberView, LinearLayout fatRow, TextViewCustom fatView)
	{
		this.totalView = totalView;
		this.format = format;
		this.unitSpinner = unitSpinner;
		this.calories = calories;
		this.factors = factors;
		this.cursor = cursor;
		this.proteinRow = proteinRow;
		this.proteinView = proteinView;
		this.carbohydrateRow = carbohydrateRow;
		this.carbohydrateView = carbohydrateView;
		this.fiberRow = fiberRow;
		this.fiberView = fiberView;
		this.fatRow = fatRow;
		this.fatView = fatView;
	}

	@Override
	public void beforeTextChanged(CharSequence ignoredCharSequence, int ignoredInt1, int ignoredInt2, int ignoredInt3)
	{
	}

	@Override
	public void onTextChanged(CharSequence ignoredCharSequence, int ignoredInt1, int ignoredInt2, int ignoredInt3)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// Text that is not a number makes parseFloat throw. Zero and negative amounts take the
		// else branch.
		if (editable.length() > 0 && Float.parseFloat(editable.toString()) > 0)
		{
			// Unit 0 is per 100, so the entry is divided by 100; e.g. 150 at unit 0 with calories 52
			// and factor 1 gives 150 / 100 * 52 * 1 = 78.
			totalView.setText(format.format(Float.parseFloat(editable.toString()) / (unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1) * calories * factors.get(unitSpinner.getSelectedItemPosition())));

			//protein content
			if (!cursor.isNull(cursor.getColumnIndex("protein")))
			{
				proteinRow.setVisibility(View.VISIBLE);
				// Each nutrient uses the same scaling as the total, with the column value in place
				// of calories.
				proteinView.setText(format.format(Float.parseFloat(editable.toString()) / (unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1) * cursor.getFloat(cursor.getColumnIndex("protein")) * factors.get(unitSpinner.getSelectedItemPosition())));
			}
			else
			{
				proteinRow.setVisibility(View.GONE);
			}
			//protein content

			//carbohydrate content
			if (!cursor.isNull(cursor.getColumnIndex("carbohydrate")))
			{
				carbohydrateRow.setVisibility(View.VISIBLE);
				// For example, an entry of 2 at a non-zero unit with factor 150 and carbohydrate
				// 0.14 gives 2 × 0.14 × 150 = 42.
				carbohydrateView.setText(format.format(Float.parseFloat(editable.toString()) / (unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1) * cursor.getFloat(cursor.getColumnIndex("carbohydrate")) * factors.get(unitSpinner.getSelectedItemPosition())));
			}
			else
			{
				carbohydrateRow.setVisibility(View.GONE);
			}
			//carbohydrate content

			//fiber content
			if (!cursor.isNull(cursor.getColumnIndex("fiber")))
			{
				fiberRow.setVisibility(View.VISIBLE);
				fiberView.setText(format.format(Float.parseFloat(editable.toString()) / (unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1) * cursor.getFloat(cursor.getColumnIndex("fiber")) * factors.get(unitSpinner.getSelectedItemPosition())));
			}
			else
			{
				fiberRow.setVisibility(View.GONE);
			}
			//fiber content

			//fat content
			if (!cursor.isNull(cursor.getColumnIndex("fat")))
			{
				fatRow.setVisibility(View.VISIBLE);
				fatView.setText(format.format(Float.parseFloat(editable.toString()) / (unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1) * cursor.getFloat(cursor.getColumnIndex("fat")) * factors.get(unitSpinner.getSelectedItemPosition())));
			}
			else
			{
				fatRow.setVisibility(View.GONE);
			}
			//fat content
		}
		else
		{
			// The nutrient rows still follow the null checks here, so the layout matches the
			// non-empty case and only the numbers change.
			totalView.setText("0");

			//protein content
			if (!cursor.isNull(cursor.getColumnIndex("protein")))
			{
				proteinRow.setVisibility(View.VISIBLE);
				proteinView.setText("0");
			}
			else
			{
				proteinRow.setVisibility(View.GONE);
			}
			//protein content

			//carbohydrate content
			if (!cursor.isNull(cursor.getColumnIndex("carbohydrate")))
			{
				carbohydrateRow.setVisibility(View.VISIBLE);
				carbohydrateView.setText("0");
			}
			else
			{
				carbohydrateRow.setVisibility(View.GONE);
			}
			//carbohydrate content

			//fiber content
			if (!cursor.isNull(cursor.getColumnIndex("fiber")))
			{
				fiberRow.setVisibility(View.VISIBLE);
				fiberView.setText("0");
			}
			else
			{
				fiberRow.setVisibility(View.GONE);
			}
			//fiber content

			//fat content
			if (!cursor.isNull(cursor.getColumnIndex("fat")))
			{
				fatRow.setVisibility(View.VISIBLE);
				fatView.setText("0");
			}
			else
			{
				fatRow.setVisibility(View.GONE);
			}
			//fat content
		}
	}
}
