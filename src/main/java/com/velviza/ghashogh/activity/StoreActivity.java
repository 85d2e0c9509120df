/*
 * Runs the store screen for the kitchen feature. It shows a weight summary computed from saved
 * preferences, then shows either the unlocked state or wires a purchase click listener. It also
 * creates the callback objects that other classes use. The static onPurchaseFinished applies a
 * purchase result: on success it sets accessibility_kitchen and reports the purchase to the server
 * if the network is up. The billing helper is disposed in onDestroy, and activity results are
 * forwarded to it while it exists.
 */
package com.velviza.ghashogh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.billing.BillingHelper;
import com.velviza.ghashogh.helper.CalorieGoalHelper;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.LinearLayout;
import com.rey.material.widget.ProgressView;

import java.text.DecimalFormat;
import java.util.HashMap;

public class StoreActivity extends AppCompatActivity {

    /**
     * userStore survives recreation through onSaveInstanceState and is "NewUserStore" on a fresh
     * start.
     */
    private String userStore;

    /**
     * billingHelper may be null; onDestroy and onActivityResult check for that before using it.
     */
    BillingHelper billingHelper;
    TextView priceText;
    TextView titleText;
    ImageView kitchenImage;
    LinearLayout fullVersionLayout;
    ProgressView loadingView;

    CalorieGoalHelper loaderHelper = new CalorieGoalHelper();

    BooleanCallback productListener;
    ModelCallback kitchenStateListener;

    /**
     * day stays 0 unless the starting intent carries a "day" extra.
     */
    int day = 0;

    // Kitchen purchase finished: unlock it on success, otherwise allow another try
    static void onPurchaseFinished(StoreActivity activity, boolean purchased) {
        activity.kitchenImage.setVisibility(View.VISIBLE);
        activity.loadingView.stop();
        activity.loadingView.setVisibility(View.GONE);
        if (purchased) {
            DietApplication.prefs.edit().putBoolean("accessibility_kitchen", true).apply();
            DietSyncManager syncManager = new DietSyncManager(activity);
            if (syncManager.checkNetwork(false)) {
                // The server request carries purchase=1 under the "purchaseKitchen" name, and the
                // status listener is attached to the same sync manager.
                HashMap params = new HashMap<>();
                params.put("purchase", "1");
                syncManager.postRequest("purchaseKitchen", params, null);
                syncManager.callback = new StorePurchaseStatusListener(activity);
            }
            return;
        }
        activity.fullVersionLayout.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        if (savedInstanceState != null) {
            userStore = savedInstanceState.getString("userStore");
        } else {
            userStore = "NewUserStore";
        }

        if(getIntent().hasExtra("day")){
            day = getIntent().getExtras().getInt("day",0);
        }

        com.rey.material.widget.ImageView imgBtnBack = (com.rey.material.widget.ImageView) findViewById(R.id.imgBtnBack);
        kitchenImage = (ImageView) findViewById(R.id.imgKitchen);
        TextView txtWeightToday = (TextView) findViewById(R.id.txtWeightToday);
        TextView txtWeightNormal = (TextView) findViewById(R.id.txtWeightNormal);
        TextView txtOverWeight = (TextView) findViewById(R.id.txtOverWeight);
        TextView txtWeightDescription = (TextView) findViewById(R.id.txtWeightDescription);
        priceText = (TextView) findViewById(R.id.txtPriceKitchen);
        titleText = (TextView) findViewById(R.id.txtTitleKitchen);
        fullVersionLayout = (LinearLayout) findViewById(R.id.linlayFullVersion);
        LinearLayout buyLayout = (LinearLayout) findViewById(R.id.linlaySelectGoal);
        loadingView = (ProgressView) findViewById(R.id.progressLoadingKitchen);

        // The full-version layout starts hidden on every create.
        fullVersionLayout.setVisibility(View.GONE);

        // Missing preferences default to 0 for weight and skeleton. Gender 1, which is also the
        // default, passes true to idealWeight.
        float actualWeight = DietApplication.prefs.getFloat("user_weight_today",0);

        float idealWeight = com.velviza.ghashogh.helper.BodyFormulas.idealWeight(DietApplication.prefs.getFloat("user_skeleton",0),
                DietApplication.prefs.getInt("gender", 1) == 1);

        // This can be negative when the user weighs less than the ideal; the labels and week count
        // then go negative too.
        float overWeight = actualWeight - idealWeight;

        txtWeightToday.setText(actualWeight + " کیلوگرم");
        txtWeightNormal.setText(new DecimalFormat("##.#").format(idealWeight) + " کیلوگرم");
        txtOverWeight.setText(new DecimalFormat("##.#").format(overWeight) + " کیلوگرم");
        // The week count is overWeight divided by 0.5 and truncated. For example, 80 kg actual and
        // 72.4 ideal give 7.6, shown as "7.6" by "##.#", and (int)(7.6/0.5) = 15 weeks.
        txtWeightDescription.setText("پیشنهاد می شود "
                + new DecimalFormat("##.#").format(overWeight) +
                " کیلوگرم اضافه وزن خود را در "
                + (int) (overWeight/0.5F) +
                " هفته کاهش دهید");

        // Once the kitchen is bought, the price is hidden, the layout is made non-clickable, and
        // no purchase listener is attached.
        if(DietApplication.prefs.getBoolean("accessibility_kitchen",false)){
            priceText.setVisibility(View.GONE);
            titleText.setText("کلیه امکانات آشپزخانه برای شما فعال است");
            fullVersionLayout.setClickable(false);
        }else {
            fullVersionLayout.setOnClickListener(new StorePurchaseClickListener(this));
        }

        productListener = new StoreBooleanCallback(this);
        kitchenStateListener = new StoreModelCallback(this);

        buyLayout.setOnClickListener(new StoreBuyClickListener(this));
        imgBtnBack.setOnClickListener(new StoreCloseClickListener(this));
    }

    /**
     * Only super is called and setIntent is not, so getIntent still returns the original intent
     * and day is not re-read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The helper is disposed and then nulled, so a later onActivityResult returns early.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // userStore is written before super so it is saved with the rest of the instance state.
        outState.putString("userStore", userStore);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no helper, the result is dropped without calling super.
        if (billingHelper == null) {
            return;
        }

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            // Not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true when PackageManager can resolve the given package name. NameNotFoundException
     * yields false, and other exceptions propagate.
     */
    static boolean isAppInstalled(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
