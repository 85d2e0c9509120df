/*
 * Reports the result of a purchase flow started by launchPurchase. On failure it shows an error
 * toast and passes false to finishListener. On success it shows a confirmation toast, posts the
 * purchase JSON to the server, passes true, and consumes the purchase when shouldEnableBazaar is
 * set.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;

import com.velviza.ghashogh.activity.BooleanCallback;
import com.velviza.ghashogh.billing.ConnectionResult;
import com.velviza.ghashogh.billing.OnPurchaseFinishedListener;
import com.velviza.ghashogh.billing.Purchase;
import com.velviza.ghashogh.control.toast.ToastMaker;

import java.util.HashMap;

final class PurchaseFinishedListener implements OnPurchaseFinishedListener {

    private CalorieGoalHelper helper;
    private Completion purchaseFinishCallBack;
    private Activity activity;
    private BooleanCallback finishListener;
    private boolean shouldEnableBazaar;

    PurchaseFinishedListener(CalorieGoalHelper helper, Completion purchaseFinishCallBack, Activity activity, BooleanCallback finishListener, boolean shouldEnableBazaar) {
        this.helper = helper;
        this.purchaseFinishCallBack = purchaseFinishCallBack;
        this.activity = activity;
        this.finishListener = finishListener;
        this.shouldEnableBazaar = shouldEnableBazaar;
    }

    @Override
    public void onPurchaseFinished(ConnectionResult result, Purchase purchase) {
        // finishListener may be null, so it is checked in both branches.
        if (result.isFailure()) {
            ToastMaker.makeText(DietApplication.appContext, "بروز اشکال در پرداخت، لحظاتی دیگر مجددا تلاش کنید", 1, 3).show();
            if (finishListener != null)
                finishListener.onResult(false);
        } else {
            ToastMaker.makeText(DietApplication.appContext, "پرداخت با موفقیت انجام شد", 1, 1).show();
            DietSyncManager syncManager = new DietSyncManager(activity);
            HashMap<String, String> params = new HashMap<>();
            params.put("purchase_json", purchase.getOriginalJson());
            // The server post has no callback, and finishListener is told true without waiting for
            // it.
            syncManager.postRequest("purchase", params, null);
            if (finishListener != null)
                finishListener.onResult(true);
            // Consumption here passes a null completion, so nothing is notified when consumeAsync
            // finishes.
            if (shouldEnableBazaar) {
                CalorieGoalHelper.verifyPurchase(helper, purchase.getProductId(), purchase.getSignature(), purchase.getOriginalJson(), null);
            }
        }
    }
}
