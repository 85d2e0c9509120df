/*
 * Callback type that SmsReceiver calls with the text of each SMS.
 */
package com.velviza.ghashogh.receivers;

/**
 * Receives the body of each incoming SMS that SmsReceiver sees.
 */
public interface SmsListener {
    void onSmsReceived(String message);
}
