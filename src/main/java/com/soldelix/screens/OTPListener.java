/*
 * Single callback that delivers a received OTP code as a string.
 */
package com.soldelix.screens;

public interface OTPListener {
    void onOTPReceived(String otp);
}
