package app.signup;

import android.content.Intent;
import android.content.SharedPreferences;

import com.syrano.ui.MainActivity;

import app.paging.PreferenceWriter;
import t.q.w_2;

public final class FirstTimeObserver<T> implements w_2 {
    public final SignupStateObserver signupObserver;

    public FirstTimeObserver(SignupStateObserver signupStateObserver) {
        this.signupObserver = signupStateObserver;
    }

    @Override // t.q.w_2
    public void onChanged(Object value) {
        Boolean loggedIn = (Boolean) value;
        p.y.c.i.d(loggedIn, "");
        if (loggedIn.booleanValue()) {
            PreferenceWriter preferenceWriter = PreferenceWriter.INSTANCE;
            SharedPreferences sharedPreferences = this.signupObserver.activity.preferences;
            if (sharedPreferences == null) {
                p.y.c.i.m("preferences");
                throw null;
            }
            preferenceWriter.putValue(sharedPreferences, "first_time", Boolean.TRUE);
            Intent intent = new Intent(this.signupObserver.activity, MainActivity.class);
            intent.setFlags(268468224);
            this.signupObserver.activity.startActivity(intent);
        }
    }
}
