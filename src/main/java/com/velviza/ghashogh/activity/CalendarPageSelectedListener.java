/*
 * Keeps the calendar header in step with the month pager. On each page selection it records the
 * page in the activity and updates the title. It hides the previous and next arrows at the ends
 * and shows them elsewhere. Then it either shows today's day on the fragment or asks the fragment
 * to prompt for a day. It shares currentPage, days, pageCount, todayPosition and selectedDay with
 * the other calendar listeners.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.CalendarMonth;
import com.rey.material.widget.ImageView;

final class CalendarPageSelectedListener implements ViewPager.OnPageChangeListener {

    private CalendarActivity activity;
    private TextViewCustom titleView;
    private TextViewCustom todayLabel;
    private ImageView resetButton;
    private ImageView previousButton, nextButton;

    CalendarPageSelectedListener(CalendarActivity activity, TextViewCustom titleView, ImageView previousButton, ImageView nextButton, TextViewCustom todayLabel, ImageView resetButton) {
        this.activity = activity;
        this.titleView = titleView;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.todayLabel = todayLabel;
        this.resetButton = resetButton;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The previous and next click listeners step from currentPage, so it has to follow every
        // page change, including swipes.
        activity.currentPage = position;
        // This title is always overwritten by one of the two branches below.
        titleView.setText(((CalendarMonth) activity.days.get(position)).selectedDayOfMonth + " " + ((CalendarMonth) activity.days.get(position)).monthName + " " + ((CalendarMonth) activity.days.get(position)).year);
        if (position == 0)
            previousButton.setVisibility(View.GONE);
        else previousButton.setVisibility(View.VISIBLE);
        // Example: with pageCount 12, position 11 hides the next arrow and position 0 hides the
        // previous one.
        if (position + 1 == activity.pageCount)
            nextButton.setVisibility(View.GONE);
        else nextButton.setVisibility(View.VISIBLE);
        // On today's month the day number stays in the title, the today label shows and the
        // fragment is given selectedDay. On any other month the title drops the day, the reset
        // button appears and the fragment prompts for a day choice.
        if (position == activity.todayPosition) {
            titleView.setText(((CalendarMonth) activity.days.get(position)).selectedDayOfMonth + " " + ((CalendarMonth) activity.days.get(position)).monthName + " " + ((CalendarMonth) activity.days.get(position)).year);
            todayLabel.setText("امروز");
            todayLabel.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.GONE);
            activity.fragment.setDay(activity.selectedDay);
        } else {
            titleView.setText(((CalendarMonth) activity.days.get(position)).monthName + " " + ((CalendarMonth) activity.days.get(position)).year);
            todayLabel.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
            activity.fragment.showSelectDayPrompt();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
