package app.signup;

import com.syrano.data.model.RequestChangeClientId;

import app.network.api.ApiService;
import p.r_2;

import r.a.a0_2;

@p.w.j.a.e(c = "", f = "SignUpViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChangeClientIdCoroutine extends p.w.j.a.h implements p.y.b.p_2<a0_2, p.w.d_2<? super r_2>, Object> {
    public final SetUserCallback $setUserCallback;

    public ChangeClientIdCoroutine(SetUserCallback setUserCallback, p.w.d_2 completion) {
        super(2, completion);
        this.$setUserCallback = setUserCallback;
    }

    @Override
    public final p.w.d_2<r_2> a(Object obj, p.w.d_2<?> completion) {
        p.y.c.i.e(completion, "completion");
        return (p.w.d_2<r_2>) (p.w.d_2) new ChangeClientIdCoroutine(this.$setUserCallback, completion);
    }

    @Override
    public final Object r(Object obj, Object obj2) {
        p.w.d_2 completion = (p.w.d_2) obj2;
        p.y.c.i.e(completion, "completion");
        SetUserCallback setUserCallback = this.$setUserCallback;
        completion.b();
        d.k.c.b0.p_2.N4(r_2.a);
        SignUpViewModel signUpViewModel = setUserCallback.viewModel;
        ApiService apiService = signUpViewModel.repository.apiService;
        String string = signUpViewModel.preferences.getString("user_id_logged", "0");
        p.y.c.i.c(string);
        p.y.c.i.d(string, "preference.getString(CLIENT_USER_ID, \"0\")!!");
        apiService.changeClientId(new RequestChangeClientId(string, setUserCallback.viewModel.userId), "https://web.service.example/app_change_clientid").execute();
        return r_2.a;
    }

    @Override
    public final Object e(Object obj) {
        d.k.c.b0.p_2.N4(obj);
        SignUpViewModel signUpViewModel = this.$setUserCallback.viewModel;
        ApiService apiService = signUpViewModel.repository.apiService;
        String string = signUpViewModel.preferences.getString("user_id_logged", "0");
        p.y.c.i.c(string);
        p.y.c.i.d(string, "preference.getString(CLIENT_USER_ID, \"0\")!!");
        apiService.changeClientId(new RequestChangeClientId(string, this.$setUserCallback.viewModel.userId), "https://web.service.example/app_change_clientid").execute();
        return r_2.a;
    }
}
