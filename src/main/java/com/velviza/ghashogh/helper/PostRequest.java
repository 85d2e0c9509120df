/*
 * Volley POST that sends form fields: the action, the stored phone number and password, the
 * optional JSON as text, and any extra fields. Extra fields are added last, so they override any
 * built-in key with the same name.
 */
package com.velviza.ghashogh.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class PostRequest extends com.android.volley.toolbox.StringRequest {

    private String action;
    private JSONObject json;
    private HashMap extraParams;

    PostRequest(DietSyncManager dietSyncManager, int index, String URL, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String action, JSONObject json, HashMap extraParams) {
        super(com.android.volley.Request.Method.POST, URL, listener, errorListener);
        this.action = action;
        this.json = json;
        this.extraParams = extraParams;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Called by Volley when it builds the body, so the credentials reflect the preferences at
        // send time, not at construction.
        Map params = new HashMap<>();
        params.put("action", action);
        // Missing credentials are sent as empty strings, not left out.
        params.put("user_phone_number", DietApplication.prefs.getString("user_phone_number", ""));
        params.put("user_password", DietApplication.prefs.getString("user_password", ""));
        if (json != null) {
            params.put("json", json.toString());
        }
        if (extraParams != null) {
            for (String key : (Set<String>) extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

}
