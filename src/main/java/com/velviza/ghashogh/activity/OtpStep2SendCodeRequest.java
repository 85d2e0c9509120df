package com.velviza.ghashogh.activity;

import com.a.b.a.l;
import com.a.b.x;
import com.a.b.y;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a code for the stored mobile; unlike the verify request it carries no code, transcode
 * or otpreference.
 */
final class OtpStep2SendCodeRequest extends l {

    private OtpStep2Activity activity;

    OtpStep2SendCodeRequest(OtpStep2Activity activity, int method, String url, y listener, x
            errorListener) {
        // always sent as POST (1), whatever method is passed
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map n() {

        // Posting parameters
        Map mapPostMethodParameters = new HashMap();
        mapPostMethodParameters.put("sId", "YOUR_SERVICE_ID");
        mapPostMethodParameters.put("mobile", activity.phoneStore.getMobile());
        mapPostMethodParameters.put("token", "YOUR_OTP_TOKEN");
        return mapPostMethodParameters;
    }
}
