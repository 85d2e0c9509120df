package com.velviza.ghashogh.helper;

/**
 * Receives the raw reply text from the server.
 */
public interface ReplyCallback {
    void onReply(String reply);
}
