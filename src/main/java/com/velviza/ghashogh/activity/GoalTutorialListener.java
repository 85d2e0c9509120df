/*
 * Overlay cancel hook whose constructor ignores the activity. enableCancel runs the base behaviour
 * first and then stores the flag.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.control.overlay.OverlayCancelHelper;
import com.velviza.ghashogh.control.overlay.Showcase;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Ends the goal tutorial of the main screen; once learn_main_activity is set it is not shown again.
 */
final class GoalTutorialListener extends OverlayCancelHelper {

    GoalTutorialListener(MainUserActivity activity) {
    }

    @Override
    public void enableCancel(Showcase showcase) {
        super.enableCancel(showcase);
        // apply updates the in-memory preferences at once and writes them to disk later.
        DietApplication.prefs.edit().putBoolean("learn_main_activity", true).apply();
    }
}
