/*
 * Handles the asynchronous inventory answer for the product list built in queryInventory. An owned
 * product goes to verifyPurchase to be consumed, with purchaseFinishCallBack as its completion. A
 * product that is not owned completes that callback at once. A failed query with response 9 starts
 * a purchase for productId; any other failure does nothing.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;

import com.velviza.ghashogh.activity.BooleanCallback;
import com.velviza.ghashogh.billing.ConnectionResult;
import com.velviza.ghashogh.billing.Inventory;
import com.velviza.ghashogh.billing.QueryInventoryFinishedListener;

import java.util.ArrayList;

final class InventoryQueryListener implements QueryInventoryFinishedListener {
    private ArrayList skuList;
    private Completion purchaseFinishCallBack;
    private Activity activity;
    private String productId;
    private Completion getOwnedProductsCallback;
    private boolean shouldEnableBazaar;
    private BooleanCallback finishListener;
    private CalorieGoalHelper helper;

    InventoryQueryListener(CalorieGoalHelper helper, ArrayList skuList, Completion purchaseFinishCallBack, Activity activity, String productId, Completion getOwnedProductsCallback, boolean shouldEnableBazaar, BooleanCallback finishListener) {
        this.helper = helper;
        this.skuList = skuList;
        this.purchaseFinishCallBack = purchaseFinishCallBack;
        this.activity = activity;
        this.productId = productId;
        this.getOwnedProductsCallback = getOwnedProductsCallback;
        this.shouldEnableBazaar = shouldEnableBazaar;
        this.finishListener = finishListener;
    }

    @Override
    public void onQueryInventoryFinished(ConnectionResult result, Inventory inventory) {
        // A null billingHelper when the answer arrives ends handling without calling any callback.
        if (helper.billingHelper == null)
            return;

        if (result.isSuccess()) {
            // Each SKU either consumes or completes on its own. With the single product
            // queryInventory builds, exactly one of these happens.
            for (int i = 0; i < skuList.size(); i++) {
                if (inventory.hasPurchase(((String) skuList.get(i)))) {
                    CalorieGoalHelper.verifyPurchase(helper, inventory.getPurchase(((String) skuList.get(i))).getProductId(), inventory.getPurchase(((String) skuList.get(i))).getSignature(), inventory.getPurchase(((String) skuList.get(i))).getOriginalJson(), purchaseFinishCallBack);
                    inventory.getPurchase(((String) skuList.get(i)));
                } else {
                    purchaseFinishCallBack.onComplete();
                }
            }
        } else if (result.getResponse() == 9) {
            CalorieGoalHelper.launchPurchase(helper, activity, productId, getOwnedProductsCallback, shouldEnableBazaar, finishListener);
        }
    }

}
