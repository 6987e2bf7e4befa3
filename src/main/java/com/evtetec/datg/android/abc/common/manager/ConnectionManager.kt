/*
 * Reports the device's current network type, whether that type suits the user's video playback
 * setting, and a stream of connection states built from system connectivity broadcasts. Every
 * query reads the active NetworkInfo from the ConnectivityManager at call time, and nothing is
 * cached between calls. The broadcast stream logs each event, maps it to a freshly computed state
 * and debounces bursts.
 */
package com.evtetec.datg.android.abc.common.manager

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.evtetec.datg.android.abc.common.extensions.createBroadcastReceiver
import com.evtetec.datg.android.abc.common.extensions.getConnectivityManager
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.groot.Groot
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Class that checks if the user is on a wifi network or on a cellular network
 */
class ConnectionManager(
    private val context: Context,
    private val userConfigRepository: UserConfigRepository
) {

    enum class ConnectionState {
        WIFI,
        CELLULAR,
        ETHERNET,
        DISCONNECTED
    }

    /**
     * Checks run in the order cellular, wifi, ethernet, and each one queries the active network
     * again. An active network that is not connected, or no active network at all, falls through
     * to DISCONNECTED.
     */
    val connectionState: ConnectionState
        get() = when {
            onCellularNetwork() -> ConnectionState.CELLULAR
            onWifiNetwork() -> ConnectionState.WIFI
            onEthernetNetwork() -> ConnectionState.ETHERNET
            else -> ConnectionState.DISCONNECTED
        }

    fun connectionTypeAsString(): String? =
        (context.getConnectivityManager().activeNetworkInfo)?.typeName

    /**
     * Wifi and ethernet always give true, and disconnected always gives false. Cellular gives true
     * only when the repository's playback setting is false and the context's cellular-support
     * check passes.
     */
    fun isNetworkSettingMatchesConnectionType(): Boolean {
        val hasWifi = userConfigRepository.getVideoPlaybackSettings()
        return when (connectionState) {
            ConnectionState.WIFI, ConnectionState.ETHERNET -> true
            ConnectionState.CELLULAR -> !hasWifi && context.getSupportsCellularConnection()
            ConnectionState.DISCONNECTED -> false
        }
    }

    /**
     * The state is computed when each broadcast arrives. debounce emits only after 3 seconds pass
     * with no newer event, so a burst of changes yields just the last state. The filter writes its
     * log line before it checks the action.
     */
    fun connectionObservable(): Observable<ConnectionState> =
        context.createBroadcastReceiver(IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            .filter {
                Groot.debug(
                    TAG,
                    "connectionChangeEvent -> matchingConnectionType:" +
                            isNetworkSettingMatchesConnectionType() +
                            " type:" + connectionState
                )
                it.action == ConnectivityManager.CONNECTIVITY_ACTION
            }
            .map {
                connectionState
            }
            .debounce(DEBOUNCE_ACTION_DELAY_SECONDS.toLong(), TimeUnit.SECONDS)

    fun onCellularNetwork(): Boolean = getActiveNetwork(context)?.let {
        checkConnection(it, ConnectivityManager.TYPE_MOBILE)
    } ?: false

    fun onWifiNetwork(): Boolean = getActiveNetwork(context)?.let {
        checkConnection(it, ConnectivityManager.TYPE_WIFI)
    } ?: false

    fun onEthernetNetwork(): Boolean = getActiveNetwork(context)?.let {
        checkConnection(it, ConnectivityManager.TYPE_ETHERNET)
    } ?: false

    private fun getActiveNetwork(context: Context): NetworkInfo? =
        context.getConnectivityManager().activeNetworkInfo

    /**
     * A network of the requested type that is not yet connected gives false.
     */
    private fun checkConnection(networkInfo: NetworkInfo, type: Int): Boolean =
        networkInfo.isConnected && networkInfo.type == type

    companion object {
        private const val DEBOUNCE_ACTION_DELAY_SECONDS = 3
        private const val TAG = "ConnectionManager"
    }
}
