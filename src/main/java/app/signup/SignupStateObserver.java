/*
 * Routes on the user-check result code. Code 0 opens ProfileUpdateActivity with isSignUp=true, 1
 * opens it with isSignUp=false, and 2 submits the user and waits for login through
 * FirstTimeObserver. Any other value or null, including the -1 that checkResult starts with, is
 * ignored. All data passed on comes from the activity's SignUpViewModel at the moment the code
 * arrives.
 */
package app.signup;

import android.content.Intent;

import com.syrano.ui.signup.ProfileUpdateActivity;
import com.syrano.ui.signup.SignupActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class SignupStateObserver implements Observer<Object> {
    public final SignupActivity activity;

    public SignupStateObserver(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    @Override // Observer
    public void onChanged(Object value) {
        // The nested tests handle 2, then 1, and fall through to the 0 branch at the bottom; any
        // other value returns early.
        Integer state = (Integer) value;
        if (state == null || state.intValue() != 0) {
            if (state == null || state.intValue() != 1) {
                if (state == null || state.intValue() != 2) {
                    return;
                }
                this.activity.getSignUpViewModel().submitUser();
                // A new FirstTimeObserver is added on each code 2. The set-user reply arrives
                // asynchronously, so observing right after submitUser still catches it, and the
                // current false value is delivered first with no effect.
                this.activity.getSignUpViewModel().loggedInLiveData.observe(this.activity, new FirstTimeObserver(this));
                return;
            }
            Intent intent = new Intent(this.activity, ProfileUpdateActivity.class);
            intent.putExtra("mobile", this.activity.getSignUpViewModel().mobile);
            intent.putExtra("countryCode", this.activity.getSignUpViewModel().countryCode);
            // Here isSignUp is false; otherwise the extras match the code 0 branch below.
            intent.putExtra("isSignUp", false);
            intent.putExtra("name", this.activity.getSignUpViewModel().name);
            String profilePic = this.activity.getSignUpViewModel().imageLink.getValue();
            // A null picture link fails here, before the activity starts.
            Intrinsics.checkNotNull(profilePic);
            intent.putExtra("profilePic", profilePic);
            intent.putExtra("userId", this.activity.getSignUpViewModel().userId);
            intent.putExtra("isFirstTime", this.activity.isFirstTime());
            this.activity.startActivity(intent);
            return;
        }
        Intent newUserIntent = new Intent(this.activity, ProfileUpdateActivity.class);
        newUserIntent.putExtra("mobile", this.activity.getSignUpViewModel().mobile);
        newUserIntent.putExtra("countryCode", this.activity.getSignUpViewModel().countryCode);
        // Same extras as the code 1 branch, but with isSignUp=true.
        newUserIntent.putExtra("isSignUp", true);
        newUserIntent.putExtra("name", this.activity.getSignUpViewModel().name);
        String newUserProfilePic = this.activity.getSignUpViewModel().imageLink.getValue();
        Intrinsics.checkNotNull(newUserProfilePic);
        newUserIntent.putExtra("profilePic", newUserProfilePic);
        newUserIntent.putExtra("userId", this.activity.getSignUpViewModel().userId);
        newUserIntent.putExtra("isFirstTime", this.activity.isFirstTime());
        this.activity.startActivity(newUserIntent);
    }
}
