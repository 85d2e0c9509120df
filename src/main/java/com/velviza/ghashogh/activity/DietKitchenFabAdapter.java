/*
 * Builds a one-item speed-dial menu for the kitchen screen's floating button and handles taps on
 * that item. getCount fixes the menu at a single entry, getViews builds its label and icon, and
 * onMenuItemClick decides whether to open AddCookingActivity. That decision reads two boolean
 * preferences that other screens set: accessibility_recipe is set by SaveCookingClickListener and
 * accessibility_kitchen by StoreActivity.onPurchaseFinished.
 */
package com.velviza.ghashogh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

import uk.co.markormesher.android_fab.SpeedDialMenuAdapter;

final class DietKitchenFabAdapter extends SpeedDialMenuAdapter {

    private DietKitchenActivity kitchenActivity;

    DietKitchenFabAdapter(DietKitchenActivity activity) {
        super();

        kitchenActivity = activity;
    }

    @Override
    protected final int getCount() {
        return 1;
    }

    @Override
    protected final MenuItem getViews(Context context, int index) {
        MenuItem out = new MenuItem();

        // Because getCount returns 1, only index 0 is expected here; any other index logs and
        // returns an empty MenuItem.
        switch (index) {
            case 0:
                TextViewCustom label = new TextViewCustom(context);
                label.setText("ساخت دستور غذای جدید");
                label.setTextColor(ContextCompat.getColor(kitchenActivity, R.color.gray4));
                // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
                out.iconDrawable = ContextCompat.getDrawable(context, R.drawable.icon_add_kitchen);
                out.labelView = label;
                break;

            default:
                Log.wtf("ANDROID_FAB", "Okay, something went *really* wrong.");
        }

        return out;
    }

    @Override
    protected final boolean onMenuItemClick(int index) {
        Intent intent;
        switch (index) {
            case 0:
                // The toast appears only when the kitchen is not bought and a recipe has already
                // been saved. For example, kitchen=false and recipe=false opens the editor; after
                // the first save sets recipe=true, the next tap shows the toast until the kitchen
                // is bought.
                if(!DietApplication.prefs.getBoolean("accessibility_kitchen",false)
                        && DietApplication.prefs.getBoolean("accessibility_recipe",false)){
                    ToastMaker.makeText(kitchenActivity,
                            "برای ادامه باید امکانات آشپزخانه را از فروشگاه خریداری کنید",
                            Toast.LENGTH_LONG,
                            2).show();
                }else {
                    intent = new Intent(kitchenActivity, AddCookingActivity.class);
                    kitchenActivity.startActivity(intent);
                }
                // Both branches return true, whether a toast was shown or the activity was
                // started.
                return true;

            default:
                return true;
        }
    }

    @Override
    protected final int getBackgroundColour(int position) {
        // The position is ignored, so every item gets this same ARGB colour with full alpha.
        return 0xff455a64;
    }

    @Override
    protected final boolean rotateFab() {
        return true;
    }
}
