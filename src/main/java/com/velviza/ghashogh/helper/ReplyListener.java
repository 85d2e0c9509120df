package com.velviza.ghashogh.helper;

final class ReplyListener implements com.a.b.x {
    private DietSyncManager client;

    ReplyListener(DietSyncManager manager) {
        this.client = manager;
    }

    @Override
    public final void a(com.a.b.ad reply) {
        if (client.callback != null) {
            client.callback.onReply(reply.toString());
        }
    }
}
