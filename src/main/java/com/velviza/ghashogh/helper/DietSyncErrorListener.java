/*
 * Passes a failed Volley request to the sync manager's callback as the error's text through
 * onReply. If no callback is set, the failure is dropped.
 */
package com.velviza.ghashogh.helper;

final class DietSyncErrorListener implements com.android.volley.Response.ErrorListener {
    private DietSyncManager client;

    DietSyncErrorListener(DietSyncManager manager) {
        this.client = manager;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        if (client.callback != null) {
            client.callback.onReply(error.toString());
        }
    }
}
