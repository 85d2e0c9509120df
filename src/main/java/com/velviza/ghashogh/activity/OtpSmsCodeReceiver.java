package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.receivers.SmsListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OtpSmsCodeReceiver implements SmsListener {

    private OtpStep2Activity activity;

    OtpSmsCodeReceiver(OtpStep2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSmsReceived(String message) {

        // Only the first run of four digits is taken, so a longer run like "123456" yields "1234".
        Pattern p = Pattern.compile("(\\d{4})");

        //Create a new Matcher for our pattern, and the String we will be searching
        Matcher m = p.matcher(message);

        //If a string was found that matched the string 4 digits, extract and write to the filed
        if (m.find()) {
            activity.edtActivationCode.setText(m.group(1));
        }
    }
}
