/*
 * Base for presenters that run RxJava streams and deliver their results on the Android main
 * thread. Errors go first to an optional per-call handler, then to the shared ErrorHandler. Each
 * subscribeWithErrorHandling extension wraps its stream in an ErrorHandlingObserver. When bound to
 * the lifecycle, that observer adds its Disposable to `disposables`, which is cleared on view
 * attach and detach.
 */
package com.evdarix.ui.base

import com.evdarix.error.ErrorHandler
import com.evdarix.error.TypedError
import com.evdarix.error.UnknownError

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxPresenter<View : BaseView>(
        val errorHandler: ErrorHandler<View> = ErrorHandler()
) : Presenter<View>() {

    /**
     * Holds the lifecycle-bound subscriptions. clear() disposes them and leaves the composite
     * usable for later subscriptions.
     */
    protected val disposables = CompositeDisposable()

    override fun onViewAttached() {
        super.onViewAttached()
        // Clearing on attach drops subscriptions left over from an earlier view before new ones
        // start.
        disposables.clear()
    }

    override fun onViewDetached(view: View) {
        super.onViewDetached(view)
        disposables.clear()
    }

    /**
     * Implements all three RxJava observer interfaces, so Observable, Single and Completable share
     * one subscribe and error path. Subclasses override only the callback they need.
     */
    abstract inner class ErrorHandlingObserver<T>(
            private val handleError: (TypedError) -> Boolean = { false },
            private val bindToLifecycle: Boolean = true
    ) : Observer<T>, SingleObserver<T>, CompletableObserver {

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
            if (bindToLifecycle) {
                // With bindToLifecycle false, the subscription is not tracked and keeps running
                // after the view detaches.
                disposables.add(d)
            }
        }

        override fun onNext(t: T & Any) {
        }

        override fun onSuccess(t: T & Any) {
        }

        final override fun onError(e: Throwable) {
            // Any non-TypedError throwable is wrapped in UnknownError, so handlers always receive
            // a TypedError.
            val typedError = e as? TypedError ?: UnknownError(e)
            // A true result means the per-call handler dealt with the error. The default { false }
            // falls through to errorHandler, which runs only while a view is attached.
            if (!handleError(typedError)) {
                // typed error has not been handled, try to handle it with generic error handler
                view?.let {
                    errorHandler.handleError(it, typedError)
                }
            }
        }
    }

    internal fun <T> Observable<T>.subscribeWithErrorHandling(
            onNext: (T) -> Unit,
            onError: (TypedError) -> Boolean = { false },
            addToLifecycle: Boolean = true
    ) {
        this
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandlingObserver<T>(onError, addToLifecycle) {
                    override fun onNext(t: T & Any) {
                        super.onNext(t)
                        onNext.invoke(t)
                    }
                })
    }

    internal fun <T> Single<T>.subscribeWithErrorHandling(
            onSuccess: (T) -> Unit,
            onError: (TypedError) -> Boolean = { false },
            addToLifecycle: Boolean = true
    ) {
        this
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandlingObserver<T>(onError, addToLifecycle) {
                    override fun onSuccess(t: T & Any) {
                        onSuccess.invoke(t)
                    }
                })
    }

    internal fun Completable.subscribeWithErrorHandling(
            onComplete: () -> Unit = {},
            onError: (TypedError) -> Boolean = { false },
            addToLifecycle: Boolean = true
    ) {
        this
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandlingObserver<Unit>(onError, addToLifecycle) {
                    override fun onComplete() {
                        onComplete.invoke()
                    }
                })
    }
}
