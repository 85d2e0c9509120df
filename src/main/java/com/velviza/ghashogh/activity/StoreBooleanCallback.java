package com.velviza.ghashogh.activity;

/**
 * Ignores the result value; any reply turns the store's loading state on.
 */
final class StoreBooleanCallback implements BooleanCallback {

    private StoreActivity activity;

    StoreBooleanCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        activity.setLoading(true);
    }
}
