package com.zalveza.first.cut.broadcastreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the first standalone run of 4 to 8 digits in an incoming SMS and hands it to the
 * listener. Messages that come before a listener is set are ignored.
 */
public class OtpSmsReceiver extends BroadcastReceiver {
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b\\d{4,8}\\b");
    private OnOtpReceived onOtpReceived;

    public void setOnOtpReceived(OnOtpReceived listener) {
        onOtpReceived = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (onOtpReceived == null || messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        Matcher matcher = OTP_PATTERN.matcher(body);
        if (matcher.find()) {
            onOtpReceived.onOtpReceived(matcher.group());
        }
    }

    public interface OnOtpReceived {
        void onOtpReceived(String otpText);
    }
}
