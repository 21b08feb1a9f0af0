/*
 * When an animation ends, passes the OTP field's current text to the field's completion listener;
 * start, repeat and cancel events do nothing.
 */
package app.otp;

import android.animation.Animator;

import easypay.widget.OtpEditText;

public class OtpAnimationEndListener implements Animator.AnimatorListener {

    public final OtpEditText editText;

    public OtpAnimationEndListener(OtpEditText otpEditText) {

        editText = otpEditText;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Android also calls onAnimationEnd after a cancel, so a cancelled animation reports the
        // text too.
        editText.completionListener.onComplete(editText.getText());
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
