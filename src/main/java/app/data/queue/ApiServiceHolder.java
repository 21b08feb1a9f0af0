/*
 * Keeps a context and an ApiService that ApiClient builds from it. A null context fails at once,
 * with the parameter reported as "application".
 */
package app.data.queue;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.network.api.ApiClient;
import app.network.api.ApiService;

public final class ApiServiceHolder {
    public final ApiService apiService;
    public final Context context;

    public ApiServiceHolder(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        this.apiService = new ApiClient(context).create(ApiService.class);
    }
}
