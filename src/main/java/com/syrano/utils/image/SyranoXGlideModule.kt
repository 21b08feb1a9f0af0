/*
 * Configures Glide for the whole app. applyOptions sets the cache sizes and the defaults every
 * request starts from, and registerComponents routes network image loads through an OkHttp client.
 * Glide's annotation processor picks up the @GlideModule class and calls both methods when Glide
 * is first initialized.
 */
package com.syrano.utils.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import app.network.api.ApiClient
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@GlideModule
class SyranoXGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // A quarter of the maximum heap: with a 256 MB heap the memory cache gets 64 MB, and the
        // disk cache below reuses the same byte count.
        val memoryCacheSize = Runtime.getRuntime().maxMemory()/4

        builder.setMemoryCache(LruResourceCache(memoryCacheSize))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, memoryCacheSize.toLong()))
        // the signature changes once a day, so cached images expire daily
        val requestOptions = RequestOptions()
            .signature(ObjectKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))
            .override(Int.MIN_VALUE)
            .encodeFormat(Bitmap.CompressFormat.JPEG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .skipMemoryCache(false)
        // These defaults apply to every request unless it overrides them. The day key, for example
        // 2 at currentTimeMillis 172,800,000, rolls over at each UTC midnight, after which cached
        // entries miss once and are fetched again.
        builder.setDefaultRequestOptions(requestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Network loads use the backend client (ApiClient), with 60-second connect and read timeouts.
        val okHttpClient = ApiClient(context).okHttpClient.newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()
        val glideUrlLoaderFactory = OkHttpUrlLoader.Factory(okHttpClient)
        // Replacing the GlideUrl-to-InputStream loader makes URL loads use this client instead of
        // Glide's built-in fetcher; newBuilder keeps the base client's other settings and changes
        // only the timeouts.
        glide.registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            glideUrlLoaderFactory
        )
    }

    companion object {
        /**
         * One cross-fade factory is held on the companion so callers can share it; with cross-fade
         * enabled, the old drawable fades out as the new one fades in.
         */
        var crossFadeOptions: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
    }
}
