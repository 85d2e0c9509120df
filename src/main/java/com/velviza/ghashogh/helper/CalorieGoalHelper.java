/*
 * Runs a goal dialog that turns either a daily calorie limit or a weight-loss amount over 30 to
 * 180 days into a daily calorie target and a price. It then writes that target into the diet table
 * and restarts the main screen. It also wraps a BillingHelper for querying, buying and consuming
 * an in-app product, plus a few small dialog helpers. The dialog listeners all share one
 * CalorieGoalHelper and call updateGoalText, which stores the target in maxCalorie for
 * applyGoalAndRestart to read later. The billing methods need initBillingHelper to run first,
 * because they all use billingHelper, and the inventory listener chains on into launchPurchase or
 * verifyPurchase.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.BooleanCallback;
import com.velviza.ghashogh.activity.MainUserActivity;
import com.velviza.ghashogh.activity.ModelCallback;
import com.velviza.ghashogh.adapter.FontArrayAdapter;
import com.velviza.ghashogh.billing.BillingHelper;
import com.velviza.ghashogh.billing.Purchase;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;

public class CalorieGoalHelper {
    /**
     * Created only by initBillingHelper and null before that.
     */
    BillingHelper billingHelper;

    /**
     * Daily calorie target in whole calories. It is reset to 0 whenever showGoalDialog opens,
     * overwritten by each updateGoalText recalculation and read by applyGoalAndRestart.
     */
    int maxCalorie = 0;
    /**
     * Latest updateGoalText result (price divided by 300), written by each dialog listener.
     */
    int calorieResult = 0;

    /**
     * Sets the description for the chosen mode, then, for non-empty non-negative input, updates
     * maxCalorie and the result and price texts and returns price / 300 with integer division.
     * Empty input leaves those untouched and returns 0.
     */
    static int updateGoalText(CalorieGoalHelper helper, boolean isRbCalorieChecked, TextViewCustom txtGoalDescription, TextViewCustom txtGoalResult, TextViewCustom txtPrice, int day, String text, int price, Context context) {
        if (isRbCalorieChecked) {
            txtGoalDescription.setText(DietApplication.resources.getString(R.string.select_goal_calorie));
            if (text.length() > 0 && Float.parseFloat(text) >= 0) {
                // Integer.parseInt is reached only after the Float check, so it relies on the
                // field accepting digits only, which showGoalDialog sets with TYPE_CLASS_NUMBER.
                helper.maxCalorie = Integer.parseInt(text);
                txtGoalResult.setTextColor(ContextCompat.getColor(context, R.color.gray4));
                // Weight change in whole kilograms, truncated toward zero. If maintenanceCalories
                // returned 2500, input 2000 over 30 days gives (500 * 30) / 7000 = 2, so at price
                // 1200 the text shows 2400 and the method returns 8. A negative w means gain,
                // which is why the message uses Math.abs and picks its wording by sign.
                int w = (BodyFormulas.maintenanceCalories() - helper.maxCalorie) * day / 7000;
                txtGoalResult.setText("اگر روزانه " + text + " کالری مصرف کنید، در پایان " + day + " روز " + Math.abs(w) + (w < 0 ? " کیلوگرم به وزن شما اضافه می شود." : " کیلوگرم از وزن شما کم میشود."));
                // When w is zero or negative the free label is shown, but the return below is
                // still w * price / 300.
                txtPrice.setText((w > 0 ? w * price + " تومان" : "رایگان"));
                return (w * price) / 300;
            }
        } else {
            txtGoalDescription.setText(DietApplication.resources.getString(R.string.select_goal_weight1) + " " + day + " " + DietApplication.resources.getString(R.string.select_goal_weight2));
            if (text.length() > 0 && Float.parseFloat(text) >= 0) {
                // Solves for the daily intake over the period. With maintenance 2500, input 3 and
                // 30 days this gives (75000 - 21000) / 30 = 1800, cast down to an int.
                helper.maxCalorie = (int) ((BodyFormulas.maintenanceCalories() * day - Float.parseFloat(text) * 7000) / day);
                txtGoalResult.setTextColor(ContextCompat.getColor(context, R.color.gray4));
                txtGoalResult.setText("اگر بخواهید در این " + day + " روز " + text + " کیلوگرم از وزن خود کم کنید، باید روزانه " + helper.maxCalorie + " کالری مصرف کنید.");
                // The price counts whole kilograms only, because the float is cast to int before
                // multiplying; input 3 at 1200 gives 3600, and the return is 12.
                txtPrice.setText((Float.parseFloat(text) > 0 ? (int) Float.parseFloat(text) * price + " تومان" : "رایگان"));
                return ((int) Float.parseFloat(text) * price) / 300;
            }
        }

        return 0;
    }

    /**
     * The dialog cannot be cancelled by the user, so the caller must keep the returned dialog and
     * dismiss it.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = ProgressDialog.show(context, "", context.getString(R.string.loading));
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showMessageDialog(Context context, String messageText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageText);
        builder.setTitle(context.getString(R.string.message));
        builder.setPositiveButton(R.string.ok, new DialogDismissClickListener());
        builder.create().show();
    }

    /**
     * Builds and shows the goal dialog; startDay and callback go only to the submit listener on
     * the start button.
     */
    public final void showGoalDialog(Activity activity, final ModelCallback callback, final int startDay) {
        maxCalorie = 0;

        final Dialog dialogGoal = new Dialog(activity);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        dialogGoal.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogGoal.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogGoal.setContentView(R.layout.dialog_select_goal_calorei);
        dialogGoal.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout linlayRadioCalorie = (LinearLayout) dialogGoal.findViewById(R.id.linlayRadioCalorie);
        final LinearLayout linlayRadioWeight = (LinearLayout) dialogGoal.findViewById(R.id.linlayRadioWeight);
        final LinearLayout linlayPrice = (LinearLayout) dialogGoal.findViewById(R.id.linlayPrice);

        final RadioButton rbCalorie = (RadioButton) dialogGoal.findViewById(R.id.rbCalorie);
        final RadioButton rbWeight = (RadioButton) dialogGoal.findViewById(R.id.rbWeight);

        final TextViewCustom txtGoalDescription = (TextViewCustom) dialogGoal.findViewById(R.id.txtGoalDescription);
        final TextViewCustom txtGoalResult = (TextViewCustom) dialogGoal.findViewById(R.id.txtGoalResult);
        final TextViewCustom txtPrice = (TextViewCustom) dialogGoal.findViewById(R.id.txtPrice);

        final TextInputLayoutCustom tilSelectGoal = (TextInputLayoutCustom) dialogGoal.findViewById(R.id.tilSelectGoal);
        final Button btnStart = (Button) dialogGoal.findViewById(R.id.btnStart);
        final Spinner spinnerUnit = (Spinner) dialogGoal.findViewById(R.id.spinnerUnit);
        final ProgressView progressView = (ProgressView) dialogGoal.findViewById(R.id.progressLoading);

        btnStart.setText("انتخاب");
        linlayPrice.setVisibility(View.GONE);

        // Parallel arrays indexed by spinner position: entry i pairs a period in days with its
        // price. Both must keep the same length and order as the four list entries below.
        final int[] arrayDay = {30, 60, 90, 180};
        final int[] arrayPrice = {1200, 900, 600, 300};

        ArrayList<String> list = new ArrayList<>();
        list.add(arrayDay[0] + " روز ");
        list.add(arrayDay[1] + " روز ");
        list.add(arrayDay[2] + " روز ");
        list.add(arrayDay[3] + " روز ");

        FontArrayAdapter dataAdapter = new FontArrayAdapter(activity, R.layout.row_spn, list);
        dataAdapter.setTextSizes(DietApplication.resources.getDimension(R.dimen.textSize3), DietApplication.resources.getDimension(R.dimen.textSize4));
        dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spinnerUnit.setAdapter(dataAdapter);
        txtGoalResult.setText("");

        tilSelectGoal.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each radio button gets its own listener instance over the same views, so checking either
        // one unchecks the other and recalculates.
        rbCalorie.setOnCheckedChangeListener(new GoalRadioListener(this, rbCalorie, rbWeight, txtGoalDescription, txtGoalResult, txtPrice, arrayDay, spinnerUnit, tilSelectGoal, arrayPrice, activity));

        rbWeight.setOnCheckedChangeListener(new GoalRadioListener(this, rbCalorie, rbWeight, txtGoalDescription, txtGoalResult, txtPrice, arrayDay, spinnerUnit, tilSelectGoal, arrayPrice, activity));

        linlayRadioCalorie.setOnClickListener(new CalorieRadioClickListener(this, rbCalorie));

        linlayRadioWeight.setOnClickListener(new WeightRadioClickListener(this, rbWeight));

        tilSelectGoal.getEditText().addTextChangedListener(new GoalInputWatcher(this, rbCalorie, txtGoalDescription, txtGoalResult, txtPrice, arrayDay, spinnerUnit, tilSelectGoal, arrayPrice, activity));

        // Set after the text watcher is attached, so this initial value already runs
        // updateGoalText and fills the result and price texts.
        tilSelectGoal.getEditText().setText("1");
        spinnerUnit.setOnItemSelectedListener(new GoalUnitSelectedListener(this, rbCalorie, txtGoalDescription, txtGoalResult, txtPrice, arrayDay, spinnerUnit, tilSelectGoal, arrayPrice, activity));

        CalorieSubmitListener listener = new CalorieSubmitListener(this, tilSelectGoal, activity, btnStart, progressView, dialogGoal, callback,
                startDay, arrayDay, spinnerUnit, txtGoalResult);
        btnStart.setOnClickListener(listener);

        // Reads the spinner's private mLabelView field by reflection to apply the app font, size
        // and right alignment. If the field is missing or inaccessible, the error is only printed
        // and the dialog still opens.
        try {
            Field mLabelViewField = spinnerUnit.getClass().getDeclaredField("mLabelView");
            mLabelViewField.setAccessible(true);
            com.rey.material.widget.TextView lab_spn = (com.rey.material.widget.TextView) mLabelViewField.get(spinnerUnit);
            lab_spn.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
            lab_spn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
            lab_spn.setGravity(Gravity.RIGHT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        dialogGoal.show();
    }

    /**
     * Posts the getBazaarData request with a VersionCheckCallback that carries the activity, app
     * name and callbacks. With no network it returns without calling anything.
     */
    public final void loadBazaarData(final String appNameInbazaar, final Activity activity, final boolean shouldEnableBazaar, final ModelCallback modelCallback, final Completion getOwnedProductsCallback, final BooleanCallback purchaseFinishCallBack) {
        final DietSyncManager syncManager = new DietSyncManager(activity);
        if (!syncManager.checkNetwork(false))
            return;
        VersionCheckCallback callback = new VersionCheckCallback(this, false, activity, appNameInbazaar, null, modelCallback, purchaseFinishCallBack);
        syncManager.callback = callback;
        syncManager.postRequest("getBazaarData", null, null);
    }

    /**
     * Queries ownership of a single product asynchronously. InventoryQueryListener then either
     * consumes an owned purchase or starts a new one.
     */
    static void queryInventory(final CalorieGoalHelper helper, final String productId, final Completion getOwnedProductsCallback, final Completion purchaseFinishCallBack,
                               final Activity activity, final boolean shouldEnableBazaar, final BooleanCallback finishListener) {

        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(productId);
        helper.billingHelper.queryInventoryAsync(true, skuList, new InventoryQueryListener(helper, skuList, getOwnedProductsCallback, activity, productId, purchaseFinishCallBack, shouldEnableBazaar, finishListener));
    }

    static void launchPurchase(CalorieGoalHelper helper, Activity activity, String productId, Completion purchaseFinishCallBack, boolean shouldEnableBazaar, BooleanCallback finishListener) {
        // Buys an "inapp" product with request code 0 and an empty payload; the outcome arrives in
        // PurchaseFinishedListener.
        helper.billingHelper.launchPurchaseFlow(activity, productId, "inapp", null, 0, new PurchaseFinishedListener(helper, purchaseFinishCallBack, activity, finishListener, shouldEnableBazaar), "");
    }

    /**
     * Creates billingHelper, hands it to modelCallback at once, and posts the update check one
     * second later on this thread's Handler.
     */
    static void initBillingHelper(final CalorieGoalHelper helper, final Activity activity, String base64EncodedPublicKey, final String productId, final boolean shouldEnableBazaar, Completion getOwnedProductsCallback, ModelCallback modelCallback, BooleanCallback finishListener) {
        helper.billingHelper = new BillingHelper(activity, base64EncodedPublicKey);
        if (modelCallback != null)
            modelCallback.onModelReady(helper.billingHelper);
        try {
            new Handler().postDelayed(new UpdateCheckRunnable(helper, activity, getOwnedProductsCallback, shouldEnableBazaar, productId, finishListener), 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // new Handler() throws when the calling thread has no Looper; that failure, or any
            // other during posting, shows the connection error dialog instead.
            showErrorDialog(activity, null, "مشکل در اتصال به ایران اپس، لطفا لحظاتی دیگر مجددا تلاش کنید!", null, null);
        }
    }

    /**
     * Rebuilds the purchase from its JSON and signature and passes it to consumeAsync, with
     * ConsumeFinishedListener reporting to completion. A null productId does nothing, and a JSON
     * parse error is only printed, so completion is not called.
     */
    static void verifyPurchase(CalorieGoalHelper helper, String productId, String signature, String originalJson, Completion completion) {
        if (productId != null) {
            try {
                ConsumeFinishedListener listener = new ConsumeFinishedListener(helper, completion);
                Purchase illegalObject = new Purchase(productId, originalJson, signature);
                helper.billingHelper.consumeAsync(illegalObject, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null title or button text keeps the layout's default. The close button gets followAction
     * and the dialog through DialogDismissListener.
     */
    public static void showErrorDialog(Context context, String btnText, String text, String title, Action followAction) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_error);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView txtError = dialog.findViewById(R.id.txtError);
        final TextView txtTitleError = dialog.findViewById(R.id.txtTitleError);
        final Button btnClose = dialog.findViewById(R.id.btnClose);

        txtError.setText(text);
        if (title != null)
            txtTitleError.setText(title);
        if (btnText != null)
            btnClose.setText(btnText);

        btnClose.setOnClickListener(new DialogDismissListener(followAction, dialog));

        dialog.show();
    }

    /**
     * Writes the chosen target into every diet row of the period, appends rows for missing days,
     * then replaces MainUserActivity with a new instance flagged from_store.
     */
    static void applyGoalAndRestart(CalorieGoalHelper helper, boolean restartProvider, ProgressView progressView, Dialog dialogGoal, int startDay, int[] arrayDay, int daySelectedIndex, TextInputLayoutCustom tilSelectGoal, Button btnStart, Activity activity) {
        progressView.stop();
        // The range is half-open: startDay 10 with 30 days covers days 10 through 39.
        Cursor rec = DietApplication.database.rawQuery("SELECT * FROM diet WHERE day >= " + startDay + " AND day < " + (startDay + arrayDay[daySelectedIndex]), null);
        while (rec.moveToNext()) {
            String q = "UPDATE diet SET max_calorie='" + helper.maxCalorie + "', update_row=0 WHERE day=" + rec.getInt(rec.getColumnIndex("day"));
            DietApplication.database.execSQL(q);
        }
        // Counts the days the table lacks. If the range returned 25 rows, cc is 5 and five rows
        // are appended.
        int cc = arrayDay[daySelectedIndex] - rec.getCount();
        rec.moveToLast();
        // New rows continue from the timestamp of the cursor's last row, which has to be read
        // before close().
        long tmpDay = rec.getLong(rec.getColumnIndex("timestamp_today"));
        rec.close();
        for (int i = 0; i < cc; i++) {
            // Each appended row is one day (86400000 ms) after the previous one, with zeroed meal
            // ids, weight and water.
            tmpDay += 86400000;
            String q = "INSERT INTO diet (b_id,m1_id,l_id,m2_id,d_id,e_id,max_calorie,timestamp_today,weight_today,water,update_row) VALUES ('0','0','0','0','0','0'," + helper.maxCalorie + "," + tmpDay + ",0,0,0)";
            DietApplication.database.execSQL(q);
        }
        // The running MainUserActivity is finished before the new one starts, so only the new
        // instance remains.
        MainUserActivity.currentActivity.finish();
        Intent i = new Intent(activity, MainUserActivity.class);
        i.putExtra("from_store", true);
        activity.startActivity(i);
        activity.finish();
        dialogGoal.dismiss();
    }
}
