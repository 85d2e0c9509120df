/*
 * Updates the store screen from a purchase reply. On the kitchen-purchase success reply it hides
 * the price and sets the title to a fixed message. The fail reply and any other reply leave the
 * screen unchanged.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.helper.ReplyCallback;

final class StorePurchaseStatusListener implements ReplyCallback {
    private StoreActivity activity;

    StorePurchaseStatusListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String s) {
        switch (s) {
            case "Purchase Kitchen Success":
                activity.priceText.setVisibility(View.GONE);
                activity.titleText.setText("کلیه امکانات آشپزخانه برای شما فعال است");
                break;
            case "Purchase Kitchen Fail":

                break;
        }
    }
}
