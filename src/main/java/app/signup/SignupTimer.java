/*
 * Countdown shown in the activity's txtCounter view. Each tick writes the remaining seconds as
 * 00:SS, and when time runs out the view reads "Resend OTP" in light blue. Duration and tick
 * interval come from the constructor.
 */
package app.signup;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.syrano.fishandmore.R;
import com.syrano.ui.signup.SignupActivity;

import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import app.core.ResourceIds;

public final class SignupTimer extends CountDownTimer {
    public final SignupActivity activity;

    public SignupTimer(SignupActivity signupActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = signupActivity;
    }

    @Override
    public void onFinish() {
        // The view is looked up on every call rather than cached, so the timer keeps only the
        // activity reference.
        TextView textView = this.activity.findViewById(ResourceIds.txtCounter);
        Intrinsics.checkNotNullExpressionValue(textView, "txtCounter");
        textView.setText("Resend OTP");
        this.activity.<TextView>findViewById(ResourceIds.txtCounter).setTextColor(ContextCompat.getColor(this.activity, R.color.md_light_blue_500));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        StringBuilder builder = new StringBuilder("00:");
        // toSeconds truncates, so 7999 ms shows as 7 seconds.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        // Pads 0–9 with a leading zero. Minutes are fixed at 00 and seconds are not wrapped, so
        // 7000 ms gives 00:07 and 90000 ms gives 00:90.
        String secondsText = (seconds < 0 || 9 < seconds) ? String.valueOf(seconds) : "0" + seconds;
        builder.append(secondsText);
        String text = builder.toString();
        TextView textView = this.activity.findViewById(ResourceIds.txtCounter);
        Intrinsics.checkNotNullExpressionValue(textView, "txtCounter");
        textView.setText(text);
    }
}
