package app.share;

import p.Unit;
import p.y.b.Function1;
import p.y.c.Intrinsics;
import p.y.c.Lambda;

/**
 * The default error handler prints the stack trace and lets the task finish normally.
 */
public final class ErrorPrinter extends Lambda implements Function1<Throwable, Unit> {

    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    public ErrorPrinter() {
        super(1);
    }

    @Override
    public Unit invoke(Throwable throwable) {
        Intrinsics.e(throwable, "throwable");
        throwable.printStackTrace();
        return Unit.INSTANCE;
    }
}
