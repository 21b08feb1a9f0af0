/*
 * Handles the logged-in flag after sign-in is submitted. When the flag is true and the sign-in
 * screen was opened without the skip button, it refreshes the main activity's auth menu, shows a
 * welcome line and navigates home. A false flag, or a screen with the skip button enabled, does
 * nothing.
 */
package app.signup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.syrano.fishandmore.R;
import com.syrano.ui.MainActivity;
import com.syrano.ui.signup.SignInFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class SignInNavigationObserver implements Observer<Boolean> {
	public final SignInStateObserver signInStateObserver;

	public SignInNavigationObserver(SignInStateObserver stateObserver) {
	this.signInStateObserver = stateObserver;
	}

	@Override
	public void onChanged(Boolean bool) {
		// Unboxing a null value throws NullPointerException.
		if (bool.booleanValue()) {

			if (!this.signInStateObserver.fragment.getArgs().isEnableSkipButton()) {
				FragmentActivity activity = this.signInStateObserver.fragment.getActivity();
				if (activity != null) {
					// The host activity must be a MainActivity or this cast throws
					// ClassCastException. A null activity skips the header update, but navigation
					// still happens.
					MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.refreshAuthMenu();
					String userName = this.signInStateObserver.fragment.getSignUpViewModel().preferences.getString("user_name", "");
					// The name is read from preferences twice. A stored user_name of "X" shows
					// "Welcome X", and an empty one shows "".
					mainActivity.setUserName(userName.length() > 0 ? "Welcome " + this.signInStateObserver.fragment.getSignUpViewModel().preferences.getString("user_name", "") : "");
				}
				NavHostFragment.findNavController(this.signInStateObserver.fragment).navigate(R.id.navigation_home, null, null, null);
			}
		}
	}
}
