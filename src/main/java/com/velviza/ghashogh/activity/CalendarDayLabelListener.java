package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.fragment.DaySelectListener;
import com.velviza.ghashogh.helper.CalendarMonth;
import com.rey.material.widget.ImageView;

/**
 * Updates the header labels when a day cell is picked, then forwards the choice to the fragment.
 */
final class CalendarDayLabelListener implements DaySelectListener {

    private CalendarActivity activity;
    private TextViewCustom titleView;
    private TextViewCustom subtitleView;
    private ImageView dateIcon;

    CalendarDayLabelListener(CalendarActivity activity, TextViewCustom titleView, TextViewCustom subtitleView, ImageView dateIcon) {
        this.activity = activity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateIcon = dateIcon;
    }

    @Override
    public void onDaySelected(int day, int dietDay) {
        // The title joins the picked day number with the month name and year of the month at
        // currentPage.
        titleView.setText(day + " " + ((CalendarMonth) activity.days.get(activity.currentPage)).monthName + " " + ((CalendarMonth) activity.days.get(activity.currentPage)).year);
        // dietDay equal to selectedDay, one before it or one after it gets a relative-day word and
        // hides the date icon. Any other value shows the icon instead.
        if (dietDay == activity.selectedDay) {
            subtitleView.setText("امروز");
            subtitleView.setVisibility(View.VISIBLE);
            dateIcon.setVisibility(View.GONE);
        } else if (dietDay == (activity.selectedDay - 1)) {
            subtitleView.setText("دیروز");
            subtitleView.setVisibility(View.VISIBLE);
            dateIcon.setVisibility(View.GONE);
        } else if (dietDay == (activity.selectedDay + 1)) {
            subtitleView.setText("فردا");
            subtitleView.setVisibility(View.VISIBLE);
            dateIcon.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.GONE);
            dateIcon.setVisibility(View.VISIBLE);
        }

        // Runs after the labels change, whichever branch was taken.
        activity.fragment.setDay(dietDay);
    }
}
