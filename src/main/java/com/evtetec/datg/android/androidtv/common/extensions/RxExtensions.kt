package com.evtetec.datg.android.androidtv.common.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Allows "disposables += disposable".
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
