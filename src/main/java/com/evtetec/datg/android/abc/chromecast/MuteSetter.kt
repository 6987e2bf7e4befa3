/*
 * Applies to a cast session the mute flag that was fixed when the setter was created.
 */
package com.evtetec.datg.android.abc.chromecast

import com.google.android.gms.cast.framework.CastSession

internal class MuteSetter(private val value: Boolean) : (CastSession) -> Unit {

    override fun invoke(session: CastSession) {
        session.isMute = value
    }
}
