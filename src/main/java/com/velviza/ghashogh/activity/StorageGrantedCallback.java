/*
 * Storage callback for a grant given at the prompt. It keeps the login activity, the user JSON,
 * the diet array and the dialog from construction and uses them once in three steps.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;

import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.GrantedListener;

import org.json.JSONArray;
import org.json.JSONObject;

final class StorageGrantedCallback implements GrantedListener {

    private LoginActivity loginActivity;
    private JSONObject userObject;
    private JSONArray dietArray;
    private Dialog dialog;

    StorageGrantedCallback(LoginActivity activity, JSONObject jsonObject, JSONArray jsonArray, Dialog dialog) {
        loginActivity = activity;
        userObject = jsonObject;
        dietArray = jsonArray;
        this.dialog = dialog;
    }

    @Override
    public final void onGranted() {
        // The database is initialised before preferences and diets are written.
        // StorageAlreadyGrantedCallback runs the same steps.
        DietApplication.getInstance().initDatabase();
        // Both LoginActivity helpers are static and get the activity passed in. The user object
        // goes to the first and the diet array and dialog to the second.
        LoginActivity.saveUserInfo(loginActivity, userObject);
        LoginActivity.saveDietAndOpenMain(loginActivity, dietArray, dialog);
    }
}
