/*
 * Stand-in for the store app's in-app billing service (its IAB-style helper), which is not rebuilt.
 * It connects, but nothing is ever paid: inventories hold no purchase, every purchase flow ends
 * unpaid and nothing can be consumed. Results are posted to the main thread, as the real service
 * reports them.
 */
package com.velviza.ghashogh.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BillingHelper {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void checkConnection(final ConnectionCheckListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onConnectionChecked(new ConnectionResult(RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new ConnectionResult(RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, String itemType, List<String> oldSkus, int requestCode,
                                   final OnPurchaseFinishedListener listener, String payload) {
        post(new Runnable() {
            public void run() {
                listener.onPurchaseFinished(new ConnectionResult(RESULT_USER_CANCELED, "Not paid: " + sku), null);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, new ConnectionResult(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getProductId()));
            }
        });
    }

    /** No store screen is ever opened, so no result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void post(final Runnable report) {
        handler.post(new Runnable() {
            public void run() {
                if (!disposed) report.run();
            }
        });
    }
}
