/*
 * Opens KitchenActivity when a category is chosen, passing the chosen position unchanged as the
 * integer extra kitchen_id.
 */
package com.velviza.ghashogh.activity;

import android.content.Intent;

import com.velviza.ghashogh.adapter.OnCategorySelectedListener;

final class KitchenSelectListener implements OnCategorySelectedListener {

    private DietKitchenActivity activity;

    KitchenSelectListener(DietKitchenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(int pos) {
        Intent intent = new Intent(activity, KitchenActivity.class);
        intent.putExtra("kitchen_id", pos);
        activity.startActivity(intent);
    }
}
