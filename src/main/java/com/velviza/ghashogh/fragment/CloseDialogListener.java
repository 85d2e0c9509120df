/*
 * Dismisses the dialog passed at construction each time the attached view is clicked, with no
 * other effect.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener
{
	private Dialog dialog;

	CloseDialogListener(final FoodCategoryFragment parent, Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
