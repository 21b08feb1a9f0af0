/*
 * Counts down on the sign-in screen, writing the remaining seconds into the txtCounter view on
 * each tick and clearing that view when time runs out.
 */
package app.signup;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.syrano.ui.signup.SignInFragment;

import app.core.ResourceIds;

import java.util.concurrent.TimeUnit;

public final class SignInCountDownTimer extends CountDownTimer {
	public final SignInFragment fragment;

	/**
	 * Both values are in milliseconds and go straight to CountDownTimer.
	 */
	public SignInCountDownTimer(SignInFragment signInFragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = signInFragment;
	}

	@Override
	public void onFinish() {
		SignInFragment signInFragment = this.fragment;
		// requireView throws IllegalStateException if the fragment has no view, so the timer must
		// be cancelled before the view is destroyed.
		TextView textView = signInFragment.requireView().findViewById(ResourceIds.txtCounter);
		textView.setText("");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		StringBuilder sb = new StringBuilder();
		sb.append("00:");
		// Seconds are truncated and not padded: 45999 ms shows "00:45", 5000 ms shows "00:5".
		sb.append(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
		String text = sb.toString();
		SignInFragment signInFragment = this.fragment;
		TextView textView = signInFragment.requireView().findViewById(ResourceIds.txtCounter);
		textView.setText(text);
	}
}
