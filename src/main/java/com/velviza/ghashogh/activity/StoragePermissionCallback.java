/*
 * Shows a permission-rationale dialog when storage access is denied. Its only button builds a
 * PermissionDialogClickListener from this object, which retries the request with the same
 * activity, diet array, user object and dialog.
 */
package com.velviza.ghashogh.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.velviza.ghashogh.helper.DeniedListener;

import org.json.JSONArray;
import org.json.JSONObject;

final class StoragePermissionCallback implements DeniedListener {

    /**
     * These fields are package-private so PermissionDialogClickListener can replay requestStoragePermission
     * with the same data.
     */
    final LoginActivity loginActivity;
    final JSONArray dietArray;
    final JSONObject userObject;
    final Dialog dialog;

    StoragePermissionCallback(LoginActivity activity, JSONArray jsonArray, JSONObject jsonObject, Dialog dialog) {
        loginActivity = activity;
        dietArray = jsonArray;
        userObject = jsonObject;
        this.dialog = dialog;
    }

    @Override
    public final void onDenied() {
        // The dialog has no negative button and setCancelable(false) blocks back-press and
        // outside-touch dismissal, so the retry button is the only way to close it.
        new AlertDialog.Builder(loginActivity)
                .setTitle("نیازمند دسترسی")
                .setMessage(
                        "برای ایجاد فایل های برنامه در حافظه گوشی شما، " +
                                "برنامه نیازمند این دسترسی است.")
                .setPositiveButton(
                        "دسترسی میدهم",
                        new PermissionDialogClickListener(
                                this))
                .setCancelable(false)
                .create().show();
    }
}
