/*
 * Builds the POST that asks the server whether a mobile number already has an account.
 * OtpStep1ExistsListener and OtpStep1ExistsErrorListener handle the reply.
 */
package com.velviza.ghashogh.activity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class OtpStep1UserExistsRequest extends StringRequest {

    private OtpStep1Activity activity;

    OtpStep1UserExistsRequest(OtpStep1Activity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // always sent as POST, whatever method is passed
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters
        Map mapPostMethodParameters = new HashMap();
        mapPostMethodParameters.put("action", "userExists");
        // getParams runs when Volley writes the request body, not at construction, so the number
        // posted is whatever phoneStore holds at send time.
        mapPostMethodParameters.put("mobile", activity.phoneStore.getMobileNumber());
        return mapPostMethodParameters;
    }
}
