/*
 * Sets a cast session's volume to the fixed value captured when the setter was built.
 */
package com.evtetec.datg.android.abc.chromecast

import com.google.android.gms.cast.framework.CastSession

internal class VolumeSetter(private val value: Double) : (CastSession) -> Unit {

    override fun invoke(session: CastSession) {
        session.volume = value
    }
}
