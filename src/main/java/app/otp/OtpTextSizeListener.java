/*
 * Applies each Float frame of an animation as the text size of the OTP field's paint and
 * invalidates the view, so the next draw uses that size.
 */
package app.otp;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpTextSizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final OtpEditText editText;

    public OtpTextSizeListener(OtpEditText otpEditText) {

        editText = otpEditText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        editText.textPaint.setTextSize((Float) animation.getAnimatedValue());
        editText.invalidate();
    }
}
