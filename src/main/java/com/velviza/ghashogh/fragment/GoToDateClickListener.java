/*
 * Starts MainUserActivity with the report fragment's day as the "day_from_calendar" extra, then
 * finishes the hosting activity.
 */
package com.velviza.ghashogh.fragment;

import android.content.Intent;
import android.view.View;

import com.velviza.ghashogh.activity.MainUserActivity;

final class GoToDateClickListener implements View.OnClickListener
{
	private QuickReportFragment fragment;

	GoToDateClickListener(QuickReportFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		Intent toMainUserActivity = new Intent(fragment.getActivity(), MainUserActivity.class);

		// day is read at click time, so a day set earlier through setDay is the one sent.
		toMainUserActivity.putExtra("day_from_calendar", fragment.day);

		fragment.getActivity().startActivity(toMainUserActivity);

		fragment.getActivity().finish();
	}
}
