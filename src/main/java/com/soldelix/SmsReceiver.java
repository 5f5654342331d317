/*
 * Listens for incoming SMS broadcasts and forwards a one-time code to the OTPListener bound
 * through the static bindListener and unbindListener methods. Each PDU is decoded into a message,
 * its sender is checked, and a four-character code is cut from the text after the first colon.
 * Nothing is forwarded while no listener is bound, and any exception during decoding or extraction
 * is logged and ignored.
 */
package com.soldelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.soldelix.screens.OTPListener;

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsReceiver";

    public static OTPListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // get sms message passed as extras
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        if (bundle != null){
            try{
                // A missing "pdus" extra leaves pdus null, so the length access throws and the
                // catch below logs it.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for(int i=0; i<msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                    String sender = msgs[i].getDisplayOriginatingAddress();
                    String body = msgs[i].getDisplayMessageBody();
                    Log.e(TAG, "Received SMS, Sender: " + sender);
                    // stop at the first message that is not from the OTP sender
                    if(!sender.toLowerCase().contains("ignite")){
                        return;
                    }
                    String verificationCode = getVerificationCode(body);
                    if (mListener != null){
                        mListener.onOTPReceived(verificationCode);
                    }
                    Log.e(TAG, "OTP received, length: " + (verificationCode == null ? 0 : verificationCode.length()));
                }
            } catch(Exception e){
                Log.e(TAG, "Exception: " + e.getMessage());

            }
        }
    }

    /**
     * Takes four characters starting two past the first colon, skipping the colon and one
     * following character: for "Code: 1234 is valid" the colon is at index 4, start is 6 and the
     * result is "1234". With no colon it returns null, which is still passed to the listener, and
     * fewer than four characters after start throws StringIndexOutOfBoundsException.
     */
    private String getVerificationCode(String message) {
        String code = null;
        int index = message.indexOf(":");

        if (index != -1) {
            int start = index + 2;
            int length =  4;
            code = message.substring(start, start + length);
            return code;
        }
        return code;
    }

    public static void bindListener(OTPListener listener){
        mListener = listener;
    }
    public static void unbindListener(){
        mListener = null;
    }
}
