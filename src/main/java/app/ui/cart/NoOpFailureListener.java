/*
 * Provides one shared, stateless listener whose onFailure discards the exception, for tasks whose
 * failures need no handling.
 */
package app.ui.cart;

import com.google.android.play.core.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    // failures are ignored
    @Override
    public final void onFailure(Exception it) {
    }
}
