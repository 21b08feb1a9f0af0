/*
 * Sends one blocking change-client-id request that pairs the id stored under user_id_logged with
 * the view model's current userId. SetUserCallback launches it on the IO dispatcher inside the
 * view model's scope. The coroutine machinery calls create to get a fresh instance and then runs
 * invokeSuspend, while invoke performs the same request directly. The response is never inspected,
 * and a normal return is always Unit.
 */
package app.signup;

import com.syrano.data.model.RequestChangeClientId;

import app.network.api.ApiService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Two-parameter coroutine body (scope and continuation) whose only state is the callback it
 * reaches the view model through.
 */
@DebugMetadata(c = "", f = "SignUpViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChangeClientIdCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Its viewModel field is the route to the API service, the shared preferences and the new user
    // id.
    public final SetUserCallback setUserCallback;

    public ChangeClientIdCoroutine(SetUserCallback setUserCallback, Continuation completion) {
        super(2, completion);
        this.setUserCallback = setUserCallback;
    }

    // Builds a fresh instance bound to the same callback for each start; the value argument is
    // ignored.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new ChangeClientIdCoroutine(this.setUserCallback, completion);
    }

    // Runs the request body straight away instead of going through create and invokeSuspend, so a
    // change to the request has to be made in both places.
    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        ResultKt.throwOnFailure(Unit.INSTANCE);
        SignUpViewModel signUpViewModel = setUserCallback.viewModel;
        ApiService apiService = signUpViewModel.repository.apiService;
        // getString falls back to "0" when the key is absent, so with no stored id the request
        // sends "0". The value read is whatever the preferences hold when the body runs.
        String string = signUpViewModel.preferences.getString("user_id_logged", "0");
        Intrinsics.checkNotNull(string);
        Intrinsics.checkNotNullExpressionValue(string, "preference.getString(CLIENT_USER_ID, \"0\")!!");
        try {
            apiService.changeClientId(new RequestChangeClientId(string, setUserCallback.viewModel.userId), "https://web.service.example/app_change_clientid").execute();
        } catch (java.io.IOException e) {
            // The Kotlin original let the failure propagate unchecked.
            throw new RuntimeException(e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any network work starts.
        ResultKt.throwOnFailure(result);
        SignUpViewModel signUpViewModel = this.setUserCallback.viewModel;
        ApiService apiService = signUpViewModel.repository.apiService;
        String string = signUpViewModel.preferences.getString("user_id_logged", "0");
        Intrinsics.checkNotNull(string);
        Intrinsics.checkNotNullExpressionValue(string, "preference.getString(CLIENT_USER_ID, \"0\")!!");
        try {
            // execute() blocks the calling thread, which is why the launch uses the IO dispatcher.
            // The returned response is discarded, so a server-side rejection goes unnoticed here.
            apiService.changeClientId(new RequestChangeClientId(string, this.setUserCallback.viewModel.userId), "https://web.service.example/app_change_clientid").execute();
        } catch (java.io.IOException e) {
            // Wrapping the checked IOException lets a network failure end the coroutine as an
            // unchecked exception.
            throw new RuntimeException(e);
        }
        return Unit.INSTANCE;
    }
}
