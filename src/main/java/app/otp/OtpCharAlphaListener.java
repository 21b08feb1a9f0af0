/*
 * Stores each Float frame of an animation as the alpha of one character slot, index, in the OTP
 * field's alphas array, then requests a redraw; an index outside the array throws
 * ArrayIndexOutOfBoundsException.
 */
package app.otp;

import android.animation.ValueAnimator;

import easypay.widget.OtpEditText;

public class OtpCharAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final OtpEditText editText;

    public final int index;

    public OtpCharAlphaListener(OtpEditText otpEditText, int i) {

        editText = otpEditText;
        index = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        Float alpha = (Float) animation.getAnimatedValue();
        editText.alphas[index] = alpha;
        editText.invalidate();
    }
}
