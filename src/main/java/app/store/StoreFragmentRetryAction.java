package app.store;

import com.syrano.ui.store.StoreFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry callback that runs the location permission check again on the fragment.
 */
public final class StoreFragmentRetryAction extends Lambda<Unit> implements Function0<Unit> {
    public final StoreFragment fragment;

    public StoreFragmentRetryAction(StoreFragment storeFragment) {
        super(0);
        this.fragment = storeFragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.checkLocationPermission();
        return Unit.INSTANCE;
    }
}
