/*
 * Uploads the diet table's day rows to the server and uses the update_row column to track which
 * rows still await upload. syncDiet selects the given day plus every row marked 0 and posts them
 * as one JSON object through postRequest. The rows then go to a DietUpdateResponder, which
 * receives the reply through the public callback field that DietSyncResponseListener reads.
 * checkNetwork gates the upload and is also used by callers such as the calorie dialog. Creating
 * an instance asks for the internet and network-state permissions when either one is missing.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.permission.PermissionRequester;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DietSyncManager {
    /**
     * Set by the caller after postRequest; DietSyncResponseListener reads it only when the reply
     * arrives.
     */
    public ReplyCallback callback;
    private Activity activity;


    public DietSyncManager(Activity activity) {
        this.activity = activity;

        // Both permissions are requested whenever either one is missing.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED
                || android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
            new PermissionRequester().requestPermission(this.activity, "android.permission.INTERNET", new InternetPermissionCallback(this));
            new PermissionRequester().requestPermission(this.activity, "android.permission.ACCESS_NETWORK_STATE", new NetworkStatePermissionCallback(this));
        }
    }

    public void syncDiet(int day) {
        // Selects the requested day together with all rows still marked update_row=0, ordered by
        // day so that the JSON ids follow day order.
        Cursor cursor = DietApplication.database.rawQuery("SELECT * FROM diet WHERE day=" + day
                + " OR update_row=0 ORDER BY day", null);
        // With no matching rows there is nothing to send.
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        if (!checkNetwork(false)) {
            // While offline, every selected row, the requested day included, is marked 0 so that a
            // later sync picks it up again.
            while (cursor.moveToNext()) {
                DietApplication.database.execSQL("UPDATE diet SET update_row=0 WHERE day="
                        + cursor.getInt(cursor.getColumnIndex("day")));
            }
            cursor.close();
            return;
        }

        JSONObject dataInJson = new JSONObject();
        try {
            // Rows are keyed "1", "2", and so on in cursor order: days 3 and 5 give {"1":{day 3
            // ...},"2":{day 5 ...}}.
            int id = 1;
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                json.put("day", cursor.getString(cursor.getColumnIndex("day")));
                json.put("b_id", cursor.getString(cursor.getColumnIndex("b_id")));
                json.put("m1_id", cursor.getString(cursor.getColumnIndex("m1_id")));
                json.put("l_id", cursor.getString(cursor.getColumnIndex("l_id")));
                json.put("m2_id", cursor.getString(cursor.getColumnIndex("m2_id")));
                json.put("d_id", cursor.getString(cursor.getColumnIndex("d_id")));
                json.put("e_id", cursor.getString(cursor.getColumnIndex("e_id")));
                json.put("max_calorie", cursor.getInt(cursor.getColumnIndex("max_calorie")));
                json.put("timestamp_today", cursor.getLong(cursor.getColumnIndex("timestamp_today")));
                json.put("weight_today", cursor.getFloat(cursor.getColumnIndex("weight_today")));
                json.put("water", cursor.getInt(cursor.getColumnIndex("water")));
                dataInJson.put(id++ + "", json);
            }
        } catch (JSONException e) {
            // On a JSON error the loop stops, and the rows added so far are still sent.
            e.printStackTrace();
        }

        // Each upload gets its own request and responder, so replies to quick successive syncs
        // (one per rebound card) each mark their own rows.
        DietSyncManager request = new DietSyncManager(activity);
        request.postRequest("updateOneDiet", null, dataInJson);

        // The cursor stays open and is rewound to its first row so the responder can read the
        // uploaded rows.
        cursor.moveToFirst();
        request.callback = new DietUpdateResponder(this, cursor);
    }

    public void postRequest(String command, HashMap headers, JSONObject data) {
        // Method 1 is Volley's POST. The URL is the server_url resource plus /operation-user.php,
        // and headers may be null, as syncDiet passes.
        com.android.volley.toolbox.StringRequest request = new PostRequest(this, 1, DietApplication.resources.getString(R.string.server_url) + "/operation-user.php",
                new DietSyncResponseListener(this), new DietSyncErrorListener(this), command, data, headers);

        // 20 second timeout, no retries
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0F));

        // Queued on the application's shared request queue; replies go to DietSyncResponseListener
        // and failures go to DietSyncErrorListener.
        DietApplication.getInstance().addToRequestQueue(request);
    }

    public boolean checkNetwork(boolean showMessage) {
        boolean available = false;
        // If a permission is missing, this returns false without a toast, even when showMessage is
        // set.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED
                || android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device counts as online only when an active network exists and reports both
        // connected and available.
        if (cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable()) {
            available = true;
        }

        // syncDiet passes false to stay silent; the calorie dialog passes true to show a long
        // toast.
        if (!available && showMessage) {
            ToastMaker.makeText(activity, "خطا: اینترنت در دسترس نیست!!!", Toast.LENGTH_LONG, 3).show();
        }

        return available;
    }
}
