package app.data.queue;

import android.content.SharedPreferences;

import c0.c0_2;

import com.syrano.data.model.SimpleResponse;

public final class TokenSyncCallback implements c0.f<SimpleResponse> {
    public final SharedPreferences preferences;
    public final String token;

    public TokenSyncCallback(SharedPreferences sharedPreferences, String token) {
        this.preferences = sharedPreferences;
        this.token = token;
    }

    @Override
    public void b(c0.d_2<SimpleResponse> call, Throwable th) {
        p.y.c.i.e(call, "call");
        p.y.c.i.e(th, "t");
        String localizedMessage = th.getLocalizedMessage();
        Object[] args = new Object[0];
        d0.a.a.d_5.b(localizedMessage, args);
    }

    @Override
    public void a(c0.d_2<SimpleResponse> call, c0_2<SimpleResponse> response) {
        String userId;
        p.y.c.i.e(call, "call");
        p.y.c.i.e(response, "response");
        if (response.a()) {
            SimpleResponse simpleResponse = response.b;
            // Both values are saved only when the body and its userId are non-null; otherwise
            // preferences stay untouched.
            if (simpleResponse != null && (userId = simpleResponse.getUserId()) != null) {
                // These are two separate edits, each applied on its own, so the pair is not
                // written as one unit.
                this.preferences.edit().putString("firebase_instance_id", this.token).apply();
                this.preferences.edit().putString("temp_uid", userId).apply();
            }
        }
    }
}
