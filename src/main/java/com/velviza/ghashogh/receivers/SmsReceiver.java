/*
 * Broadcast receiver that rebuilds the SMS text from the pdus and format extras and passes it to
 * one static listener. When no listener is set, broadcasts are ignored.
 */
package com.velviza.ghashogh.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Declared in the manifest for android.provider.Telephony.SMS_RECEIVED. Hands the text of each
 * incoming SMS (its parts joined) to the listener last set, if any.
 */
public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so it outlives any one receiver instance. setListener replaces the previous
     * listener, and passing null stops delivery.
     */
    private static SmsListener listener;

    public static void setListener(SmsListener smsListener) {
        listener = smsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || listener == null) return;

        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) return;
        // The format extra tells createFromPdu whether the PDUs are 3GPP or 3GPP2.
        String format = extras.getString("format");

        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            // The parts of a long message arrive in order, so appending them rebuilds the full
            // text. Parts with no body are skipped.
            if (message != null && message.getMessageBody() != null) body.append(message.getMessageBody());
        }
        listener.onSmsReceived(body.toString());
    }
}
