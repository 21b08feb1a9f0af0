/*
 * Handles the answer to the user-existence check that SignUpViewModel.checkPhoneNumber chains
 * after phone validation. For codes 1 and 2 it copies the returned name, mobile, country code,
 * profile picture and id into the view model. Whenever data is present it then publishes the code
 * through checkResult, whatever its value. A missing body or data leaves the view model untouched
 * and publishes nothing, and a transport failure is only logged.
 */
package app.signup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

import com.syrano.data.model.ResponseCheckUser;
import com.syrano.data.model.signup.UserCheck;
import com.syrano.data.model.signup.Value;

import androidx.lifecycle.MutableLiveData;

public final class CheckUserCallback implements Callback<ResponseCheckUser> {
    public final SignUpViewModel viewModel;

    public CheckUserCallback(SignUpViewModel signUpViewModel) {
        this.viewModel = signUpViewModel;
    }

    @Override // Callback
    public void onResponse(Call<ResponseCheckUser> call, Response<ResponseCheckUser> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseCheckUser body = response.body();
        if (body != null) {
            UserCheck data = body.getData();
            if (data != null) {
                // Codes other than 1 and 2 skip the switch without copying anything, but they are
                // still published below.
                switch (data.getCode()) {
                    // Every copy asserts the value object first. If the value object is null, the
                    // first checkNotNull fails and the callback stops before anything is written
                    // or published.
                    case 1: {
                        SignUpViewModel nameTarget = this.viewModel;
                        Value nameValue = data.getValue();
                        Intrinsics.checkNotNull(nameValue);
                        nameTarget.setName(nameValue.getName());
                        SignUpViewModel mobileTarget = this.viewModel;
                        Value mobileValue = data.getValue();
                        Intrinsics.checkNotNull(mobileValue);
                        mobileTarget.setMobile(mobileValue.getMobile());
                        SignUpViewModel countryTarget = this.viewModel;
                        Value countryValue = data.getValue();
                        Intrinsics.checkNotNull(countryValue);
                        countryTarget.setCountryCode(countryValue.getCountryCode());
                        MutableLiveData<String> imageLink = this.viewModel.imageLink;
                        Value pictureValue = data.getValue();
                        Intrinsics.checkNotNull(pictureValue);
                        // imageLink is LiveData, so the picture reaches its observers immediately,
                        // unlike the plain string fields.
                        imageLink.setValue(pictureValue.getProfilePic());
                        SignUpViewModel idTarget = this.viewModel;
                        Value idValue = data.getValue();
                        Intrinsics.checkNotNull(idValue);
                        idTarget.setUserId(idValue.getId());
                        break;
                    }
                    // Code 2 copies exactly the same fields as code 1; the two differ only in the
                    // number published below.
                    case 2: {
                        SignUpViewModel nameTarget = this.viewModel;
                        Value nameValue = data.getValue();
                        Intrinsics.checkNotNull(nameValue);
                        nameTarget.setName(nameValue.getName());
                        SignUpViewModel mobileTarget = this.viewModel;
                        Value mobileValue = data.getValue();
                        Intrinsics.checkNotNull(mobileValue);
                        mobileTarget.setMobile(mobileValue.getMobile());
                        SignUpViewModel countryTarget = this.viewModel;
                        Value countryValue = data.getValue();
                        Intrinsics.checkNotNull(countryValue);
                        countryTarget.setCountryCode(countryValue.getCountryCode());
                        MutableLiveData<String> imageLink = this.viewModel.imageLink;
                        Value pictureValue = data.getValue();
                        Intrinsics.checkNotNull(pictureValue);
                        imageLink.setValue(pictureValue.getProfilePic());
                        SignUpViewModel idTarget = this.viewModel;
                        Value idValue = data.getValue();
                        Intrinsics.checkNotNull(idValue);
                        idTarget.setUserId(idValue.getId());
                        break;
                    }
                }
                // Published last so that anything reacting to the code already sees the copied
                // fields. SignupStateObserver opens the profile screen for 0 and 1 and submits the
                // user for 2.
                this.viewModel.checkResult.setValue(Integer.valueOf(data.getCode()));
            }
        }
    }

    @Override // Callback
    public void onFailure(Call<ResponseCheckUser> call, Throwable e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "");
        // A failure leaves checkResult at its previous value, so nothing that reacts to it is
        // triggered.
        Timber.e(e);
    }
}
