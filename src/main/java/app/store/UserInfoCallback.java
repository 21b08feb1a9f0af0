package app.store;

import com.syrano.data.model.ResponseGetUser;
import com.syrano.data.model.UserDataResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Refreshes the stored exclusive flag and user name from the user info response.
 */
public final class UserInfoCallback implements Callback<ResponseGetUser> {
    public final StoreViewModel homeViewModel;

    public UserInfoCallback(StoreViewModel storeViewModel) {
        this.homeViewModel = storeViewModel;
    }

    @Override
    public void onResponse(Call<ResponseGetUser> call, Response<ResponseGetUser> response) {
        ResponseGetUser responseGetUser = response.body();
        if (responseGetUser != null) {
            List<UserDataResponse> list = responseGetUser.getData();
            if (list != null) {
                boolean exclusive = false;
                // Only the first entry is read. An empty list throws IndexOutOfBoundsException
                // here.
                UserDataResponse userDataResponse = list.get(0);
                if (userDataResponse != null) {
                    boolean wasExclusive = this.homeViewModel.isExclusive();
                    // Only the value 1 means exclusive. Any other value is stored as not
                    // exclusive.
                    if (userDataResponse.getIsExclusive() == 1) {
                        exclusive = true;
                    }
                    // The preference is written and exclusiveChanged is signalled only when the
                    // flag actually changes.
                    if (wasExclusive != exclusive) {
                        this.homeViewModel.preferences.edit().putBoolean("is_ex_clusive", exclusive).apply();
                        this.homeViewModel.exclusiveChanged.m(Boolean.TRUE);
                    }
                    this.homeViewModel.preferences.edit().putString("user_name", userDataResponse.getName()).apply();
                    this.homeViewModel.checkForUserChange();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseGetUser> call, Throwable th) {
        d0.a.a.d_5.c(th);
    }
}
