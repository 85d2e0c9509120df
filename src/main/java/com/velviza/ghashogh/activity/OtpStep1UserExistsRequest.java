package com.velviza.ghashogh.activity;

import com.a.b.a.l;
import com.a.b.x;
import com.a.b.y;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether the stored mobile number already has an account.
 */
final class OtpStep1UserExistsRequest extends l {

    private OtpStep1Activity activity;

    OtpStep1UserExistsRequest(OtpStep1Activity activity, int method, String url, y listener, x errorListener) {
        // always sent as POST (1), whatever method is passed
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map n() {
        // Posting parameters
        Map mapPostMethodParameters = new HashMap();
        // The server picks the operation from "action"; the mobile is read from phoneStore each
        // time this map is built.
        mapPostMethodParameters.put("action", "userExists");
        mapPostMethodParameters.put("mobile", activity.phoneStore.getMobile());
        return mapPostMethodParameters;
    }
}
