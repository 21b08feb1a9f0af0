package app.signup;

import c0.c0_2;

import com.syrano.data.model.ResponseCheckUser;
import com.syrano.data.model.signup.UserCheck;
import com.syrano.data.model.signup.Value;

import t.q.v_2;

public final class CheckUserCallback implements c0.f<ResponseCheckUser> {
    public final SignUpViewModel viewModel;

    public CheckUserCallback(SignUpViewModel signUpViewModel) {
        this.viewModel = signUpViewModel;
    }

    @Override // c0.f
    public void a(c0.d_2<ResponseCheckUser> call, c0_2<ResponseCheckUser> response) {
        p.y.c.i.e(call, "call");
        p.y.c.i.e(response, "response");
        ResponseCheckUser body = response.b;
        if (body != null) {
            UserCheck data = body.getData();
            if (data != null) {
                switch (data.getCode()) {
                    case 1: {
                        SignUpViewModel nameTarget = this.viewModel;
                        Value nameValue = data.getValue();
                        p.y.c.i.c(nameValue);
                        nameTarget.setName(nameValue.getName());
                        SignUpViewModel mobileTarget = this.viewModel;
                        Value mobileValue = data.getValue();
                        p.y.c.i.c(mobileValue);
                        mobileTarget.setMobile(mobileValue.getMobile());
                        SignUpViewModel countryTarget = this.viewModel;
                        Value countryValue = data.getValue();
                        p.y.c.i.c(countryValue);
                        countryTarget.setCountryCode(countryValue.getCountryCode());
                        v_2<String> imageLink = this.viewModel.imageLink;
                        Value pictureValue = data.getValue();
                        p.y.c.i.c(pictureValue);
                        imageLink.m(pictureValue.getProfilePic());
                        SignUpViewModel idTarget = this.viewModel;
                        Value idValue = data.getValue();
                        p.y.c.i.c(idValue);
                        idTarget.setUserId(idValue.getId());
                        break;
                    }
                    case 2: {
                        SignUpViewModel nameTarget = this.viewModel;
                        Value nameValue = data.getValue();
                        p.y.c.i.c(nameValue);
                        nameTarget.setName(nameValue.getName());
                        SignUpViewModel mobileTarget = this.viewModel;
                        Value mobileValue = data.getValue();
                        p.y.c.i.c(mobileValue);
                        mobileTarget.setMobile(mobileValue.getMobile());
                        SignUpViewModel countryTarget = this.viewModel;
                        Value countryValue = data.getValue();
                        p.y.c.i.c(countryValue);
                        countryTarget.setCountryCode(countryValue.getCountryCode());
                        v_2<String> imageLink = this.viewModel.imageLink;
                        Value pictureValue = data.getValue();
                        p.y.c.i.c(pictureValue);
                        imageLink.m(pictureValue.getProfilePic());
                        SignUpViewModel idTarget = this.viewModel;
                        Value idValue = data.getValue();
                        p.y.c.i.c(idValue);
                        idTarget.setUserId(idValue.getId());
                        break;
                    }
                }
                this.viewModel.checkResult.m(Integer.valueOf(data.getCode()));
            }
        }
    }

    @Override // c0.f
    public void b(c0.d_2<ResponseCheckUser> call, Throwable e) {
        p.y.c.i.e(call, "call");
        p.y.c.i.e(e, "");
        d0.a.a.d_5.c(e);
    }
}
