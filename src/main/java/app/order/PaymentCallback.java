package app.order;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

import com.syrano.data.model.SimpleResponse;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * Marks the order as completed once the server has saved the payment (body status 200).
 */
public final class PaymentCallback implements Callback<SimpleResponse> {

    public final OrderViewModel viewModel;

    public PaymentCallback(@NonNull OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(@NotNull Call<SimpleResponse> call, @NotNull Response<SimpleResponse> response) {
        if (!response.isSuccessful() || response.body() == null || response.body().getStatus() != 200) {
            return;
        }
        viewModel.navigateToSuccess.setValue(true);
        viewModel.orderCompleted.setValue(true);
    }

    /**
     * Logs the failure of the call.
     *
     * @param call       Call
     * @param throwable Throwable
     */
    @Override
    public void onFailure(@NotNull Call<SimpleResponse> call, @NonNull Throwable throwable) {
        Timber.e(throwable);
    }
}
