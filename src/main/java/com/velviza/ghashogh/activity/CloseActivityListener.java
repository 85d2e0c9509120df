/*
 * Keeps the editor activity and finishes it on tap. The tapped view is ignored, and the final
 * method cannot be changed by a subclass.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

/**
 * Closes the recipe editor without saving when its back button is tapped.
 */
final class CloseActivityListener implements View.OnClickListener {

    private AddCookingActivity addCookingActivity;

    CloseActivityListener(AddCookingActivity activity) {
        addCookingActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        addCookingActivity.finish();
    }
}
