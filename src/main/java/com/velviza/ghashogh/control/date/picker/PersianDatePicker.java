/*
 * Builds three NumberPickers in code, for day, month and year, with the year running from 1300 up
 * to the current Persian year, and starts them on today's PersianDate. Changes to the month or
 * year call updateDayRange through DatePickerValueListener, which limits the day wheel to the
 * month's length. The Esfand length, and the date returned by getSelectedDate, come from
 * toGregorian, which guesses a Gregorian date and then steps one day at a time until PersianDate
 * gives back the wanted Persian date.
 */
package com.velviza.ghashogh.control.date.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.PersianDate;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Three wheels (day, month, year) of the Persian calendar, from 1300 to this year, starting on
 * today. The choice is read as a Gregorian Calendar.
 */
public class PersianDatePicker extends LinearLayout {
    final NumberPicker dayPicker;
    final NumberPicker monthPicker;
    final NumberPicker yearPicker;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // In right-to-left order the first child added, the day wheel, ends up on the right.
        setLayoutDirection(LAYOUT_DIRECTION_RTL);

        PersianDate today = new PersianDate();
        // The day wheel allows 1 to 31 at first, and updateDayRange narrows it at the end of the
        // constructor.
        dayPicker = addPicker(context, 1, 31, today.getDay());
        monthPicker = addPicker(context, 1, 12, today.getMonth());
        monthPicker.setDisplayedValues(getResources().getStringArray(R.array.persian_months));
        // The year cannot go past the current year, so no future date can be picked.
        yearPicker = addPicker(context, 1300, today.getYear(), today.getYear());

        DatePickerValueListener listener = new DatePickerValueListener(this);
        monthPicker.setOnValueChangedListener(listener);
        yearPicker.setOnValueChangedListener(listener);
        // Needed so the starting month, such as a 30-day month or Esfand, does not allow day 31.
        updateDayRange();
    }

    private NumberPicker addPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(picker, params);
        return picker;
    }

    /**
     * The first six months have 31 days, the next five 30, and Esfand 29 or, in a leap year, 30.
     */
    final void updateDayRange() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int length;
        if (month < 12) {
            length = month <= 6 ? 31 : 30;
        } else {
            // For Esfand, the day before 1 Farvardin of the next year is the last day of this
            // Esfand, and its day number, 29 or 30, is the month's length.
            Calendar lastDay = toGregorian(year + 1, 1, 1);
            lastDay.add(Calendar.DAY_OF_MONTH, -1);
            length = new PersianDate(lastDay).getDay();
        }
        // If the chosen day is above the new maximum, NumberPicker moves the value down to that
        // maximum.
        dayPicker.setMaxValue(length);
    }

    /**
     * Returns the selected date at 12:00 local time, as set up by toGregorian.
     */
    public final Calendar getSelectedDate() {
        return toGregorian(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    /**
     * Starts near Nowruz of year + 621 and steps a day at a time until PersianDate gives the date.
     */
    private static Calendar toGregorian(int year, int month, int day) {
        // The first guess is 20 March of the matching Gregorian year, moved forward by the day of
        // the year.
        Calendar calendar = new GregorianCalendar(year + 621, Calendar.MARCH, 20, 12, 0);
        calendar.add(Calendar.DAY_OF_MONTH, dayOfYear(month, day) - 1);
        // Encoded as year * 1000 + day of year, so one int comparison orders dates. For example
        // 1402/7/1 gives 1402187.
        int target = year * 1000 + dayOfYear(month, day);
        // At most ten one-day steps are made, and if no match is found by then the last date tried
        // is returned.
        for (int i = 0; i < 10; i++) {
            PersianDate date = new PersianDate(calendar);
            int found = date.getYear() * 1000 + dayOfYear(date.getMonth(), date.getDay());
            if (found == target) break;
            calendar.add(Calendar.DAY_OF_MONTH, found < target ? 1 : -1);
        }
        return calendar;
    }

    private static int dayOfYear(int month, int day) {
        // For example, month 6 day 31 gives 186 and month 7 day 1 gives 187.
        return month <= 6 ? (month - 1) * 31 + day : 186 + (month - 7) * 30 + day;
    }
}
