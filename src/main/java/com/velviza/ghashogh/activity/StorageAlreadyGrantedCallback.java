/*
 * Storage callback for the case where permission was already held. It keeps the login activity,
 * the user JSON, the diet array and the dialog from construction and uses them once, calling three
 * helpers in a fixed order.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;

import com.velviza.ghashogh.helper.AlreadyGrantedListener;
import com.velviza.ghashogh.helper.DietApplication;

import org.json.JSONArray;
import org.json.JSONObject;

final class StorageAlreadyGrantedCallback implements AlreadyGrantedListener {

    private LoginActivity loginActivity;
    private JSONObject userObject;
    private JSONArray dietArray;
    private Dialog dialog;

    StorageAlreadyGrantedCallback(LoginActivity activity, JSONObject jsonObject, JSONArray jsonArray, Dialog dialog) {
        loginActivity = activity;
        userObject = jsonObject;
        dietArray = jsonArray;
        this.dialog = dialog;
    }

    @Override
    public final void onAlreadyGranted() {
        // Same sequence as StorageGrantedCallback: database first, then preferences, then diets.
        // This path runs when permission was granted beforehand.
        DietApplication.getInstance().initDatabase();
        // saveUserInfo and saveDietAndOpenMain are static helpers that take the activity as an
        // argument. Only the last one gets the dialog.
        LoginActivity.saveUserInfo(loginActivity, userObject);
        LoginActivity.saveDietAndOpenMain(loginActivity, dietArray, dialog);
    }
}
