package com.evtetec.datg.android.androidtv.common

import android.content.Context
import android.net.NetworkInfo
import com.evtetec.datg.android.androidtv.common.extensions.getConnectivityManager

/**
 * The network the device uses now, or null when it has none.
 */
internal fun getActiveNetwork(context: Context): NetworkInfo? =
    context.getConnectivityManager().activeNetworkInfo

/**
 * True when this network is connected and of the given ConnectivityManager type.
 */
internal fun NetworkInfo.checkConnection(type: Int): Boolean = isConnected && this.type == type
