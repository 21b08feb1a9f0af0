package app.store;

import com.syrano.ui.store.StoreFragment;
import com.syrano.ui.store.StoreFragment$LocationCheck;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry callback that runs the location permission check again on the fragment held by the
 * enclosing LocationCheck.
 */
public final class StoreFragmentRetryAction extends Lambda implements Function0<Unit> {
    public final StoreFragment$LocationCheck $owner;

    public StoreFragmentRetryAction(StoreFragment$LocationCheck locationCheck) {
        super(0);
        this.$owner = locationCheck;
    }

    @Override
    public Unit invoke() {
        StoreFragment.checkLocationPermission(this.$owner.this$0);
        return Unit.INSTANCE;
    }
}
