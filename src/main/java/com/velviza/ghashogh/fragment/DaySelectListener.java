package com.velviza.ghashogh.fragment;

public interface DaySelectListener
{
	/**
	 * day is the 1-based day number; breakfastId is that day's breakfasts entry.
	 */
	public void onDaySelected(int day, int breakfastId);
}
