/*
 * Copies the cast session's current volume into a shared double holder, so the caller can read it
 * after invocation.
 */
package com.evtetec.datg.android.abc.chromecast

import com.google.android.gms.cast.framework.CastSession

import kotlin.jvm.internal.Ref

internal class VolumeReader(private val volume: Ref.DoubleRef) : (CastSession) -> Unit {

    override fun invoke(session: CastSession) {
        volume.element = session.volume
    }
}
