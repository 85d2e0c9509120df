/*
 * Opens a cancelable, untitled dialog holding a date picker when the age field is tapped. Its
 * accept button gets a DatePickerAcceptListener built with the picker and the dialog, so the
 * chosen date is written back into ProfileDetailsFragment's static fields and the dialog closes.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.date.picker.PersianDatePicker;
import com.velviza.ghashogh.control.widget.Button;

final class AgeClickListener implements View.OnClickListener
{
	private ProfileDetailsFragment fragment;

	AgeClickListener(ProfileDetailsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		Dialog dialog = new Dialog(fragment.getActivity());
		// The no-title feature is requested before setContentView, because a window's features
		// must be set before its content is added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_date_picker);
		dialog.setCancelable(true);

		PersianDatePicker pdpAge = (PersianDatePicker)dialog.findViewById(R.id.pdpAge);

		Button btnAccept = (Button)dialog.findViewById(R.id.btnAccept);

		btnAccept.setOnClickListener(new DatePickerAcceptListener(fragment, pdpAge, dialog));

		dialog.show();
	}
}
