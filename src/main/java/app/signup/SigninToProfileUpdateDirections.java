/*
 * Navigation action that opens the profile-update destination with name, mobile, countryCode,
 * profilePic and isSignUp arguments. The arguments live in a raw HashMap. getArguments turns it
 * into a Bundle, substituting "" for each absent string and false for an absent flag. equals,
 * hashCode and toString are derived from the same map and the action id. Both constructors start
 * with an empty map, and no method shown here adds to it.
 */
package app.signup;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class SigninToProfileUpdateDirections implements NavDirections {
    /**
     * Keyed by argument name. Whether a key is present matters to equals independently of its
     * value.
     */
    public final HashMap arguments;

    /**
     * The tag argument is not read, so the result is identical to one from the no-argument
     * constructor.
     */
    public SigninToProfileUpdateDirections(EmptyPlaceholder accessTag) {
        this.arguments = new HashMap();
    }

    public SigninToProfileUpdateDirections() {
        this.arguments = new HashMap();
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Absent keys still produce an entry, so the destination always finds all five arguments.
        // With an empty map the Bundle holds four empty strings and isSignUp=false.
        if (this.arguments.containsKey("name")) {
            bundle.putString("name", (String) this.arguments.get("name"));
        } else {
            bundle.putString("name", "");
        }
        if (this.arguments.containsKey("mobile")) {
            bundle.putString("mobile", (String) this.arguments.get("mobile"));
        } else {
            bundle.putString("mobile", "");
        }
        if (this.arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) this.arguments.get("countryCode"));
        } else {
            bundle.putString("countryCode", "");
        }
        if (this.arguments.containsKey("profilePic")) {
            bundle.putString("profilePic", (String) this.arguments.get("profilePic"));
        } else {
            bundle.putString("profilePic", "");
        }
        // A present isSignUp key is cast and unboxed, so it must map to a non-null Boolean.
        bundle.putBoolean("isSignUp", this.arguments.containsKey("isSignUp") ? ((Boolean) this.arguments.get("isSignUp")).booleanValue() : false);
        return bundle;
    }

    @Override
    public int getActionId() {
        // Generated resource id of the navigation action; it is also mixed into hashCode and
        // printed by toString.
        return com.syrano.fishandmore.R.id.action_navigation_signin_to_profileUpdateFragment;
    }

    public String getCountryCode() {
        return (String) this.arguments.get("countryCode");
    }

    /**
     * Reads the isSignUp argument and returns false when it is absent.
     */
    public boolean getFlag() {
        return this.arguments.containsKey("isSignUp") ? ((Boolean) this.arguments.get("isSignUp")).booleanValue() : false;
    }

    public String getMobile() {
        return (String) this.arguments.get("mobile");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals this type.
        if (obj == null || SigninToProfileUpdateDirections.class != obj.getClass()) {
            return false;
        }
        SigninToProfileUpdateDirections signinToProfileUpdateDirections = (SigninToProfileUpdateDirections) obj;
        // Each argument is compared twice, first by key presence and then by value. A key mapped
        // to null therefore differs from an absent key, even though both read as null.
        if (this.arguments.containsKey("name") != signinToProfileUpdateDirections.arguments.containsKey("name")) {
            return false;
        }
        if (getName() != null ? !getName().equals(signinToProfileUpdateDirections.getName()) : signinToProfileUpdateDirections.getName() != null) {
            return false;
        }
        if (this.arguments.containsKey("mobile") != signinToProfileUpdateDirections.arguments.containsKey("mobile")) {
            return false;
        }
        if (getMobile() != null ? !getMobile().equals(signinToProfileUpdateDirections.getMobile()) : signinToProfileUpdateDirections.getMobile() != null) {
            return false;
        }
        if (this.arguments.containsKey("countryCode") != signinToProfileUpdateDirections.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(signinToProfileUpdateDirections.getCountryCode()) : signinToProfileUpdateDirections.getCountryCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("profilePic") != signinToProfileUpdateDirections.arguments.containsKey("profilePic")) {
            return false;
        }
        if (getProfilePic() != null ? !getProfilePic().equals(signinToProfileUpdateDirections.getProfilePic()) : signinToProfileUpdateDirections.getProfilePic() != null) {
            return false;
        }
        // The flag is compared by key presence and by its unboxed value.
        return this.arguments.containsKey("isSignUp") == signinToProfileUpdateDirections.arguments.containsKey("isSignUp") && getFlag() == signinToProfileUpdateDirections.getFlag();
    }

    public String getName() {
        return (String) this.arguments.get("name");
    }

    public String getProfilePic() {
        return (String) this.arguments.get("profilePic");
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the five argument values and the action id. Key presence is
        // not hashed, which stays consistent with equals. With an empty map every term is 0, so
        // the sum runs 31, 961, 29791, 923521, 28629151, 887503681, and the result is 887503681
        // plus the action id.
        return ((((((getName() != null ? getName().hashCode() : 0) + 31) * 31 + (getMobile() != null ? getMobile().hashCode() : 0)) * 31
                + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31 + (getProfilePic() != null ? getProfilePic().hashCode() : 0)) * 31 + (getFlag() ? 1 : 0))
                * 31 + com.syrano.fishandmore.R.id.action_navigation_signin_to_profileUpdateFragment;
    }

    @Override
    public String toString() {
        // With an empty map this prints name=null and so on with isSignUp=false, because absent
        // strings appear as null here rather than as the "" that getArguments substitutes.
        StringBuilder builder = new StringBuilder("ActionNavigationSigninToProfileUpdateFragment(actionId=")
                .append(com.syrano.fishandmore.R.id.action_navigation_signin_to_profileUpdateFragment).append("){name=");
        builder.append(getName());
        builder.append(", mobile=");
        builder.append(getMobile());
        builder.append(", countryCode=");
        builder.append(getCountryCode());
        builder.append(", profilePic=");
        builder.append(getProfilePic());
        builder.append(", isSignUp=");
        builder.append(getFlag());
        builder.append("}");
        return builder.toString();
    }
}
