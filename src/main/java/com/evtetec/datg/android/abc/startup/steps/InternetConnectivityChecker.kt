/*
 * Checks device connectivity as a startup step. It emits success when connected and otherwise
 * fails with a StartupError built from the no-connectivity header and message strings, and that
 * error reaches the subscriber rather than being swallowed.
 */
package com.evtetec.datg.android.abc.startup.steps

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isConnected
import com.evtetec.datg.android.abc.startup.StartupError
import com.evtetec.datg.groot.Groot
import io.reactivex.Single

class InternetConnectivityChecker(
        private val context: Context
) : StartupStep {

    override fun execute(): Single<StartupStatus> {
        Groot.debug(TAG, "---Start InternetConnectivityChecker Step---")
        // The check runs when execute() is called, not when the Single is subscribed, so the
        // result is fixed at that moment.
        return if (context.isConnected()) {
            Groot.debug(TAG, "---Finished InternetConnectivityChecker Step---")
            Single.just(StartupStatus.Success)
        } else {
            Groot.error(TAG, "---Error InternetConnectivityChecker Step---")
            Single.error(
                    StartupError(
                            context.getString(R.string.no_connectivity_error_header),
                            context.getString(R.string.no_connectivity_error_message)
                    )
            )
        }
    }
}
