/*
 * Routes Glide image loads through OkHttp. NoCacheGlideUrl models get a client with a 10 MiB disk
 * cache under the app cache directory. Plain GlideUrl models get a factory built without a client
 * argument.
 */
package com.evtetec.datg.android.uicomponents.extentions

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule

import java.io.File
import java.io.InputStream

import okhttp3.Cache
import okhttp3.OkHttpClient

@GlideModule
class AbcGlideModule : AppGlideModule() {

    private fun createOkHttpClient(
        context: Context
    ): OkHttpClient {
        // 10 * 1024 * 1024 is 10,485,760 bytes, which caps OkHttp's cache in the okhttpimg folder.
        val cache = Cache(File(context.cacheDir, "okhttpimg"), 10 * 1024 * 1024)
        return OkHttpClient.Builder()
            .cache(cache)
            .build()
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops any loaders already registered for this model and data pair, so only this
        // factory serves it. The cast narrows the factory's GlideUrl type to the subclass.
        registry.replace(
            NoCacheGlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(createOkHttpClient(context)) as ModelLoaderFactory<NoCacheGlideUrl, InputStream>
        )
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory())
    }
}
