// Stand-in for com.mukesh.OnOtpCompletionListener (android-otpview-pinview, not served here);
// written for this project.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
