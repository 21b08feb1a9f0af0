package app.signup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import c0.c0_2;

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
import t.q.v_2;

public final class SignUpViewModel extends t.q.a {
    public final v_2<Integer> checkResult;
    public final LiveData<Integer> checkResultLiveData;

    public v_2<String> imageLink;
    public final v_2<Boolean> loggedIn;
    public final LiveData<Boolean> loggedInLiveData;
    public String mobile;
    public final SharedPreferences preferences;
    public String countryCode = "";
    public String name = "";
    public String userId = "";

    public final QueueRepository repository;

    public SignUpViewModel(Application application) {
        super(application);
        p.y.c.i.e(application, "application");
        this.repository = new QueueRepository(application);
        Context applicationContext = application.getApplicationContext();
        p.y.c.i.d(applicationContext, "application.applicationContext");
        p.y.c.i.e(applicationContext, "context");
        p.y.c.i.e("AppPreference", "name");
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("AppPreference", 0);
        p.y.c.i.d(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        this.imageLink = new v_2<>("");
        this.mobile = "";
        this.countryCode = "";
        this.name = "";
        this.userId = "";
        v_2<Integer> checkResultData = new v_2<>(-1);
        this.checkResult = checkResultData;
        this.checkResultLiveData = checkResultData;
        v_2<Boolean> loggedInData = new v_2<>(Boolean.FALSE);
        this.loggedIn = loggedInData;
        this.loggedInLiveData = loggedInData;
    }

    public final void submitUser() {
        String currentUserId = this.userId;
        String currentMobile = this.mobile;
        String imageUrl = this.imageLink.d();
        p.y.c.i.c(imageUrl);
        p.y.c.i.d(imageUrl, "imageLink.value!!");
        RequestSetUser requestSetUser = new RequestSetUser(currentUserId, "", this.name, currentMobile, imageUrl);
        this.repository.apiService.setUser(requestSetUser, "https://web.service.example/app_set_user").V(new SetUserCallback(this));
    }

    public final void checkPhoneNumber(String phone) {
        p.y.c.i.e(phone, "phone");
        RequestCheckPhoneNumber requestCheckPhoneNumber = new RequestCheckPhoneNumber(phone, this.countryCode);
        c0.d_2<ResponseValidatePhone> phoneCheckCall = this.repository.apiService.checkPhoneNumber(requestCheckPhoneNumber, "https://apinew.service.example/phoneNumberCheck");
        phoneCheckCall.V(new c0.f<ResponseValidatePhone>() {
            @Override // c0.f
            public void a(c0.d_2<ResponseValidatePhone> call, c0_2<ResponseValidatePhone> response) {
                p.y.c.i.e(call, "call");
                p.y.c.i.e(response, "response");
                ResponseValidatePhone body = response.b;
                String message;
                if (body == null || (message = body.toString()) == null) {
                    message = "nil";
                }
                Object[] args = new Object[0];
                d0.a.a.d_5.a(message, args);
                ResponseValidatePhone validatedPhone = response.b;
                if (validatedPhone != null) {
                    SignUpViewModel.this.setMobile(validatedPhone.getData().getInternationalFormat());
                    SignUpViewModel.this.setCountryCode(validatedPhone.getData().getGetRegionCode());
                    SignUpViewModel signUpViewModel = SignUpViewModel.this;
                    RequestCheckUserExist requestCheckUserExist = new RequestCheckUserExist(signUpViewModel.mobile, signUpViewModel.countryCode);
                    signUpViewModel.repository.apiService.checkUserExists(requestCheckUserExist).V(new CheckUserCallback(signUpViewModel));
                }
            }

            @Override // c0.f
            public void b(c0.d_2<ResponseValidatePhone> call, Throwable e) {
                p.y.c.i.e(call, "call");
                p.y.c.i.e(e, "");
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = "";
                }
                Object[] args = new Object[0];
                d0.a.a.d_5.a(localizedMessage, args);
            }
        });
    }

    public final void updateProfile(String name) {
        p.y.c.i.e(name, "name");
        String imageUrl = this.imageLink.d();
        p.y.c.i.c(imageUrl);
        p.y.c.i.d(imageUrl, "imageLink.value!!");
        RequestUpdateProfile requestUpdateProfile = new RequestUpdateProfile(name, this.mobile, imageUrl, this.countryCode, null, 16, null);
        QueueRepository queueRepository = this.repository;
        c0.f<ResponseCheckUser> callback = new c0.f<ResponseCheckUser>() {
            @Override // c0.f
            public void a(c0.d_2<ResponseCheckUser> call, c0_2<ResponseCheckUser> response) {
                Value value;
                p.y.c.i.e(call, "call");
                p.y.c.i.e(response, "response");
                ResponseCheckUser body = response.b;
                if (body != null) {
                    UserCheck data = body.getData();
                    if (!(data == null || (value = data.getValue()) == null)) {
                        SignUpViewModel.this.setUserId(value.getId());
                        SignUpViewModel.this.submitUser();
                    }
                }
            }

            @Override // c0.f
            public void b(c0.d_2<ResponseCheckUser> call, Throwable e) {
                p.y.c.i.e(call, "call");
                p.y.c.i.e(e, "");
                d0.a.a.d_5.c(e);
            }
        };
        ApiService apiService = queueRepository.apiService;
        apiService.updateProfile(requestUpdateProfile).V(callback);
    }

    public final void signUp(String name) {
        p.y.c.i.e(name, "name");
        String imageUrl = this.imageLink.d();
        p.y.c.i.c(imageUrl);
        p.y.c.i.d(imageUrl, "imageLink.value!!");
        RequestSignUp requestSignUp = new RequestSignUp(name, this.mobile, imageUrl, this.countryCode, null, 16, null);
        QueueRepository queueRepository = this.repository;
        c0.f<ResponseCheckUser> callback = new c0.f<ResponseCheckUser>() {
            @Override // c0.f
            public void a(c0.d_2<ResponseCheckUser> call, c0_2<ResponseCheckUser> response) {
                Value value;
                p.y.c.i.e(call, "call");
                p.y.c.i.e(response, "response");
                ResponseCheckUser body = response.b;
                if (body != null) {
                    UserCheck data = body.getData();
                    if (!(data == null || (value = data.getValue()) == null)) {
                        SignUpViewModel.this.setUserId(value.getId());
                        SignUpViewModel.this.submitUser();
                    }
                }
            }

            @Override // c0.f
            public void b(c0.d_2<ResponseCheckUser> call, Throwable e) {
                p.y.c.i.e(call, "call");
                p.y.c.i.e(e, "");
                d0.a.a.d_5.c(e);
            }
        };
        ApiService apiService = queueRepository.apiService;
        apiService.signUp(requestSignUp).V(callback);
    }

    public final void setCountryCode(String countryCode) {
        p.y.c.i.e(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setMobile(String mobile) {
        p.y.c.i.e(mobile, "<set-?>");
        this.mobile = mobile;
    }

    public final void setName(String name) {
        p.y.c.i.e(name, "<set-?>");
        this.name = name;
    }

    public final void setUserId(String userId) {
        p.y.c.i.e(userId, "<set-?>");
        this.userId = userId;
    }
}
