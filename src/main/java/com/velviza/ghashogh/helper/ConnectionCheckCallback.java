package com.velviza.ghashogh.helper;

import com.velviza.ghashogh.billing.ConnectionCheckListener;
import com.velviza.ghashogh.billing.ConnectionResult;

/**
 * Continues the update flow once the connection result arrives.
 */
final class ConnectionCheckCallback implements ConnectionCheckListener {
    final UpdateCheckRunnable parent;

    ConnectionCheckCallback(UpdateCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onConnectionChecked(
            ConnectionResult result) {

        if (!result.isConnected()) {
            CalorieGoalHelper.showErrorDialog(parent.activity, null, "مشکل در اتصال به ایران اپس، " +
                    "لطفا لحظاتی دیگر مجددا تلاش کنید!", null, null);
            return;
        }

        // billingHelper may be null by the time this reply arrives; in that case nothing more
        // happens.
        if (parent.owner.billingHelper == null) return;

        // With retry set, retryUpdate runs first and UpdateRetryAction calls startUpdate
        // afterwards.
        if (parent.retry) {
            parent.owner.retryUpdate(parent.url, new UpdateRetryAction(this), parent.callback, parent.activity, parent.retry, parent.target);
        } else {
            parent.owner.startUpdate(parent.activity, parent.url, parent.callback, parent.retry, parent.target);
        }
    }
}
