/*
 * Builds the POST that asks the OTP service to send a code to the number in phoneStore. The
 * service id and token are constants in getParams. OtpStep2SendCodeListener and
 * OtpStep2SendCodeErrorListener handle the reply.
 */
package com.velviza.ghashogh.activity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class OtpStep2SendCodeRequest extends StringRequest {

    private OtpStep2Activity activity;

    OtpStep2SendCodeRequest(OtpStep2Activity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener
            errorListener) {
        // always sent as POST, whatever method is passed
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {

        // Posting parameters
        Map mapPostMethodParameters = new HashMap();
        mapPostMethodParameters.put("sId", "YOUR_SERVICE_ID");
        // The number is read when Volley builds the body, so phoneStore must hold it before the
        // request is queued.
        mapPostMethodParameters.put("mobile", activity.phoneStore.getMobileNumber());
        mapPostMethodParameters.put("token", "YOUR_OTP_TOKEN");
        return mapPostMethodParameters;
    }
}
