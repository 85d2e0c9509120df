/*
 * Volley success listener that forwards the raw reply string to whatever ReplyCallback its
 * DietSyncManager holds when the reply arrives.
 */
package com.velviza.ghashogh.helper;

final class DietSyncResponseListener implements com.android.volley.Response.Listener<String> {
    private DietSyncManager owner;

    DietSyncResponseListener(DietSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // If no callback is set, the reply is dropped; syncDiet assigns one right after queueing
        // its request.
        if (owner.callback != null) {
            owner.callback.onReply(response);
        }
    }
}
