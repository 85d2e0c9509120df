package com.velviza.ghashogh.fragment;

import android.view.View;

import com.rey.material.widget.TextView;

final class DayClickListener implements View.OnClickListener
{
	private CalendarFragment fragment;

	DayClickListener(final CalendarFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(final View v) {
		if (fragment.listener != null) {
			// The text is the 1-based day number, so dietDays is indexed at one less.
			// Non-numeric text throws.
			final int currentDay = Integer.parseInt((((TextView) v).getText())
					.toString());
			fragment.listener.onDaySelected(currentDay,
					(Integer) fragment.calendarState.dietDays.get(currentDay-1));

		}

	}
}
