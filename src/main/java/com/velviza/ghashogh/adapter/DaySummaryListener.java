package com.velviza.ghashogh.adapter;

/**
 * Receives the day summary together with its two column arrays.
 */
public interface DaySummaryListener {
    /**
     * water gives the day's water count.
     */
    void onSummaryChanged(String goal, String eaten, String remaining,
                          String burned, int[] doneCalories, int[] plannedCalories, int water);
}
