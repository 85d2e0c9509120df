/*
 * Click listener that dismisses the one dialog given to its constructor. The fragment argument is
 * not kept.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener
{

	private Dialog dialog;

	DismissDialogClickListener(AddIngredientFragment fragment, Dialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
