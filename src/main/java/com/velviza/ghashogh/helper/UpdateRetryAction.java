/*
 * Completion passed to queryInventory when retry is set, so that the purchase launches only after
 * the inventory query has finished.
 */
package com.velviza.ghashogh.helper;

/**
 * Calls launchPurchase with the arguments of the original UpdateCheckRunnable.
 */
final class UpdateRetryAction implements Completion {
    /**
     * The flow's arguments are reached through wrapper.parent, the UpdateCheckRunnable that
     * started the connection check.
     */
    private ConnectionCheckCallback wrapper;

    UpdateRetryAction(ConnectionCheckCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onComplete() {
        CalorieGoalHelper.launchPurchase(wrapper.parent.owner, wrapper.parent.activity, wrapper.parent.url, wrapper.parent.callback,
                wrapper.parent.retry, wrapper.parent.target);
    }
}
