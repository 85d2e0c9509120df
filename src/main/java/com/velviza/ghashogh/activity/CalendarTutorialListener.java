/*
 * Tutorial overlay handler that runs the base cancel behaviour and then stores learn_calendar as
 * true in the app's shared preferences.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.control.overlay.OverlayCancelHelper;
import com.velviza.ghashogh.control.overlay.Showcase;
import com.velviza.ghashogh.helper.DietApplication;

final class CalendarTutorialListener extends OverlayCancelHelper {

    CalendarTutorialListener(CalendarActivity activity) {
    }

    @Override
    public void enableCancel(Showcase showcase) {
        super.enableCancel(showcase);
        // apply commits the preference change asynchronously, without blocking the click.
        DietApplication.prefs.edit().putBoolean("learn_calendar", true).apply();
    }
}
