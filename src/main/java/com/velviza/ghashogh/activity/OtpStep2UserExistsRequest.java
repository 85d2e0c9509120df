/*
 * Builds the second step's POST asking whether the mobile number in phoneStore already has an
 * account. Its parameters match OtpStep1UserExistsRequest, and OtpStep2ExistsListener routes the
 * reply.
 */
package com.velviza.ghashogh.activity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class OtpStep2UserExistsRequest extends StringRequest {

    private OtpStep2Activity activity;

    OtpStep2UserExistsRequest(OtpStep2Activity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // always sent as POST, whatever method is passed
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters
        Map mapPostMethodParameters = new HashMap();
        mapPostMethodParameters.put("action", "userExists");
        // getParams runs when Volley writes the body, so phoneStore is read at send time, not at
        // construction.
        mapPostMethodParameters.put("mobile", activity.phoneStore.getMobileNumber());
        return mapPostMethodParameters;
    }
}
