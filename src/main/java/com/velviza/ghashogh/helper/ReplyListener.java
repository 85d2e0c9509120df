package com.velviza.ghashogh.helper;

final class ReplyListener implements com.android.volley.Response.ErrorListener {
    private DietSyncManager client;

    ReplyListener(DietSyncManager manager) {
        this.client = manager;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError reply) {
        if (client.callback != null) {
            client.callback.onReply(reply.toString());
        }
    }
}
