package app.ui.cart;

import d.k.a.e.a.j.a;

/**
 * Holds no state, so the single INSTANCE can be shared by every caller.
 */
public final class NoOpFailureListener implements a {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    // failures are ignored
    @Override
    public final void b(Exception it) {
    }
}
