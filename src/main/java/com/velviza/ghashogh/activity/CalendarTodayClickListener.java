/*
 * Handles the go-to-today click in the calendar. If the pager already shows today's month, it
 * restores the header and the fragment in place. Otherwise it only moves the pager to
 * todayPosition.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.CalendarMonth;
import com.rey.material.widget.ImageView;

final class CalendarTodayClickListener implements View.OnClickListener {

    private CalendarActivity activity;
    private ViewPager pager;
    private TextViewCustom titleView;
    private TextViewCustom todayLabel;
    private ImageView resetButton;

    CalendarTodayClickListener(CalendarActivity activity, ViewPager pager, TextViewCustom titleView, TextViewCustom todayLabel, ImageView resetButton) {
        this.activity = activity;
        this.pager = pager;
        this.titleView = titleView;
        this.todayLabel = todayLabel;
        this.resetButton = resetButton;
    }

    @Override
    public void onClick(View v) {
        // This branch applies the same title, today label, reset button and fragment update as the
        // today branch of CalendarPageSelectedListener. It does so directly, because here the page
        // does not change.
        if (activity.currentPage == activity.todayPosition) {
            titleView.setText(((CalendarMonth) activity.days.get(activity.todayPosition)).selectedDayOfMonth + " " + ((CalendarMonth) activity.days.get(activity.todayPosition)).monthName + " " + ((CalendarMonth) activity.days.get(activity.todayPosition)).year);
            todayLabel.setText("امروز");
            todayLabel.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.GONE);
            activity.fragment.setDay(activity.selectedDay);
        } else {
            // Only the pager moves here. The title, label and fragment are not touched by this
            // listener.
            pager.setCurrentItem(activity.todayPosition);
        }
    }
}
