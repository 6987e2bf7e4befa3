/*
 * Passes the CastContext from a successful cast initialization to the manager's success callback,
 * and serves as the onSuccess function object.
 */
package com.evtetec.datg.android.abc.chromecast

import com.google.android.gms.cast.framework.CastContext

internal class CastInitSuccessHandler(private val manager: CastManager) : (CastContext) -> Unit {

    override fun invoke(castContext: CastContext) {
        manager.onCastInitializedSuccess(castContext)
    }
}
