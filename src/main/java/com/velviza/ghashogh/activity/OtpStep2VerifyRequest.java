package com.velviza.ghashogh.activity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the entered code along with the values OtpStep2SendCodeListener stored.
 */
final class OtpStep2VerifyRequest extends StringRequest {

    private OtpStep2Activity activity;
    private String code;

    OtpStep2VerifyRequest(OtpStep2Activity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String code) {
        // always sent as POST, whatever method is passed
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() {

        // Posting parameters
        Map mapPostMethodParameters = new HashMap();
        mapPostMethodParameters.put("sId", "YOUR_SERVICE_ID");
        mapPostMethodParameters.put("mobile", activity.phoneStore.getMobileNumber());
        mapPostMethodParameters.put("token", "YOUR_OTP_TOKEN");
        mapPostMethodParameters.put("code", code);
        // These are read from the prefs OtpStep2SendCodeListener committed; with no saved value
        // they are sent empty.
        mapPostMethodParameters.put("transcode", activity.prefs.getString("transcode", ""));
        mapPostMethodParameters.put("otpreference", activity.prefs.getString("otpreference", ""));
        return mapPostMethodParameters;
    }
}
