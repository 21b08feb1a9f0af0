/*
 * Completes sign-in after the set-user request. Only a successful HTTP response whose body reports
 * status 200 counts. In that case it may start ChangeClientIdCoroutine, stores the user id, name
 * and logged-in flags, and sets loggedIn to true, which FirstTimeObserver turns into navigation. A
 * transport failure is logged and shown as a toast, while an unsuccessful or non-200 response does
 * nothing.
 */
package app.signup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

import com.syrano.data.model.SimpleResponse;

import core.util.ToastKt;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SetUserCallback implements Callback<SimpleResponse> {
    public final SignUpViewModel viewModel;

    public SetUserCallback(SignUpViewModel signUpViewModel) {
        this.viewModel = signUpViewModel;
    }

    @Override // Callback
    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            SimpleResponse simpleResponse = response.body();
            if (simpleResponse != null && simpleResponse.getStatus() == 200) {
                // The coroutine launches whenever the stored id is not exactly the empty string.
                // Because getString falls back to "0", a device with no stored id also launches
                // it.
                if (!Intrinsics.areEqual(this.viewModel.preferences.getString("user_id_logged", "0"), "")) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ChangeClientIdCoroutine(this, null));
                }
                // apply() writes to disk asynchronously, but the in-memory values change at once,
                // so later reads in this process see them.
                this.viewModel.preferences.edit().putString("user_id_logged", this.viewModel.userId).putBoolean("is_logged_in", true).putBoolean("user_changed", true).putString("user_name", this.viewModel.name).apply();
                // Set after the preferences edit, so anything reacting to login already finds
                // is_logged_in and user_id_logged stored.
                this.viewModel.loggedIn.setValue(Boolean.TRUE);
            }
        }
    }

    @Override // Callback
    public void onFailure(Call<SimpleResponse> call, Throwable e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "");
        Timber.e(e);
        // The sign-in did not go through: say so, rather than leave the screen waiting.
        ToastKt.showToast(this.viewModel.getApplication(), "Unable to sign in, try again...");
    }
}
