/*
 * Handles the backend's answer to a push-token update. Failures are only logged. A successful
 * response whose body carries a user id stores the token and that id in the given preferences,
 * each through its own asynchronous apply.
 */
package app.data.queue;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

import com.syrano.data.model.SimpleResponse;

public final class TokenSyncCallback implements Callback<SimpleResponse> {
    public final SharedPreferences preferences;
    public final String token;

    public TokenSyncCallback(SharedPreferences sharedPreferences, String token) {
        this.preferences = sharedPreferences;
        this.token = token;
    }

    @Override
    public void onFailure(Call<SimpleResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        String localizedMessage = th.getLocalizedMessage();
        // No format arguments are passed along with the message.
        Object[] args = new Object[0];
        Timber.e(localizedMessage, args);
    }

    @Override
    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
        String userId;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A non-2xx response, an empty body or a null user id changes nothing, so the stored token
        // stays as it was.
        if (response.isSuccessful()) {
            SimpleResponse simpleResponse = response.body();
            if (simpleResponse != null && (userId = simpleResponse.getUserId()) != null) {
                // These are two separate edits, so the two keys are written independently rather
                // than in one commit.
                this.preferences.edit().putString("firebase_instance_id", this.token).apply();
                this.preferences.edit().putString("temp_uid", userId).apply();
            }
        }
    }
}
