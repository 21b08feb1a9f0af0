/*
 * Adapts a Kotlin no-argument function to a Callable so the executor can run it and return its
 * result through the Future.
 */
package app.share;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

 public final class TaskCallable<T> implements Callable<T> {
    public final Function0<? extends T> task;

    public TaskCallable(Function0<? extends T> task) {

        this.task = task;
    }

    @Override
    public final T call() {

        return (T)this.task.invoke();
    }
}
