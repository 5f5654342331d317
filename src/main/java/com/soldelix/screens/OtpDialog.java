/*
 * Dialog that collects an OTP in a PinView, runs a 60-second resend countdown and forwards submit
 * and resend taps to the OptDialogInterface given through newInstance. A code can reach the
 * PinView in two ways. SmsReceiver calls the OTPListener bound in onCreateView. IncomingSms sends
 * a local broadcast with action "otp", which reaches the receiver registered between onResume and
 * onPause. The interface must be set before the dialog is created.
 */
package com.soldelix.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chaos.view.PinView;
import com.soldelix.R;
import com.soldelix.SmsReceiver;
import com.soldelix.util.AppLog;

import java.util.concurrent.TimeUnit;

public class OtpDialog extends DialogFragment {
    PinView pinView;
    TextView txtTimer;
    private OptDialogInterface optDialogInterface;
    /**
     * Only one countdown runs at a time, because startTimer cancels this one before replacing it.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated from saved state, the dialog has no interface to hand a tap to: it closes.
        if (optDialogInterface == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otp_verification_screen, container, false);
        txtTimer = view.findViewById(R.id.txtTimer);
        pinView = view.findViewById(R.id.pinView);
        TextView btnSubmit = view.findViewById(R.id.btnSubmit);
        // The countdown starts from 60000 ms with one-second ticks as soon as the view exists.
        startTimer(getActivity(), 60000, txtTimer, btnSubmit);
        // Each tap cancels the running timer and starts it again from 60 seconds.
        txtTimer.setOnClickListener(v -> {
            txtTimer.setText("");
            startTimer(getActivity(), 60000, txtTimer, btnSubmit);
            optDialogInterface.onClickResend(txtTimer);
        });
        btnSubmit.setOnClickListener(v -> optDialogInterface.onVerificationClick(btnSubmit, pinView.getText().toString()));
        // SmsReceiver keeps this listener until onDestroy unbinds it.
        SmsReceiver.bindListener(new OTPListener() {
            @Override
            public void onOTPReceived(String otp) {
                pinView.setText(otp);
            }
        });
        return view;
    }

    public static OtpDialog newInstance(OptDialogInterface optDialogInterface) {
        OtpDialog fragment = new OtpDialog();
        fragment.setOptDialogInterface(optDialogInterface);
        return fragment;
    }

    public void setOptDialogInterface(OptDialogInterface optDialogInterface) {
        this.optDialogInterface = optDialogInterface;
    }

    private void startTimer(final Context context, int millisInFuture, final TextView txtTimer, final TextView btnSubmit) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as mm:ss within the hour. At 60000 ms the minutes
                // give 1 and the seconds give 60 - 60 = 0, so the text is "01:00". At 59000 ms the
                // text is "00:59".
                String v = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                txtTimer.setText(v);
            }

            public void onFinish() {
                // At zero the timer text becomes the resend label, and the timer view acts as the
                // resend control.
                txtTimer.setText(context.getString(R.string.str_resend));
            }
        }.start();
    }


    @Override
    public void onDestroy() {
        // Unbinding here drops the listener that still points at this dialog's PinView.
        SmsReceiver.unbindListener();
        super.onDestroy();
    }

    /**
     * Reads SMS PDUs from the "pdus" extra and turns each message into a local broadcast for this
     * dialog's receiver.
     */
    public class IncomingSms extends BroadcastReceiver {
        // Get the object of SmsManager
        final SmsManager sms = SmsManager.getDefault();

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Retrieves a map of extended data from the intent.
            final Bundle bundle = intent.getExtras();

            try {
                if (bundle != null) {
                    final Object[] pdusObj = (Object[]) bundle.get("pdus");
                    for (int i = 0; i < pdusObj.length; i++) {
                        SmsMessage currentMessage = SmsMessage
                                .createFromPdu((byte[]) pdusObj[i]);
                        String phoneNumber = currentMessage
                                .getDisplayOriginatingAddress();

                        // Takes the text between the first and second colon and drops its last
                        // character. A body "Code:4821." yields "4821". A body without a colon, or
                        // a missing "pdus" extra, throws; the catch below logs it.
                        String[] splitMessage = currentMessage
                                .getDisplayMessageBody().split(":");
                        String code = splitMessage[1].substring(0,
                                splitMessage[1].length() - 1);

                        AppLog.Log("SmsReceiver", "senderNum: "
                                + phoneNumber);
                        // Each PDU is sent on as its own local "otp" broadcast, carrying the code
                        // under "message".
                        Intent broadcastIntent = new Intent("otp");
                        broadcastIntent.putExtra("message", code);
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(broadcastIntent);
                    }
                }
            } catch (Exception e) {
                AppLog.Log("SmsReceiver", "Exception smsReceiver" + e);
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action registered in onResume and puts the code into the PinView.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                pinView.setText(message);
            }
        }
    };

    @Override
    public void onResume() {
        // The receiver is registered only while the dialog is resumed, so codes broadcast while it
        // is paused are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Implemented by the host. onVerificationClick receives the submit button and the PinView
     * text. onClickResend receives the timer view after the countdown has restarted.
     */
    public interface OptDialogInterface {
        void onVerificationClick(View view, String optNumber);

        void onClickResend(View view);
    }

}
