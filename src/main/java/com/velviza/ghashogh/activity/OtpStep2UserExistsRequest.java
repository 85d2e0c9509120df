package com.velviza.ghashogh.activity;

import com.a.b.a.l;
import com.a.b.x;
import com.a.b.y;

import java.util.HashMap;
import java.util.Map;

/**
 * Same parameters as OtpStep1UserExistsRequest; the mobile is read from phoneStore each time the
 * map is built.
 */
final class OtpStep2UserExistsRequest extends l {

    private OtpStep2Activity activity;

    OtpStep2UserExistsRequest(OtpStep2Activity activity, int method, String url, y listener, x errorListener) {
        // always sent as POST (1), whatever method is passed
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map n() {
        // Posting parameters
        Map mapPostMethodParameters = new HashMap();
        mapPostMethodParameters.put("action", "userExists");
        mapPostMethodParameters.put("mobile", activity.phoneStore.getMobile());
        return mapPostMethodParameters;
    }
}
