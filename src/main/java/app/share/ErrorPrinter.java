/*
 * Shared default error handler for background tasks: prints the throwable's stack trace and
 * returns Unit.
 */
package app.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorPrinter extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    public ErrorPrinter() {
        super(1);
    }

    @Override
    public Unit invoke(Throwable throwable) {
        // A null throwable fails this Kotlin null check before anything is printed.
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
        return Unit.INSTANCE;
    }
}
