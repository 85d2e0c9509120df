/*
 * Opens the dialog for defining a new ingredient. Each click builds a fresh untitled dialog with a
 * transparent background and full width, and sets the calorie field to a numeric input type. The
 * add-unit button gets an AddUnitClickListener holding the unit-count text and the unit container.
 * The accept button gets a SaveFoodClickListener holding the name field, the calorie field, that
 * same container and the dialog. Cancel dismisses through DismissDialogClickListener. The add-unit
 * and save listeners share the one container instance.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.rey.material.widget.RelativeLayout;

final class OpenAddIngredientClickListener implements View.OnClickListener
{

	private AddIngredientFragment fragment;

	OpenAddIngredientClickListener(AddIngredientFragment fragment)
	{
		super();
		this.fragment=fragment;
	}

	@Override
	public final void onClick(View view)
	{

		// requestFeature must run before setContentView, which the platform enforces. The layout
		// size is set once the content is in place.
		Dialog dialog = new Dialog(fragment.getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_add_ingredient);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

		TextInputLayoutCustom foodNameInput = (TextInputLayoutCustom)dialog.findViewById(R.id.tilNameFood);
		TextInputLayoutCustom calorieInput = (TextInputLayoutCustom)dialog.findViewById(R.id.tilCalorieIn100G);
		LinearLayout itemContainer = (LinearLayout)dialog.findViewById(R.id.linlayAddUnit);
		RelativeLayout btnAddItem = (RelativeLayout)dialog.findViewById(R.id.rellayBtnAddUnit);
		TextViewCustom txtNumberOfUnit = (TextViewCustom)dialog.findViewById(R.id.txtNumberOfUnit);
		Button btnAcceptAddIngredient = (Button)dialog.findViewById(R.id.btnAcceptAddIngredient);
		Button btnCancelAddIngredient = (Button)dialog.findViewById(R.id.btnCancelAddIngredient);

		calorieInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

		btnAddItem.setOnClickListener(new AddUnitClickListener(fragment,txtNumberOfUnit,itemContainer));
		btnAcceptAddIngredient.setOnClickListener(new SaveFoodClickListener(fragment,foodNameInput,calorieInput,itemContainer,dialog));
		btnCancelAddIngredient.setOnClickListener(new DismissDialogClickListener(fragment,dialog));
		dialog.show();

	}

}
