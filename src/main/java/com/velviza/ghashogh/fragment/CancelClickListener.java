/*
 * Dismisses the given dialog when the attached view is clicked; the fragment argument is not
 * stored.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	private Dialog dialog;
	
	CancelClickListener(FoodHistoryFragment fragment, Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
