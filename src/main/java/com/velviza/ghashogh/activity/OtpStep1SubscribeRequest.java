/*
 * Volley string request whose POST body is the form fields from getParams. Volley calls getParams
 * when it builds the body, so the stored mobile is read at that point. The activity argument is
 * not kept.
 */
package com.velviza.ghashogh.activity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscribes the given mobile number to the OTP service, with the same service id and token as
 * the step 2 requests.
 */
final class OtpStep1SubscribeRequest extends StringRequest {

    private String mobile;

    OtpStep1SubscribeRequest(OtpStep1Activity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String mobile) {
        // always sent as POST, whatever method is passed
        super(Method.POST, url, listener, errorListener);
        // Stored for getParams, which runs later when the request is sent.
        this.mobile = mobile;
    }

    @Override
    protected Map<String, String> getParams() {

        // Posting parameters
        Map<String, String> mapPostMethodParameters = new HashMap<>();
        mapPostMethodParameters.put("sId", "YOUR_SERVICE_ID");
        mapPostMethodParameters.put("mobile", mobile);
        mapPostMethodParameters.put("token", "YOUR_OTP_TOKEN");
        // A new map is built on each call, and Volley form-encodes these pairs as the body.
        return mapPostMethodParameters;
    }
}
