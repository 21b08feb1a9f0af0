/*
 * Holds the process-wide thread pool that runAsync submits background tasks to, created once in
 * the static initializer.
 */
package app.share;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = null;
    public static ExecutorService executor;

    static {
        // Sized at twice the processor count, e.g. 8 threads on a 4-core device.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        Intrinsics.checkNotNullExpressionValue(service, "Executors.newScheduledTh\u2026().availableProcessors())");
        executor = service;

    }
}
