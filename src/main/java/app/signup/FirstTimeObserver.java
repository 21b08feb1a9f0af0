/*
 * Reacts to the login flag that SignupStateObserver starts observing for result code 2. Once the
 * flag is true, it marks first_time in the activity's preferences and replaces the task with
 * MainActivity; a false value does nothing.
 */
package app.signup;

import android.content.Intent;
import android.content.SharedPreferences;

import com.syrano.ui.MainActivity;

import app.paging.PreferenceWriter;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class FirstTimeObserver implements Observer<Object> {
    public final SignupStateObserver signupObserver;

    public FirstTimeObserver(SignupStateObserver signupStateObserver) {
        this.signupObserver = signupStateObserver;
    }

    @Override // Observer
    public void onChanged(Object value) {
        // loggedIn starts as false, so the first delivery to a newly added observer does nothing.
        Boolean loggedIn = (Boolean) value;
        Intrinsics.checkNotNullExpressionValue(loggedIn, "");
        if (loggedIn.booleanValue()) {
            SharedPreferences sharedPreferences = this.signupObserver.activity.preferences;
            if (sharedPreferences == null) {
                // If the activity's preferences property is unset, this throws instead of skipping
                // the write.
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            PreferenceWriter.put(sharedPreferences, "first_time", Boolean.TRUE);
            Intent intent = new Intent(this.signupObserver.activity, MainActivity.class);
            // NEW_TASK combined with CLEAR_TASK drops the sign-up screens, so going back cannot
            // return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.signupObserver.activity.startActivity(intent);
        }
    }
}
