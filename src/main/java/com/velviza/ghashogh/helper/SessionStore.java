/*
 * Keeps the user's mobile number in a private preferences file named "UserSession", separate from
 * the default preferences used elsewhere.
 */
package com.velviza.ghashogh.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionStore {
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private int mode = Context.MODE_PRIVATE;

    public SessionStore(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("UserSession", this.mode);
        // A single editor is reused for every write this instance makes.
        this.editor = this.prefs.edit();
    }

    public final String getMobileNumber() {
        // Returns null if no number has been saved.
        return this.prefs.getString("mobile_number", null);
    }

    public final void setMobileNumber(String phoneNum) {
        this.editor.putString("mobile_number", phoneNum);
        // commit writes to disk synchronously on the calling thread.
        this.editor.commit();
    }
}
