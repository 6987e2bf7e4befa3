/*
 * Once the source Single succeeds, its value is dropped, and the manager's auth status is fetched,
 * stored on the manager and emitted.
 */
@file:JvmName("OneIdUtils")

package com.evtetec.datg.milano.auth.oneid

import android.content.Context

import io.reactivex.Single

fun <T> Single<T>.checkOneId(context: Context, manager: OneIdManager): Single<OneIdAuthStatus> {
    return flatMap { manager.oneIdAuthStatus(context) }.doOnSuccess { authStatus ->
        manager.authStatus = authStatus
    }

}
