package app.signup;

import c0.c0_2;

import com.syrano.data.model.SimpleResponse;

import r.a.h0;

public final class SetUserCallback implements c0.f<SimpleResponse> {
    public final SignUpViewModel viewModel;

    public SetUserCallback(SignUpViewModel signUpViewModel) {
        this.viewModel = signUpViewModel;
    }

    @Override // c0.f
    public void a(c0.d_2<SimpleResponse> call, c0_2<SimpleResponse> response) {
        p.y.c.i.e(call, "call");
        p.y.c.i.e(response, "response");
        if (response.a()) {
            SimpleResponse simpleResponse = response.b;
            if (simpleResponse != null && simpleResponse.getStatus() == 200) {
                if (!p.y.c.i.a(this.viewModel.preferences.getString("user_id_logged", "0"), "")) {
                    p.a.a.a.y0.m.k1.c.h0(s.a.b.b.g.i.k0(this.viewModel), h0.b_4, null, new ChangeClientIdCoroutine(this, null), 2, null);
                }
                this.viewModel.preferences.edit().putString("user_id_logged", this.viewModel.userId).putBoolean("is_logged_in", true).putBoolean("user_changed", true).putString("user_name", this.viewModel.name).apply();
                this.viewModel.loggedIn.m(Boolean.TRUE);
            }
        }
    }

    @Override // c0.f
    public void b(c0.d_2<SimpleResponse> call, Throwable e) {
        p.y.c.i.e(call, "call");
        p.y.c.i.e(e, "");
        d0.a.a.d_5.c(e);
    }
}
