package app.network.api

import android.content.Context
import com.squareup.moshi.Moshi
import com.syrano.data.model.order.ImgVarAdapter
import com.syrano.fishandmore.R
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the backend services: Retrofit over [okHttpClient], reading and writing the models with
 * their own Moshi adapters. The backend's address is the one setting [backendUrl]; every request,
 * the absolute API and media addresses written in the code included, goes to it with its path kept.
 */
class ApiClient(context: Context) {

    val baseUrl: HttpUrl = backendUrl(context)

    /** The client every backend request goes through; image loaders reuse it to reach the media. */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(BackendAddressInterceptor(baseUrl))
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** Points each request at the backend's scheme, host and port. */
    class BackendAddressInterceptor(private val baseUrl: HttpUrl) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val url = request.url.newBuilder()
                .scheme(baseUrl.scheme)
                .host(baseUrl.host)
                .port(baseUrl.port)
                .build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }

    companion object {
        /** System property that overrides the string resource backend_url. */
        const val BACKEND_URL_PROPERTY = "backend.url"

        @JvmField
        val moshi: Moshi = Moshi.Builder().add(ImgVarAdapter()).build()

        @JvmStatic
        fun backendUrl(context: Context): HttpUrl =
            (System.getProperty(BACKEND_URL_PROPERTY) ?: context.getString(R.string.backend_url)).toHttpUrl()
    }
}
