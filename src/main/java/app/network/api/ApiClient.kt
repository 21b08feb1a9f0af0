package app.network.api

import android.content.Context
import androidx.core.content.ContextCompat
import com.squareup.moshi.Moshi
import com.syrano.data.model.order.ImgVarAdapter
import com.syrano.fishandmore.R
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the backend services: Retrofit over [okHttpClient], reading and writing the models with
 * their own Moshi adapters. The backend's address is the one setting [backendUrl]; every request,
 * the absolute API and media addresses written in the code included, goes to it with its path kept.
 */
class ApiClient(context: Context) {

    val baseUrl: HttpUrl = backendUrl(context)

    /**
     * The client every backend request goes through, one per backend address so that all services
     * share its connections; image loaders reuse it (or its newBuilder()) to reach the media.
     */
    val okHttpClient: OkHttpClient = clients.getOrPut(baseUrl) {
        OkHttpClient.Builder().addInterceptor(BackendAddressInterceptor(baseUrl)).build()
    }

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        // Callbacks run on the main thread, as Retrofit does on a device, also where it can't tell.
        .callbackExecutor(ContextCompat.getMainExecutor(context))
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /**
     * Sends a request addressed elsewhere (the absolute API and media addresses written in the
     * code) to the backend: its scheme, host and port, with the backend's path before the request's.
     */
    class BackendAddressInterceptor(private val baseUrl: HttpUrl) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val url = request.url
            if (url.scheme == baseUrl.scheme && url.host == baseUrl.host && url.port == baseUrl.port) {
                return chain.proceed(request)
            }
            val backendUrl = baseUrl.newBuilder()
                .encodedPath(baseUrl.encodedPath.removeSuffix("/") + url.encodedPath)
                .encodedQuery(url.encodedQuery)
                .build()
            return chain.proceed(request.newBuilder().url(backendUrl).build())
        }
    }

    companion object {
        /** System property that overrides the string resource backend_url. */
        const val BACKEND_URL_PROPERTY = "backend.url"

        private val clients = ConcurrentHashMap<HttpUrl, OkHttpClient>()

        @JvmField
        val moshi: Moshi = Moshi.Builder().add(ImgVarAdapter()).build()

        @JvmStatic
        fun backendUrl(context: Context): HttpUrl =
            (System.getProperty(BACKEND_URL_PROPERTY) ?: context.getString(R.string.backend_url)).toHttpUrl()
    }
}
