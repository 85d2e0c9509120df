package com.velviza.ghashogh.activity;

/**
 * Hands the purchase outcome to the store screen.
 */
final class StoreBooleanCallback implements BooleanCallback {

    private StoreActivity activity;

    StoreBooleanCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        StoreActivity.onPurchaseFinished(activity, result);
    }
}
