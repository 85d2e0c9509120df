package com.velviza.ghashogh.helper;

/**
 * Passes the raw reply string to the manager's current callback. The reply is ignored when no
 * callback is set.
 */
final class DietSyncResponseListener implements com.a.b.y {
    private DietSyncManager owner;

    DietSyncResponseListener(DietSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object response) {
        String output = (String) response;
        if (owner.callback != null) {
            owner.callback.onReply(output);
        }
    }
}
