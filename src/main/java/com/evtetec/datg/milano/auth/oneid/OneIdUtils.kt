@file:JvmName("OneIdUtils")

package com.evtetec.datg.milano.auth.oneid

import android.content.Context

import o8.u_2

/**
 * The second lambda writes the status back to manager.authStatus.
 */
fun <T> u_2<T>.checkOneId(context: Context, manager: OneIdManager): u_2<OneIdAuthStatus> {
    return q { manager.oneIdAuthStatus(context) }.m { authStatus ->
        manager.authStatus = authStatus
    }

}
