package app.order;

import androidx.annotation.NonNull;

import c0.c0_2;

import com.syrano.data.model.SimpleResponse;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * Marks the order as completed once the server has answered.
 */
public final class PaymentCallback implements c0.f<SimpleResponse> {

    public final OrderViewModel viewModel;

    public PaymentCallback(@NonNull OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(@NotNull c0.d_2<SimpleResponse> call, @NotNull c0_2<SimpleResponse> response) {
        viewModel.navigateToSuccess.m(true);
        viewModel.orderCompleted.m(true);
    }

    /**
     * Logs the failure of the call.
     *
     * @param call       Call
     * @param throwable Throwable
     */
    @Override
    public void b(@NotNull c0.d_2<SimpleResponse> call, @NonNull Throwable throwable) {
        d0.a.a.d_5.c(throwable);
    }
}
