/*
 * Callback for a store consume request. When the store answers, it calls completion.onComplete
 * only if the helper still has its billingHelper, the result succeeded, and a completion was
 * given.
 */
package com.velviza.ghashogh.helper;

import com.velviza.ghashogh.billing.ConnectionResult;
import com.velviza.ghashogh.billing.OnConsumeFinishedListener;
import com.velviza.ghashogh.billing.Purchase;

/**
 * Runs the completion once the store has consumed an owned purchase.
 */
final class ConsumeFinishedListener implements OnConsumeFinishedListener {
    private CalorieGoalHelper helper;
    /**
     * May be null; a successful consume then leads to no further action.
     */
    private Completion completion;

    ConsumeFinishedListener(CalorieGoalHelper helper, Completion completion) {
        this.helper = helper;
        this.completion = completion;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, ConnectionResult result) {
        // The helper may have been disposed by the time the store answers.
        if (helper.billingHelper == null)
            return;

        if (result.isSuccess() && completion != null) {
            completion.onComplete();
        }
    }
}
