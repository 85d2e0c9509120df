/*
 * Plain data holder for one month of the calendar. Every field is public and filled in by its
 * users; this constructor only creates the two lists.
 */
package com.velviza.ghashogh.helper;

import java.util.ArrayList;

/**
 * One month page of the calendar. Both lists start empty, not null.
 */
public final class CalendarMonth {
    public String monthName;
    public boolean hasSelectedDay;
    public int firstDayColumn;
    public int monthLength;
    public int year;
    public ArrayList dietDays;
    public ArrayList paddedDays;
    public int selectedDayOfMonth;

    public CalendarMonth() {
        dietDays = new ArrayList();
        paddedDays = new ArrayList();
    }

}
