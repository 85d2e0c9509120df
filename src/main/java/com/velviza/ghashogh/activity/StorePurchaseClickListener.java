/*
 * Starts a purchase from the store screen. It makes the full-version panel unclickable and swaps
 * the kitchen image for a running loader. If the package checked by isAppInstalled is present, it
 * loads store data for product i_15. If not, it shows an error dialog and reports false through
 * onPurchaseFinished.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.helper.CalorieGoalHelper;

final class StorePurchaseClickListener implements View.OnClickListener {
    private StoreActivity activity;

    StorePurchaseClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullVersionLayout.setClickable(false);
        activity.kitchenImage.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.start();
        if (activity.isAppInstalled(activity, "ir.tgbs.android.iranapp"))
            activity.loaderHelper.loadBazaarData("i_15", activity, false, activity.kitchenStateListener, null, activity.productListener);
        else {
            CalorieGoalHelper.showErrorDialog(activity, null, "برنامه ایران اپس نصب نیست!", null, null);
            StoreActivity.onPurchaseFinished(activity, false);
        }
    }
}
