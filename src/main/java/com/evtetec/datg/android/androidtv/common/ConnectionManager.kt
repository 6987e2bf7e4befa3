/*
 * Works out whether the device is on Wi-Fi, on Ethernet or disconnected, and offers that both as a
 * property and as a stream driven by connectivity broadcasts. The connectionState property is
 * recomputed on every read from getActiveNetwork(context). The observable maps each matching
 * broadcast to a fresh read of that property, so it emits the state at delivery time and not
 * anything carried in the intent. The class holds no state besides the injected context.
 */
package com.evtetec.datg.android.androidtv.common

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.drax.createBroadcastReceiver
import com.evtetec.datg.groot.Groot
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Observable

/**
 * ConnectionManager used to check network connection.
 * - connectionObservable: returns an Observable that fires when detecting connection changes.
 * - onEthernetNetwork / onWifiNetwork: Indicates whether network transport is Ethernet or WIFI
 *   or not.
 */
@Singleton
class ConnectionManager @Inject constructor(private val context: Context) {

    companion object {
        private const val TAG = "ConnectionManager"
    }

    enum class ConnectionState {
        WIFI,
        ETHERNET,
        DISCONNECTED
    }

    val connectionState: ConnectionState
        get() = when {
            // Wi-Fi is checked before Ethernet, so if both checks returned true the state would be
            // WIFI.
            onWifiNetwork() -> ConnectionState.WIFI
            onEthernetNetwork() -> ConnectionState.ETHERNET
            else -> ConnectionState.DISCONNECTED
        }

    fun connectionObservable(): Observable<ConnectionState> {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

        return context.createBroadcastReceiver(intentFilter)
                .filter({ intent ->
            Groot.debug(TAG, "connectionChangeEvent -> " +
                    "matchingConnectionType:${isNetworkSettingMatchesConnectionType()}" +
                    " type:${connectionState}")
            // The filter also logs the current state as a side effect on every broadcast, then
            // passes only connectivity-change intents.
            intent.action == ConnectivityManager.CONNECTIVITY_ACTION
        })
                .map({ connectionState })
    }

    /**
     * Null when the connectivity manager reports no active network info.
     */
    fun connectionTypeAsString(): String? = ContentUtils.getConnectivityManager(context).activeNetworkInfo?.typeName

    fun isNetworkSettingMatchesConnectionType(): Boolean {
        return when (connectionState) {
            ConnectionState.WIFI, ConnectionState.ETHERNET -> true
            // This when is an expression over the enum, so the compiler forces it to be updated if
            // a new state is added.
            ConnectionState.DISCONNECTED -> false
        }
    }

    /**
     * Yields false when there is no active network.
     */
    fun onEthernetNetwork(): Boolean = getActiveNetwork(context)?.let { it.checkConnection(ConnectivityManager.TYPE_ETHERNET) } ?: false

    fun onWifiNetwork(): Boolean = getActiveNetwork(context).let { it?.checkConnection(ConnectivityManager.TYPE_WIFI) } ?: false
}
