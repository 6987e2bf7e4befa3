/*
 * Rewrites every outgoing OkHttp request so it carries a JSON content type, the client platform
 * name and version, and an SDK User-Agent, then passes it down the chain.
 */
package com.evdarix.api

import com.evdarix.data.DataStore
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestHeadersInterceptor : Interceptor {
    private fun getNonstopUserAgent(): String {
        // The platform is read on each call, so later requests follow a changed DataStore
        // platform; keep the version text in step with ClientVersion.
        return "Nonstop Kotlin SDK - Client [${DataStore.instance.platform.serializedValue}] - Version [0.5.1]"
    }

    /**
     * Removing before adding replaces any User-Agent set earlier instead of sending two.
     */
    private fun setNonstopUserAgent(nonstopUserAgentBuilder: Request.Builder): Request.Builder {
        return nonstopUserAgentBuilder
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getNonstopUserAgent())
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {

        val firstInterceptedRequestBuilder = chain.request().newBuilder()
        // Removing first leaves a single content-type, since addHeader alone would append a second
        // value.
        firstInterceptedRequestBuilder.removeHeader("content-type")
        firstInterceptedRequestBuilder.addHeader("content-type", "application/json")
        firstInterceptedRequestBuilder.addHeader("ClientName", DataStore.instance.platform.serializedValue)
        firstInterceptedRequestBuilder.addHeader("ClientVersion", "0.5.1")

        val request = setNonstopUserAgent(firstInterceptedRequestBuilder).build()

        return chain.proceed(request)
    }
}
