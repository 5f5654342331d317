/*
 * Drives the one-time-code dialog over the Login screen under Robolectric. The dialog is shown
 * through the host's fragment manager, and its countdown is advanced with TestApp steps. Its code
 * field is filled by fake SMS broadcasts that pdu builds and sms sends. A recording listener turns
 * each callback into a string, so one assertion checks both which callbacks came and their order.
 */
package com.soldelix.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.internal.telephony.GsmAlphabet;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.OtpDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtpDialogTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender, 7-bit text. */
    private static byte[] pdu(String sender, String body) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] from = GsmAlphabet.stringToGsm7BitPacked(sender);
        // Address length is counted in semi-octets of the packed sender: "IGNITE" is 6 septets, or
        // 42 bits, so (42 + 3) / 4 gives 11, the 10.5 nibbles rounded up.
        o.write(new byte[] {0, 4, (byte) ((sender.length() * 7 + 3) / 4), (byte) 0xD0});
        // The packed array starts with its septet count, which the address field does not carry,
        // so that byte is skipped here; the body below keeps its count byte, which serves as the
        // user-data length.
        o.write(from, 1, from.length - 1);
        o.write(new byte[] {0, 0, 0x62, 0x21, 0x51, 0x01, 0x03, 0, 0}); // PID, DCS, time stamp
        o.write(GsmAlphabet.stringToGsm7BitPacked(body));
        return o.toByteArray();
    }

    private static void sms(byte[] pdu) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu}));
        TestApp.settle();
    }

    @Test
    public void timerResendSmsCodeAndVerify() throws Exception {
        List<String> calls = new ArrayList<>();
        OtpDialog otp = OtpDialog.newInstance(new OtpDialog.OptDialogInterface() {
            public void onVerificationClick(View view, String code) {
                calls.add("verify " + code);
            }

            public void onClickResend(View view) {
                calls.add("resend");
            }
        });
        FragmentActivity host = (FragmentActivity) TestApp.launch(); // Login
        otp.show(host.getSupportFragmentManager(), "otp");
        TestApp.settle();
        View v = otp.requireView();
        TextView timer = v.findViewById(R.id.txtTimer);
        // A tick may already have passed right after showing, so both 01:00 and any 00:5x count
        // are accepted.
        assertTrue(timer.getText().toString().matches("01:00|00:5\\d"));
        TestApp.step("[wait 61]");
        assertEquals("Resend", timer.getText().toString());
        // Once the countdown ends, the timer itself becomes the Resend control; tapping it must
        // call onClickResend and start a new minute.
        timer.performClick();
        TestApp.settle();
        assertTrue(timer.getText().toString().matches("01:00|00:5\\d"));

        sms(pdu("Friend", "Lunch at: 1230"));
        assertEquals("", ((TextView) v.findViewById(R.id.pinView)).getText().toString()); // not from the OTP sender
        sms(pdu("IGNITE", "Your code: 4821"));
        // The message from the expected sender fills the code field, so submitting passes 4821 to
        // onVerificationClick, recorded after the earlier resend.
        v.findViewById(R.id.btnSubmit).performClick();
        assertEquals("[resend, verify 4821]", calls.toString());
    }

    @Test
    public void dialogRecreatedWithItsScreenClosesRatherThanCrashOnATap() throws Exception {
        FragmentActivity host = (FragmentActivity) TestApp.launch(); // Login
        OtpDialog.newInstance(new OtpDialog.OptDialogInterface() {
            public void onVerificationClick(View view, String code) {
            }

            public void onClickResend(View view) {
            }
        }).show(host.getSupportFragmentManager(), "otp");
        TestApp.settle();
        host.recreate(); // e.g. the device turns
        FragmentActivity again = (FragmentActivity) TestApp.follow(host);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("otp"));
        assertNull(TestApp.view(again, "btnSubmit"));
    }
}
