/*
 * Extensions that run API calls on the IO scheduler, unwrap each response's result, convert errors
 * through adapt, and deliver signals on the Android main thread.
 */
package com.evdarix.rx

import com.evdarix.api.ApiResponse
import com.evdarix.error.adapt

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Single<ApiResponse<T>>.asApiSingle(): Single<T> =
    this
        .subscribeOn(Schedulers.io())
        .map { it.result }
        .onErrorResumeNext { Single.error(it.adapt()) }
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Completes when the unwrapped single succeeds and discards its value; errors arrive already
 * adapted.
 */
fun <T> Single<ApiResponse<T>>.toApiCompletable(): Completable =
    Completable.fromSingle(this.asApiSingle())

fun Completable.asApiCompletable(): Completable =
    this
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext { Completable.error(it.adapt()) }
        .observeOn(AndroidSchedulers.mainThread())
