/*
 * Holds the sign-in screen's single navigation argument, enableSkipButton, in a map filled by
 * fromBundle, which stores false when the bundle lacks the key. equals, hashCode and toString all
 * go through the getter.
 */
package app.signup;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SignInFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static SignInFragmentArgs fromBundle(Bundle bundle) {
        SignInFragmentArgs signInFragmentArgs = new SignInFragmentArgs();
        bundle.setClassLoader(SignInFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("enableSkipButton")) {
            signInFragmentArgs.arguments.put("enableSkipButton", Boolean.valueOf(bundle.getBoolean("enableSkipButton")));
        } else {
            signInFragmentArgs.arguments.put("enableSkipButton", Boolean.FALSE);
        }
        return signInFragmentArgs;
    }

    public boolean isEnableSkipButton() {
        // Unboxes the stored value, so this throws NullPointerException if the key is absent;
        // fromBundle always sets it.
        return (Boolean) arguments.get("enableSkipButton");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SignInFragmentArgs.class != obj.getClass()) {
            return false;
        }
        SignInFragmentArgs signInFragmentArgs = (SignInFragmentArgs) obj;
        // Equal only when both have the key or both lack it, and the flags match.
        if (arguments.containsKey("enableSkipButton") == signInFragmentArgs.arguments.containsKey("enableSkipButton") ? isEnableSkipButton() == signInFragmentArgs.isEnableSkipButton() : false) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 32 when the flag is true and 31 when it is false.
        return 31 + (isEnableSkipButton() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SignInFragmentArgs{enableSkipButton=" + isEnableSkipButton() + "}";
    }
}
