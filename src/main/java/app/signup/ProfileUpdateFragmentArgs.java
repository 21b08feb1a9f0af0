/*
 * Holds the navigation arguments of the profile update screen in a string-keyed map: name, mobile,
 * countryCode, profilePic and the isSignUp flag. fromBundle reads each key from a Bundle, rejects
 * a string that is present but null, and fills absent keys with defaults, so all five keys are in
 * the map afterwards. The getters cast map values back to their types, and equals, hashCode and
 * toString all work through those getters.
 */
package app.signup;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProfileUpdateFragmentArgs implements NavArgs {
	/**
	 * Untyped map from argument name to value. It is public, so callers may put values directly,
	 * and then a getter can find no entry.
	 */
	public final HashMap arguments = new HashMap();

	public static ProfileUpdateFragmentArgs fromBundle(Bundle bundle) {
		ProfileUpdateFragmentArgs profileUpdateFragmentArgs = new ProfileUpdateFragmentArgs();
		// Sets this class's loader on the bundle before reading, so parcelled values unparcel with
		// the app's classes.
		bundle.setClassLoader(ProfileUpdateFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("name")) {
			String string = bundle.getString("name");
			if (string != null) {
				profileUpdateFragmentArgs.arguments.put("name", string);
			} else {
				// A key mapped to null is an error, unlike a key that is simply absent.
				throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
			}
		} else {
			// A missing string argument defaults to "", not null.
			profileUpdateFragmentArgs.arguments.put("name", "");
		}
		if (bundle.containsKey("mobile")) {
			String string2 = bundle.getString("mobile");
			if (string2 != null) {
				profileUpdateFragmentArgs.arguments.put("mobile", string2);
			} else {
				throw new IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.");
			}
		} else {
			profileUpdateFragmentArgs.arguments.put("mobile", "");
		}
		if (bundle.containsKey("countryCode")) {
			String string3 = bundle.getString("countryCode");
			if (string3 != null) {
				profileUpdateFragmentArgs.arguments.put("countryCode", string3);
			} else {
				throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
			}
		} else {
			profileUpdateFragmentArgs.arguments.put("countryCode", "");
		}
		if (bundle.containsKey("profilePic")) {
			String string4 = bundle.getString("profilePic");
			if (string4 != null) {
				profileUpdateFragmentArgs.arguments.put("profilePic", string4);
			} else {
				throw new IllegalArgumentException("Argument \"profilePic\" is marked as non-null but was passed a null value.");
			}
		} else {
			profileUpdateFragmentArgs.arguments.put("profilePic", "");
		}
		if (bundle.containsKey("isSignUp")) {
			// getBoolean returns false if the stored value is not a boolean.
			profileUpdateFragmentArgs.arguments.put("isSignUp", Boolean.valueOf(bundle.getBoolean("isSignUp")));
		} else {
			profileUpdateFragmentArgs.arguments.put("isSignUp", Boolean.FALSE);
		}
		return profileUpdateFragmentArgs;
	}

	public String getCountryCode() {
		return (String) arguments.get("countryCode");
	}

	public boolean isSignUp() {
		// Unboxes the stored Boolean, so this throws NullPointerException if isSignUp is absent;
		// fromBundle always sets it.
		return (Boolean) arguments.get("isSignUp");
	}

	public String getMobile() {
		return (String) arguments.get("mobile");
	}

	public String getName() {
		return (String) arguments.get("name");
	}

	public String getProfilePic() {
		return (String) arguments.get("profilePic");
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances are equal when, for each key, both have it or both lack it and the values
		// match, with two nulls counting as equal.
		if (this == obj) {
			return true;
		}
		if (obj == null || ProfileUpdateFragmentArgs.class != obj.getClass()) {
			return false;
		}
		ProfileUpdateFragmentArgs profileUpdateFragmentArgs = (ProfileUpdateFragmentArgs) obj;
		if (arguments.containsKey("name") != profileUpdateFragmentArgs.arguments.containsKey("name")) {
			return false;
		}
		if (getName() != null ? !getName().equals(profileUpdateFragmentArgs.getName()) : profileUpdateFragmentArgs.getName() != null) {
			return false;
		}
		if (arguments.containsKey("mobile") != profileUpdateFragmentArgs.arguments.containsKey("mobile")) {
			return false;
		}
		if (getMobile() != null ? !getMobile().equals(profileUpdateFragmentArgs.getMobile()) : profileUpdateFragmentArgs.getMobile() != null) {
			return false;
		}
		if (arguments.containsKey("countryCode") != profileUpdateFragmentArgs.arguments.containsKey("countryCode")) {
			return false;
		}
		if (getCountryCode() != null ? !getCountryCode().equals(profileUpdateFragmentArgs.getCountryCode()) : profileUpdateFragmentArgs.getCountryCode() != null) {
			return false;
		}
		if (arguments.containsKey("profilePic") != profileUpdateFragmentArgs.arguments.containsKey("profilePic")) {
			return false;
		}
		if (getProfilePic() != null ? !getProfilePic().equals(profileUpdateFragmentArgs.getProfilePic()) : profileUpdateFragmentArgs.getProfilePic() != null) {
			return false;
		}
		if (arguments.containsKey("isSignUp") != profileUpdateFragmentArgs.arguments.containsKey("isSignUp")) {
			return false;
		}
		if (isSignUp() == profileUpdateFragmentArgs.isSignUp()) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds in each field with a factor of 31, counting null strings as 0 and isSignUp as 1 or
		// 0. With all strings "" and isSignUp false, the result is 31^5 = 28629151.
		return (((((getName() != null ? getName().hashCode() : 0) + 31) * 31 + (getMobile() != null ? getMobile().hashCode() : 0)) * 31
				+ (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31 + (getProfilePic() != null ? getProfilePic().hashCode() : 0)) * 31 + (isSignUp() ? 1 : 0);
	}

	@Override
	public String toString() {
		// Lists all five values through the getters, so it also throws if isSignUp is absent.
		return "ProfileUpdateFragmentArgs{name=" + getName() + ", mobile=" + getMobile() + ", countryCode=" + getCountryCode() + ", profilePic=" + getProfilePic() + ", isSignUp=" + isSignUp() + "}";
	}
}
