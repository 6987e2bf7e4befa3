package com.evtetec.datg.android.abc.common

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The [AbcAppLifecycleCallback] is an implementation of  [AppLifecycleCallback] added to allow
 * for checking authentication status when the app is resumed (comes in foreground)
 * after the app initialization.
 */
class AbcAppLifecycleCallback(
        userConfigRepository: UserConfigRepository,
        private val authenticationManager: AuthenticationManager
) : AppLifecycleCallback(userConfigRepository) {

    private var authDisposable: Disposable? = null
    /**
     * False until the first foreground, which only sets this flag.
     */
    private var appInitialized = false

    override fun doOnForeground() {
        // The check isn't done on the first onForeground(), only on later ones.
        if (appInitialized) {
            // Each later foreground starts a new check on the io scheduler and replaces the stored
            // disposable.
            authDisposable = authenticationManager.ensureInitialized()
                    .andThen(authenticationManager.checkAuthenticationStatus())
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        } else {
            appInitialized = true
        }
    }

    override fun doOnBackground() {
        // Cancels a check still running when the app goes to the background; does nothing if no
        // check has started yet.
        authDisposable?.dispose()
    }

}
