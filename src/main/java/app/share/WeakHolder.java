/*
 * Receiver handed to background actions; the constructor rejects a null weak reference.
 */
package app.share;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class WeakHolder<T> {

    public WeakHolder(WeakReference<T> weakRef) {

        Intrinsics.checkNotNullParameter(weakRef, "weakRef");
    }

}
