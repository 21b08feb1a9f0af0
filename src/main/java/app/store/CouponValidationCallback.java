/*
 * Turns the reply of a coupon validation call into LiveData updates on the view model. Each branch
 * picks a target LiveData and a value, and one setValue at the end publishes it; only the non-200
 * status branch also resets the coupon and returns early. A failed call is only logged, so neither
 * coupon nor couponError changes then.
 */
package app.store;

import com.syrano.data.model.ResponseValidateCoupon;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.lifecycle.MutableLiveData;
import timber.log.Timber;

/**
 * Sends a coupon validation result to either coupon or couponError.
 */
public final class CouponValidationCallback implements Callback<ResponseValidateCoupon> {
    public final StoreViewModel viewModel;

    public CouponValidationCallback(StoreViewModel storeViewModel) {
        this.viewModel = storeViewModel;
    }

    @Override
    public void onResponse(Call<ResponseValidateCoupon> call, Response<ResponseValidateCoupon> response) {
        // Raw type so one variable can hold either coupon or couponError, which carry different
        // value types.
        MutableLiveData target;
        Object value;
        if (response.isSuccessful()) {
            ResponseValidateCoupon body = response.body();
            if (body != null) {
                // A body status other than 200 counts as a rejection even though the HTTP call
                // succeeded; the message is posted before the coupon is reset.
                if (body.getStatus() != 200) {
                    this.viewModel.couponError.setValue(body.getMessage());
                    this.viewModel.resetCoupon();
                    return;
                }
                // Only the first data entry is published as the coupon; with an empty list the
                // body's message goes to couponError.
                if (!body.getData().isEmpty()) {
                    target = this.viewModel.coupon;
                    value = body.getData().get(0);
                } else {
                    target = this.viewModel.couponError;
                    value = body.getMessage();
                }
            } else {
                target = this.viewModel.couponError;
                value = "Unknown Error occurred";
            }
        } else {
            target = this.viewModel.couponError;
            value = "Unknown Error occurred";
        }
        // setValue must run on the main thread, so this callback has to be delivered there.
        target.setValue(value);
    }

    @Override
    public void onFailure(Call<ResponseValidateCoupon> call, Throwable th) {
        // Nothing is posted here, so observers keep their previous coupon state.
        Timber.e(th);
    }
}
