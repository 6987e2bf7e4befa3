package com.evtetec.id.android.services

import android.os.Build
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response

/** A class to pass a user-agent within the HTTPS requests. */
@Instrumented
class UserAgentInterceptor : Interceptor {

    companion object {
        /**
         * Computed once per process from device build values.
         */
        val USER_AGENT = "OneID/" +
                safeValue("4.7.0") + " (Build 220352146; Android " +
                safeValue(Build.VERSION.RELEASE) + "; " +
                safeValue(Build.MANUFACTURER) + " " + safeValue(Build.MODEL) + ")"

        /**
         * Removes all characters from the value which are not printable in the http-client
         *
         * @param value value being sanitized
         * @return a [String] holding only tabs and printable ASCII characters
         */
        private fun safeValue(value: String): String {
            val sb = StringBuilder()
            for (element in value) {
                // OkHttp rejects header values with characters outside tab and 0x20..0x7E, so
                // device strings holding other characters are dropped here rather than failing
                // every request.
                if (element.code == 9 || element.code in 0x20..0x7e) {
                    sb.append(element)
                }
            }
            return sb.toString()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        // addHeader appends, so a User-Agent already on the original request is kept alongside
        // this one.
        builder.addHeader("User-Agent", USER_AGENT)
        return chain.proceed(OkHttp3Instrumentation.build(builder))
    }
}
