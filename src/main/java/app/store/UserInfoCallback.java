/*
 * Applies a fetched user profile to the view model and its preferences. Only the first data entry
 * is used; its exclusive flag is compared with the view model's current value, and a change is
 * saved and signalled through the exclusive LiveData. The user name is then saved and
 * checkForUserChange runs, in that order, so the check runs after the new name is stored.
 */
package app.store;

import com.syrano.data.model.ResponseGetUser;
import com.syrano.data.model.UserDataResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public final class UserInfoCallback implements Callback<ResponseGetUser> {
    public final StoreViewModel viewModel;

    public UserInfoCallback(StoreViewModel storeViewModel) {
        this.viewModel = storeViewModel;
    }

    @Override
    public void onResponse(Call<ResponseGetUser> call, Response<ResponseGetUser> response) {
        ResponseGetUser responseGetUser = response.body();
        if (responseGetUser != null) {
            List<UserDataResponse> list = responseGetUser.getData();
            if (list != null && !list.isEmpty()) {
                boolean exclusive = false;
                // Only the first entry is read; an empty list changes nothing.
                UserDataResponse userDataResponse = list.get(0);
                if (userDataResponse != null) {
                    boolean wasExclusive = this.viewModel.isExclusive();
                    // Only a value of exactly 1 means exclusive; 0 or any other number means not
                    // exclusive.
                    if (userDataResponse.isExclusive() == 1) {
                        exclusive = true;
                    }
                    // The preference is written and exclusive is signalled only when the
                    // flag actually changes.
                    if (wasExclusive != exclusive) {
                        this.viewModel.preferences.edit().putBoolean("is_ex_clusive", exclusive).apply();
                        // TRUE is posted for a change in either direction, so the value marks that
                        // the flag changed, not what it now is.
                        this.viewModel.exclusive.setValue(Boolean.TRUE);
                    }
                    // The name is saved on every response with a non-null first entry, whether or
                    // not the flag changed.
                    this.viewModel.preferences.edit().putString("user_name", userDataResponse.getName()).apply();
                    this.viewModel.checkForUserChange();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseGetUser> call, Throwable th) {
        // On failure only the log is written; the view model and preferences stay as they were.
        Timber.e(th);
    }
}
