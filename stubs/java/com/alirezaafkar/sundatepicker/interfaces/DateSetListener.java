/*
 * Stand-in for com.alirezaafkar.sundatepicker.interfaces.DateSetListener of the library
 * com.alirezaafkar:sundatepicker 2.0.x (not served by any registry): receives the date chosen in DatePicker.
 */
package com.alirezaafkar.sundatepicker.interfaces;

import java.util.Calendar;

public interface DateSetListener {
    /**
     * @param id       the id given to DatePicker.Builder.id
     * @param calendar the chosen date as a Gregorian calendar
     * @param day      Persian day of month (1..31)
     * @param month    Persian month (1..12)
     * @param year     Persian year
     */
    void onDateSet(int id, Calendar calendar, int day, int month, int year);
}
