/*
 * Entry point for background work: wraps the target weakly, packages the task with an error
 * handler into a BackgroundTask, and submits it to the shared executor through TaskCallable,
 * returning its Future.
 */
package app.share;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTasksKt {
    public static final Function1<Throwable, Unit> defaultOnError = ErrorPrinter.INSTANCE;

    /**
     * e.g. defaults = 1 ignores the passed onError so failures are printed by ErrorPrinter;
     * defaults = 0 keeps the given handler, and a null one means failures are dropped.
     */
    public static Future runAsync(Object target, Function1 onError, Function1 task, int defaults) {
        // Bit 0 of defaults selects the default error handler; otherwise the passed one is used.
        Function1 errorHandler = (defaults & 1) != 0 ? defaultOnError : onError;
        Intrinsics.checkNotNullParameter(task, "task");
        WeakHolder holder = new WeakHolder<>(new WeakReference<>(target));
        BackgroundTask backgroundTask = new BackgroundTask(task, holder, errorHandler);
        Intrinsics.checkNotNullParameter(backgroundTask, "task");
        // The task is queued on the shared pool at once; the returned Future yields Unit when it
        // finishes.
        Future future = BackgroundExecutor.executor.submit(new TaskCallable(backgroundTask));
        Intrinsics.checkNotNullExpressionValue(future, "executor.submit(task)");
        return future;
    }
}
