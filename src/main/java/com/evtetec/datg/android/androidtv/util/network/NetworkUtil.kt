/*
 * Checks connectivity through the system ConnectivityManager and wraps that check in a Single for
 * Rx chains.
 */
package com.evtetec.datg.android.androidtv.util.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.evtetec.datg.android.androidtv.startup.exceptions.NoInternetException

import io.reactivex.Single

open class NetworkUtil(private val application: Application) : ConnectivityUtil {

    override fun isConnected(): Boolean {
            // The safe cast means a missing or unexpected service yields false instead of a crash.
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            val activeNetwork: NetworkInfo?
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.activeNetworkInfo
                // A network that is still connecting counts as connected.
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                    return true
                }
            }
            return false
        }

    override fun verifyInternetConnection(): Single<Unit> {
        // fromCallable defers the check until subscription and repeats it on every subscribe. When
        // there is no connection, subscribers get NoInternetException through onError.
        return Single.fromCallable {
            if (!isConnected()) {
                throw NoInternetException("No Internet Connection")
            }
        }
    }
}
