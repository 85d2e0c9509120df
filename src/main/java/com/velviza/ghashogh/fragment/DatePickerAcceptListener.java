/*
 * Handles the date dialog's accept button: reads the picker's Calendar, stores its epoch
 * milliseconds as the birth time, shows it in the age field in PersianDate's long format, then
 * dismisses the dialog.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

import com.velviza.ghashogh.control.date.picker.PersianDatePicker;
import java.util.Calendar;
import com.velviza.ghashogh.helper.PersianDate;

final class DatePickerAcceptListener implements View.OnClickListener
{
	private PersianDatePicker pdpAge;
	private Dialog dialog;

	DatePickerAcceptListener(ProfileDetailsFragment fragment, PersianDatePicker pdpAge, Dialog dialog)
	{
		this.pdpAge = pdpAge;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		Calendar selectedDate = pdpAge.getSelectedDate();

		// Written through static fields, so the target is whatever ageLayout the most recently
		// created ProfileDetailsFragment view assigned.
		ProfileDetailsFragment.birthTimeMillis = selectedDate.getTimeInMillis();

		PersianDate persianDate = new PersianDate(selectedDate);

		ProfileDetailsFragment.ageLayout.getEditText().setText(persianDate.formatLongDate());

		dialog.dismiss();
	}
}
