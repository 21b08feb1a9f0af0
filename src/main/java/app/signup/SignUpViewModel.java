/*
 * Holds the sign-up state and drives the server calls. checkPhoneNumber validates the number,
 * stores its international form and region code, and then asks whether the user exists;
 * CheckUserCallback fills in name, picture and id and publishes a result code. signUp and
 * updateProfile send the profile, take the returned id and call submitUser, whose SetUserCallback
 * saves the login and sets loggedIn. The plain fields are shared between these callbacks, so each
 * step relies on an earlier one having written them. imageLink must hold a non-null value before
 * any request that reads it.
 */
package app.signup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

import com.syrano.data.model.RequestCheckPhoneNumber;
import com.syrano.data.model.RequestCheckUserExist;
import com.syrano.data.model.RequestSetUser;
import com.syrano.data.model.RequestSignUp;
import com.syrano.data.model.RequestUpdateProfile;
import com.syrano.data.model.ResponseCheckUser;
import com.syrano.data.model.ResponseValidatePhone;
import com.syrano.data.model.signup.UserCheck;
import com.syrano.data.model.signup.Value;

import app.data.queue.QueueRepository;
import app.network.api.ApiService;
import androidx.lifecycle.MutableLiveData;

public final class SignUpViewModel extends AndroidViewModel {
    /**
     * Result code of the last user check. It is -1 until the first answer arrives and then carries
     * the server's code.
     */
    public final MutableLiveData<Integer> checkResult;
    /**
     * Read-only view for observers; it and checkResult refer to the same object.
     */
    public final LiveData<Integer> checkResultLiveData;

    /**
     * Profile picture link. It starts as "" and is overwritten by a code 1 or 2 answer. Every
     * request builder asserts it is non-null.
     */
    public MutableLiveData<String> imageLink;
    /**
     * Starts false; SetUserCallback sets it to true after a 200 status.
     */
    public final MutableLiveData<Boolean> loggedIn;
    public final LiveData<Boolean> loggedInLiveData;
    public String mobile;
    /**
     * The AppPreference file that SetUserCallback and ChangeClientIdCoroutine read and write
     * through this field.
     */
    public final SharedPreferences preferences;
    public String countryCode = "";
    public String name = "";
    /**
     * Server-side id, filled from the check answer or from the signUp/updateProfile reply before
     * submitUser sends it.
     */
    public String userId = "";

    public final QueueRepository repository;

    public SignUpViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.repository = new QueueRepository(application);
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        Intrinsics.checkNotNullParameter("AppPreference", "name");
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("AppPreference", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        this.imageLink = new MutableLiveData<>("");
        // mobile has no initializer at its declaration, so this is where it first becomes
        // non-null.
        this.mobile = "";
        this.countryCode = "";
        this.name = "";
        this.userId = "";
        // The initial -1 is not a code SignupStateObserver acts on, so observing before any check
        // has completed does nothing.
        MutableLiveData<Integer> checkResultData = new MutableLiveData<>(-1);
        this.checkResult = checkResultData;
        this.checkResultLiveData = checkResultData;
        MutableLiveData<Boolean> loggedInData = new MutableLiveData<>(Boolean.FALSE);
        this.loggedIn = loggedInData;
        this.loggedInLiveData = loggedInData;
    }

    /**
     * Sends the collected id, name, mobile and picture, with the second field always empty. It
     * must run once userId is known, which is why the signUp and updateProfile replies and code 2
     * lead here.
     */
    public final void submitUser() {
        String currentUserId = this.userId;
        String currentMobile = this.mobile;
        String imageUrl = this.imageLink.getValue();
        // Fails before any request is made if imageLink holds null.
        Intrinsics.checkNotNull(imageUrl);
        Intrinsics.checkNotNullExpressionValue(imageUrl, "imageLink.value!!");
        RequestSetUser requestSetUser = new RequestSetUser(currentUserId, "", this.name, currentMobile, imageUrl);
        this.repository.apiService.setUser(requestSetUser, "https://web.service.example/app_set_user").enqueue(new SetUserCallback(this));
    }

    public final void checkPhoneNumber(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Sends whatever countryCode holds at call time.
        RequestCheckPhoneNumber requestCheckPhoneNumber = new RequestCheckPhoneNumber(phone, this.countryCode);
        Call<ResponseValidatePhone> phoneCheckCall = this.repository.apiService.checkPhoneNumber(requestCheckPhoneNumber, "https://apinew.service.example/phoneNumberCheck");
        phoneCheckCall.enqueue(new Callback<ResponseValidatePhone>() {
            @Override // Callback
            public void onResponse(Call<ResponseValidatePhone> call, Response<ResponseValidatePhone> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                ResponseValidatePhone body = response.body();
                String message;
                // Falls back to "nil" so the log call always gets a non-null message.
                if (body == null || (message = body.toString()) == null) {
                    message = "nil";
                }
                Object[] args = new Object[0];
                // The message is passed as a format string with an empty argument array.
                Timber.d(message, args);
                ResponseValidatePhone validatedPhone = response.body();
                if (validatedPhone != null) {
                    // The validated international number and region replace mobile and
                    // countryCode, and the existence check that follows sends them.
                    SignUpViewModel.this.setMobile(validatedPhone.getData().getInternationalFormat());
                    SignUpViewModel.this.setCountryCode(validatedPhone.getData().getGetRegionCode());
                    SignUpViewModel signUpViewModel = SignUpViewModel.this;
                    RequestCheckUserExist requestCheckUserExist = new RequestCheckUserExist(signUpViewModel.mobile, signUpViewModel.countryCode);
                    // The second request is chained only after a body arrives; a null body ends
                    // the flow with nothing published.
                    signUpViewModel.repository.apiService.checkUserExists(requestCheckUserExist).enqueue(new CheckUserCallback(signUpViewModel));
                }
            }

            @Override // Callback
            public void onFailure(Call<ResponseValidatePhone> call, Throwable e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "");
                String localizedMessage = e.getLocalizedMessage();
                // getLocalizedMessage may be null, so an empty string is logged instead.
                if (localizedMessage == null) {
                    localizedMessage = "";
                }
                Object[] args = new Object[0];
                Timber.d(localizedMessage, args);
            }
        });
    }

    /**
     * Same flow as signUp, but through updateProfile. The name argument is sent but not stored in
     * the name field, so submitUser later sends whatever name already holds.
     */
    public final void updateProfile(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        String imageUrl = this.imageLink.getValue();
        Intrinsics.checkNotNull(imageUrl);
        Intrinsics.checkNotNullExpressionValue(imageUrl, "imageLink.value!!");
        RequestUpdateProfile requestUpdateProfile = new RequestUpdateProfile(name, this.mobile, imageUrl, this.countryCode);
        QueueRepository queueRepository = this.repository;
        Callback<ResponseCheckUser> callback = new Callback<ResponseCheckUser>() {
            @Override // Callback
            public void onResponse(Call<ResponseCheckUser> call, Response<ResponseCheckUser> response) {
                Value value;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                ResponseCheckUser body = response.body();
                if (body != null) {
                    UserCheck data = body.getData();
                    // Only a reply carrying a value object yields an id. Otherwise submitUser is
                    // not called and login never completes.
                    if (!(data == null || (value = data.getValue()) == null)) {
                        SignUpViewModel.this.setUserId(value.getId());
                        // submitUser reads userId, so setUserId has to come first.
                        SignUpViewModel.this.submitUser();
                    }
                }
            }

            @Override // Callback
            public void onFailure(Call<ResponseCheckUser> call, Throwable e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "");
                Timber.e(e);
            }
        };
        ApiService apiService = queueRepository.apiService;
        apiService.updateProfile(requestUpdateProfile).enqueue(callback);
    }

    /**
     * Creates the account from name, mobile, picture and country code. On a reply with an id it
     * proceeds to submitUser, just as updateProfile does.
     */
    public final void signUp(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        String imageUrl = this.imageLink.getValue();
        Intrinsics.checkNotNull(imageUrl);
        Intrinsics.checkNotNullExpressionValue(imageUrl, "imageLink.value!!");
        RequestSignUp requestSignUp = new RequestSignUp(name, this.mobile, imageUrl, this.countryCode);
        QueueRepository queueRepository = this.repository;
        Callback<ResponseCheckUser> callback = new Callback<ResponseCheckUser>() {
            @Override // Callback
            public void onResponse(Call<ResponseCheckUser> call, Response<ResponseCheckUser> response) {
                Value value;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                ResponseCheckUser body = response.body();
                if (body != null) {
                    UserCheck data = body.getData();
                    if (!(data == null || (value = data.getValue()) == null)) {
                        SignUpViewModel.this.setUserId(value.getId());
                        SignUpViewModel.this.submitUser();
                    }
                }
            }

            @Override // Callback
            public void onFailure(Call<ResponseCheckUser> call, Throwable e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "");
                // Failures are only logged and no LiveData changes, so observers receive no
                // signal.
                Timber.e(e);
            }
        };
        ApiService apiService = queueRepository.apiService;
        apiService.signUp(requestSignUp).enqueue(callback);
    }

    /**
     * These setters reject null, keeping the string fields non-null for the request builders that
     * read them.
     */
    public final void setCountryCode(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setMobile(String mobile) {
        Intrinsics.checkNotNullParameter(mobile, "<set-?>");
        this.mobile = mobile;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }
}
