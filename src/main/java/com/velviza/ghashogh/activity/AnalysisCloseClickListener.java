/*
 * Closes the analysis screen when the view this listener is attached to is clicked, by finishing
 * the activity it was given.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class AnalysisCloseClickListener implements View.OnClickListener {

    private AnalysisUserActivity activity;

    AnalysisCloseClickListener(AnalysisUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
