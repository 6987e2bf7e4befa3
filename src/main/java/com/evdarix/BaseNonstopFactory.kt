/*
 * Builds the parts a Nonstop client is made from, with no state of its own beyond two constants.
 * It registers an activity lifecycle delegate, opens a DataStore on the application context, makes
 * a Gson with custom Date and TaskInput adapters, and prepares an OkHttp builder with a disk cache
 * and a header interceptor. That Gson and the built client then go into createApiService, which
 * points Retrofit at a host chosen by the environment.
 */
package com.evdarix

import android.app.Application
import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evdarix.api.ApiService
import com.evdarix.api.Environment
import com.evdarix.api.RequestHeadersInterceptor
import com.evdarix.api.TaskInput
import com.evdarix.api.adapters.ActionSerializer
import com.evdarix.api.adapters.DateAdapter
import com.evdarix.data.DataStore
import com.evdarix.ui.LifecycleDelegate

import java.util.Date

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class BaseNonstopFactory {
  companion object {
    /**
     * 5L * 1024 * 1024 = 5,242,880 bytes, kept as a Long because okhttp3.Cache takes its maximum
     * size as a Long.
     */
    private const val cacheSize = 5L * 1024 * 1024
    private const val CONTENT_API_URL: String = "api.service.example"

    fun registerDelegate(application: Application): LifecycleDelegate {
      val delegate = LifecycleDelegate()
      // Every call registers one more delegate, so calling this twice makes each activity event
      // reach two delegates.
      application.registerActivityLifecycleCallbacks(delegate)
      return delegate
    }

    fun createUserStore(application: Application): DataStore {
      val context = application.applicationContext
      return DataStore(context)
    }

    fun createGson(): Gson {
      // Only Date and TaskInput go through custom adapters, and every other type uses Gson's
      // default reflection.
      return GsonBuilder().registerTypeAdapter(Date::class.java, DateAdapter())
        .registerTypeAdapter(TaskInput::class.java, ActionSerializer())
        .create()
    }

    fun buildClient(context: Context): OkHttpClient.Builder {
      // Returns the unbuilt builder so callers can add more settings before build().
      return OkHttpClient.Builder().cache(Cache(context.cacheDir, cacheSize))
        .addNetworkInterceptor(RequestHeadersInterceptor())
    }

    fun createLearnMoreUrl(apiEnvironment: Environment): String {
      return "https://" + if (apiEnvironment == Environment.PRODUCTION) "web.example/learn-more"
      else "${apiEnvironment.serializedValue}.preview.web.example/learn-more"
    }

    fun createApiService(
      client: OkHttpClient,
      gson: Gson,
      apiEnvironment: Environment
    ): ApiService {
      val baseUrl =
        "https://" + if (apiEnvironment == Environment.PRODUCTION) CONTENT_API_URL
        else "${apiEnvironment.serializedValue}.${CONTENT_API_URL}"

      // The RxJava2 adapter lets ApiService methods return Rx types, and the converter uses the
      // Gson passed in, so the custom adapters apply to request and response bodies.
      val retrofit = Retrofit.Builder().client(client).baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson)).build()

      return retrofit.create(ApiService::class.java)
    }
  }
}
