/*
 * Routes the sign-in screen by an integer state from its view model. States 0 and 1 both open the
 * profile update screen with the view model's mobile, country code, name and current image link,
 * with isSignUp true for 0 and false for 1. State 2 submits the user, then watches
 * loggedInLiveData through a SignInNavigationObserver, which handles the move to home. Null and
 * any other value do nothing.
 */
package app.signup;

import androidx.lifecycle.Observer;

import com.syrano.ui.signup.SignInFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class SignInStateObserver implements Observer<Integer> {
	public final SignInFragment fragment;

	public SignInStateObserver(SignInFragment signInFragment) {
		this.fragment = signInFragment;
	}

	@Override
	public void onChanged(Integer num) {
		String name;
		if (num != null && num.intValue() == 0) {
			// Required strings are checked in the order mobile, countryCode, name. The first null
			// one throws IllegalArgumentException before any navigation.
			SigninToProfileUpdateDirections actionSignInFragmentToProfileUpdateFragment = new SigninToProfileUpdateDirections(null);
			String mobile = fragment.getSignUpViewModel().mobile;
			if (mobile != null) {
				actionSignInFragmentToProfileUpdateFragment.arguments.put("mobile", mobile);
				String countryCode = fragment.getSignUpViewModel().countryCode;
				if (countryCode != null) {
					actionSignInFragmentToProfileUpdateFragment.arguments.put("countryCode", countryCode);
					actionSignInFragmentToProfileUpdateFragment.arguments.put("isSignUp", Boolean.TRUE);
					String signUpName = fragment.getSignUpViewModel().name;
					if (signUpName != null) {
						actionSignInFragmentToProfileUpdateFragment.arguments.put("name", signUpName);
						// profilePic is stored without a null check, so it is null when no image
						// link has been set.
						String profilePic = fragment.getSignUpViewModel().imageLink.getValue();
						actionSignInFragmentToProfileUpdateFragment.arguments.put("profilePic", profilePic);
						// Navigates with the directions object, whose arguments map now holds all
						// five keys.
						NavHostFragment.findNavController(fragment).navigate(actionSignInFragmentToProfileUpdateFragment);
						return;
					}
					throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
				}
				throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
			}
			throw new IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.");
		} else if (num != null && num.intValue() == 1) {
			SigninToProfileUpdateDirections actionSignInFragmentToProfileUpdateFragment2 = new SigninToProfileUpdateDirections(null);
			String mobile2 = fragment.getSignUpViewModel().mobile;
			if (mobile2 != null) {
				actionSignInFragmentToProfileUpdateFragment2.arguments.put("mobile", mobile2);
				String countryCode2 = fragment.getSignUpViewModel().countryCode;
				if (countryCode2 != null) {
					actionSignInFragmentToProfileUpdateFragment2.arguments.put("countryCode", countryCode2);
					// Same path as state 0, except the target screen is told this is not a
					// sign-up.
					actionSignInFragmentToProfileUpdateFragment2.arguments.put("isSignUp", Boolean.FALSE);
					name = fragment.getSignUpViewModel().name;
					if (name != null) {
						actionSignInFragmentToProfileUpdateFragment2.arguments.put("name", name);
						String profilePic2 = fragment.getSignUpViewModel().imageLink.getValue();
						actionSignInFragmentToProfileUpdateFragment2.arguments.put("profilePic", profilePic2);
						NavHostFragment.findNavController(fragment).navigate(actionSignInFragmentToProfileUpdateFragment2);
						return;
					}
				} else {
					throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
				}
			} else {
				throw new IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.");
			}
			// Reached only when mobile and countryCode were present but name is null.
			throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
		} else if (num != null && num.intValue() == 2) {
			// submitUser is called before the observer is attached, so the observer sees whatever
			// loggedInLiveData holds by then.
			fragment.getSignUpViewModel().submitUser();
			// The observer is tied to the view lifecycle and stops when the view is destroyed.
			// Each emission of 2 adds one more observer.
			fragment.getSignUpViewModel().loggedInLiveData.observe(fragment.getViewLifecycleOwner(), new SignInNavigationObserver(this));
		}
	}
}
