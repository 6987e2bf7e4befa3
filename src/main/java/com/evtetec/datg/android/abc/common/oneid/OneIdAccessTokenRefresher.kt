/*
 * Wraps a Single so that an HTTP 401 failure triggers one OneID access-token refresh and then
 * resubscribes to the original Single, while any other error passes through unchanged. The generic
 * method installs retryWhen only when OneID is configured, and the Int overload decides for each
 * error whether to refresh or rethrow.
 */
package com.evtetec.datg.android.abc.common.oneid

import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.rocket.RocketException

import io.reactivex.Single

import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Provider

class OneIdAccessTokenRefresher @Inject constructor(
    private val oneIdSessionDelegateProvider: Provider<OneIdSessionDelegate>
) {

    fun <T> refreshAccessTokenIfUnauthorized(single: Single<T>): Single<T> =
        if (Guardians.oneId == null) {
            single
        } else {
            single.retryWhen { errors ->
                var retryCount = 0
                errors.flatMapSingle { refreshAccessTokenIfUnauthorized(retryCount++, it) }
            }
        }

    fun refreshAccessTokenIfUnauthorized(retryCount: Int, thr: Throwable): Single<out Any> {
        // Accepts the RocketException either thrown directly or wrapped as the cause of an Oops.
        val rocketException = (thr as? RocketException) ?: ((thr as? Oops)?.cause as? RocketException)

        // Only the first 401 refreshes: retryCount 0 triggers a refresh, and a second 401 at
        // retryCount 1 is rethrown, which stops the retry loop.
        return if (rocketException?.response?.code == HttpURLConnection.HTTP_UNAUTHORIZED && retryCount == 0) {
            rocketException.request.headers.remove("Authorization")

            // Propagate the original error if refreshing the OneID token fails.
            oneIdSessionDelegateProvider.get()
                .refreshAccessToken()
                .onErrorResumeNext { Single.error(thr) }
        } else {
            Single.error(thr)
        }
    }
}
