/*
 * Wraps an action and its weak holder as a no-argument function that the executor runs through
 * TaskCallable, routing any failure to an optional error handler.
 */
package app.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BackgroundTask extends Lambda<Unit> implements Function0<Unit> {
    public final Function1 action;
    public final WeakHolder holder;
    public final Function1 onError;

    public BackgroundTask(Function1 action, WeakHolder weakHolder, Function1 onError) {

        super(0);
        this.action = action;
        this.holder = weakHolder;
        this.onError = onError;
    }

    @Override
    public Unit invoke() {

        // A failure of the action does not fail the Future: it goes to onError, or is dropped when
        // onError is null.
        try {
            this.action.invoke(this.holder);
        }
        catch (Throwable throwable){
            if (this.onError != null) {
                this.onError.invoke(throwable);
            }
        }
        return Unit.INSTANCE;
    }
}
