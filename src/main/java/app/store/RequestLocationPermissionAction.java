/*
 * A no-argument Kotlin function that, when invoked, asks the fragment's permission launcher to
 * request fine and coarse location in one go; the result goes to whatever callback that launcher
 * was registered with.
 */
package app.store;

import com.syrano.ui.store.StoreFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestLocationPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final StoreFragment fragment;

    public RequestLocationPermissionAction(StoreFragment storeFragment) {
        super(0);
        this.fragment = storeFragment;
    }

    @Override
    public Unit invoke() {
        // Both permissions go in a single request; null means no launch options.
        this.fragment.permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
        return Unit.INSTANCE;
    }
}
