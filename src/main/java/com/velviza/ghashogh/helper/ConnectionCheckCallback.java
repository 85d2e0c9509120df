/*
 * Continues a purchase flow once the billing connection check reports back. On failure it shows an
 * error dialog. On success it either queries the inventory before purchasing or purchases at once,
 * using the arguments held by its UpdateCheckRunnable.
 */
package com.velviza.ghashogh.helper;

import com.velviza.ghashogh.billing.ConnectionCheckListener;
import com.velviza.ghashogh.billing.ConnectionResult;

final class ConnectionCheckCallback implements ConnectionCheckListener {
    /**
     * Package-visible so that UpdateRetryAction can reach the same flow arguments through it.
     */
    final UpdateCheckRunnable parent;

    ConnectionCheckCallback(UpdateCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onConnectionChecked(
            ConnectionResult result) {

        if (!result.isSuccess()) {
            CalorieGoalHelper.showErrorDialog(parent.activity, null, "مشکل در اتصال به ایران اپس، " +
                    "لطفا لحظاتی دیگر مجددا تلاش کنید!", null, null);
            return;
        }

        // If the billing helper has been cleared in the meantime, the flow ends without any
        // message.
        if (parent.owner.billingHelper == null) return;

        // With retry set, queryInventory runs first and UpdateRetryAction calls launchPurchase
        // afterwards.
        if (parent.retry) {
            CalorieGoalHelper.queryInventory(parent.owner, parent.url, new UpdateRetryAction(this), parent.callback, parent.activity, parent.retry, parent.target);
        } else {
            CalorieGoalHelper.launchPurchase(parent.owner, parent.activity, parent.url, parent.callback, parent.retry, parent.target);
        }
    }
}
