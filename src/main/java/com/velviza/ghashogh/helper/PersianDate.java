/*
 * Converts a Gregorian Calendar date to the Persian calendar's year, month and day, plus month
 * name, month length and weekday name, all computed once in the constructor. The conversion works
 * from the Gregorian day of the year. Days up to a threshold near 20 March belong to months 10 to
 * 12 of the previous Persian year. Later days are counted from the threshold, through six 31-day
 * months and then 30-day months. Leap handling uses the Gregorian year mod 4 plus a 1996 cut-over,
 * and the results are read through getters and the two format methods.
 */
package com.velviza.ghashogh.helper;

import java.util.Calendar;
import java.util.Locale;

public final class PersianDate {
    
    /**
     * Raw Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday.
     */
    private int weekdayIndex;
    private int month;
    private String monthName;
    private int monthLength;
    private int day;
    private int year;
    private String weekdayName;
    
    /**
     * Uses the current time in the device's default time zone.
     */
    public PersianDate() {
        this.weekdayName = "";
        this.monthName = "";
        Calendar gCal = Calendar.getInstance();
        gCal.setTimeInMillis(System.currentTimeMillis());
        this.convertFromGregorian(gCal);
    }
    
    public PersianDate(long msTime) {
        this.weekdayName = "";
        this.monthName = "";
        Calendar gCal = Calendar.getInstance();
        gCal.setTimeInMillis(msTime);
        this.convertFromGregorian(gCal);
    }
    
    public PersianDate(Calendar gCal) {
        this.weekdayName = "";
        this.monthName = "";
        this.convertFromGregorian(gCal);
    }
    
    private void convertFromGregorian(Calendar gCal) {
        String weekName = "";
        int gy = gCal.get(Calendar.YEAR);
        int gm = gCal.get(Calendar.MONTH) + 1;
        int gd = gCal.get(Calendar.DAY_OF_MONTH);
        this.weekdayIndex = gCal.get(Calendar.DAY_OF_WEEK);
        final int hour = gCal.get(Calendar.HOUR);
        final int minute = gCal.get(Calendar.MINUTE);
        final int second = gCal.get(Calendar.SECOND);
        // Days before each Gregorian month in a common year, for example 59 = 31 + 28 before
        // March. The next array is the same for a leap year.
        final int[] g_d_m = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
        final int[] g_d_m_leap = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335 };
        // Leap years are detected only by divisibility by 4, which matches the Gregorian rule for
        // 1901 to 2099.
        final int gy_mod = gy % 4;
        if (gy_mod != 0) {
            this.day = g_d_m[gm - 1] + gd;
            // Day 79 is 20 March in a common year (31 + 28 + 20). Days up to it are still in the
            // previous Persian year. For example, 1 January 2023 is day 1, plus 10 gives 11, which
            // is month 10, day 11 of year 1401.
            if (this.day <= 79) {
                int till79 = 10;
                // After 1996, a year just after a Gregorian leap year shifts this part of the year
                // by one extra day.
                if (gy > 1996 && gy_mod == 1) {
                    till79 = 11;
                }
                this.day += till79;
                // An exact multiple of 30 is the last day of the previous month. For example, 60
                // gives month 11, day 30.
                if (this.day % 30 != 0) {
                    this.month = this.day / 30 + 10;
                    this.day %= 30;
                }
                else {
                    this.month = this.day / 30 + 10 - 1;
                    this.day = 30;
                }
                // Dates before the Persian new year subtract 622; dates after it subtract 621.
                gy -= 622;
            }
            else {
                // Day now counts from the Persian new year, with 1 as the first day of month 1.
                // For example, 21 March 2023 is day 80, which becomes 1, giving month 1, day 1 of
                // year 1402.
                this.day -= 79;
                // The first 186 days are six 31-day months.
                if (this.day <= 186) {
                    // A multiple of 31 ends a month. For example, 62 gives month 2, day 31.
                    if (this.day % 31 == 0) {
                        this.month = this.day / 31;
                        this.day = 31;
                    }
                    else {
                        this.month = this.day / 31 + 1;
                        this.day %= 31;
                    }
                }
                else {
                    // The remaining months have 30 days. For example, 1 October 2023 is day 274,
                    // which becomes 195, then 9, giving month 7, day 9.
                    this.day -= 186;
                    if (this.day % 30 != 0) {
                        this.month = this.day / 30 + 6 + 1;
                        this.day %= 30;
                    }
                    else {
                        this.month = this.day / 30 + 6;
                        this.day = 30;
                    }
                }
                gy -= 621;
            }
        }
        else {
            this.day = g_d_m_leap[gm - 1] + gd;
            // The leap-year threshold is 79 (19 March, with 29 February counted) from 1996 on, and
            // 80 before.
            int leapThreshold = 79;
            if (gy < 1996) {
                leapThreshold = 80;
            }
            if (this.day <= leapThreshold) {
                // Unlike common years, leap years always add 10 here.
                this.day += 10;
                if (this.day % 30 != 0) {
                    this.month = this.day / 30 + 10;
                    this.day %= 30;
                }
                else {
                    this.month = this.day / 30 + 10 - 1;
                    this.day = 30;
                }
                gy -= 622;
            }
            else {
                this.day -= leapThreshold;
                if (this.day <= 186) {
                    if (this.day % 31 == 0) {
                        this.month = this.day / 31;
                        this.day = 31;
                    }
                    else {
                        this.month = this.day / 31 + 1;
                        this.day %= 31;
                    }
                }
                else {
                    this.day -= 186;
                    if (this.day % 30 != 0) {
                        this.month = this.day / 30 + 6 + 1;
                        this.day %= 30;
                    }
                    else {
                        this.month = this.day / 30 + 6;
                        this.day = 30;
                    }
                }
                gy -= 621;
            }
        }

        // gy now holds the Persian year.
        this.year = gy;
        switch (this.month) {
            case 1: {
                this.monthName = "فروردین";
                this.monthLength = 31;
                break;
            }
            case 2: {
                this.monthName = "اردیبهشت";
                this.monthLength = 31;
                break;
            }
            case 3: {
                this.monthName = "خرداد";
                this.monthLength = 31;
                break;
            }
            case 4: {
                this.monthName = "تیر";
                this.monthLength = 31;
                break;
            }
            case 5: {
                this.monthName = "مرداد";
                this.monthLength = 31;
                break;
            }
            case 6: {
                this.monthName = "شهریور";
                this.monthLength = 31;
                break;
            }
            case 7: {
                this.monthName = "مهر";
                this.monthLength = 30;
                break;
            }
            case 8: {
                this.monthName = "آبان";
                this.monthLength = 30;
                break;
            }
            case 9: {
                this.monthName = "آذر";
                this.monthLength = 30;
                break;
            }
            case 10: {
                this.monthName = "دی";
                this.monthLength = 30;
                break;
            }
            case 11: {
                this.monthName = "بهمن";
                this.monthLength = 30;
                break;
            }
            case 12: {
                this.monthName = "اسفند";
                // Month 12 comes only from the early-year branch, so gy + 622 gives back the
                // Gregorian year. After 1996, Persian years with remainder 3 mod 4 get 30 days.
                // For example, 2025 gives 1403, and 1403 % 4 = 3, so the month has 30 days.
                this.monthLength = (gy + 622 > 1996 ? gy % 4 == 3 : gy % 4 == 2) ? 30 : 29;
                break;
            }
        }
        // Maps Calendar.DAY_OF_WEEK, from 1 (Sunday) to 7 (Saturday), to a weekday name.
        switch (this.weekdayIndex) {
            case 1: {
                weekName = "یکشنبه";
                break;
            }
            case 2: {
                weekName = "دوشنبه";
                break;
            }
            case 3: {
                weekName = "سه شنبه";
                break;
            }
            case 4: {
                weekName = "چهارشنبه";
                break;
            }
            case 5: {
                weekName = "پنج شنبه";
                break;
            }
            case 6: {
                weekName = "جمعه";
                break;
            }
            case 7: {
                weekName = "شنبه";
                break;
            }
        }
        this.weekdayName = weekName;
    }
    
    /**
     * Gives year/month/day with month and day padded to two digits, for example "1402/01/09". The
     * fixed locale keeps the digits from following the device locale.
     */
    public final String formatDate() {
        Locale locale = new Locale("en_US");
        return String.valueOf(this.year) + "/" + String.format(locale, "%02d", this.month) + "/" + String.format(locale, "%02d", this.day);
    }
    
    /**
     * Joins weekday name, two-digit day, month name and year, separated by spaces.
     */
    public final String formatLongDate() {
        Locale locale = new Locale("en_US");
        return this.weekdayName + " " + String.format(locale, "%02d", this.day) + " " + this.monthName + " " + String.valueOf(this.year);
    }
    
    /**
     * Returns the Calendar numbering, where Sunday is 1, not a Persian week position.
     */
    public final int getWeekdayIndex() {
        return this.weekdayIndex;
    }

    /**
     * Returns 29 or 30 for month 12 depending on leap year, 31 for months 1 to 6 and 30 for months
     * 7 to 11.
     */
    public final int getMonthLength() {
        return this.monthLength;
    }

    public final int getDay() {
        return this.day;
    }
    
    public final int getMonth() {
        return this.month;
    }
    
    public final int getYear() {
        return this.year;
    }
}
