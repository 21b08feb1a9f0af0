package app.signup;

import android.content.Intent;

import com.syrano.ui.signup.ProfileUpdateActivity;
import com.syrano.ui.signup.SignupActivity;

import t.q.w_2;

public final class SignupStateObserver<T> implements w_2 {
    public final SignupActivity activity;

    public SignupStateObserver(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    @Override // t.q.w_2
    public void onChanged(Object value) {
        Integer state = (Integer) value;
        if (state == null || state.intValue() != 0) {
            if (state == null || state.intValue() != 1) {
                if (state == null || state.intValue() != 2) {
                    return;
                }
                this.activity.getSignUpViewModel().submitUser();
                this.activity.getSignUpViewModel().loggedInLiveData.f(this.activity, new FirstTimeObserver<>(this));
                return;
            }
            Intent intent = new Intent(this.activity, ProfileUpdateActivity.class);
            intent.putExtra("mobile", this.activity.getSignUpViewModel().mobile);
            intent.putExtra("countryCode", this.activity.getSignUpViewModel().countryCode);
            intent.putExtra("", false);
            intent.putExtra("name", this.activity.getSignUpViewModel().name);
            String profilePic = this.activity.getSignUpViewModel().imageLink.d();
            p.y.c.i.c(profilePic);
            intent.putExtra("profilePic", profilePic);
            intent.putExtra("userId", this.activity.getSignUpViewModel().userId);
            intent.putExtra("isFirstTime", this.activity.isFirstTime);
            this.activity.startActivity(intent);
            return;
        }
        Intent newUserIntent = new Intent(this.activity, ProfileUpdateActivity.class);
        newUserIntent.putExtra("mobile", this.activity.getSignUpViewModel().mobile);
        newUserIntent.putExtra("countryCode", this.activity.getSignUpViewModel().countryCode);
        newUserIntent.putExtra("", true);
        newUserIntent.putExtra("name", this.activity.getSignUpViewModel().name);
        String newUserProfilePic = this.activity.getSignUpViewModel().imageLink.d();
        p.y.c.i.c(newUserProfilePic);
        newUserIntent.putExtra("profilePic", newUserProfilePic);
        newUserIntent.putExtra("userId", this.activity.getSignUpViewModel().userId);
        newUserIntent.putExtra("isFirstTime", this.activity.isFirstTime);
        this.activity.startActivity(newUserIntent);
    }
}
