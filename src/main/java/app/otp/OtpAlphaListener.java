/*
 * Sets the OTP field's text paint alpha to each Integer frame of an animation, so the animator
 * must produce Integer values; the view is not invalidated here.
 */
package app.otp;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final OtpEditText editText;

    public OtpAlphaListener(OtpEditText otpEditText) {

        editText = otpEditText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        Integer alpha = (Integer) animation.getAnimatedValue();
        editText.textPaint.setAlpha(alpha);
    }
}
