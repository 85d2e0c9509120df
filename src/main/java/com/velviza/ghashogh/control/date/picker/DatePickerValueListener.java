/*
 * Makes the picker recompute the day wheel's maximum whenever the month or year wheel changes.
 */
package com.velviza.ghashogh.control.date.picker;

import android.widget.NumberPicker;

/**
 * Fits the day wheel to the month (and, for Esfand, the year) just chosen.
 */
final class DatePickerValueListener implements NumberPicker.OnValueChangeListener {
    private PersianDatePicker picker;

    DatePickerValueListener(PersianDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        // Both the old and new values are ignored, because updateDayRange reads the current wheel
        // values itself.
        picker.updateDayRange();
    }
}
