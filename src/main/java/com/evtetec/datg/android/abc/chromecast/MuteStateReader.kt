/*
 * Copies a cast session's current mute flag into a shared boolean holder, so the caller can read
 * it after the call.
 */
package com.evtetec.datg.android.abc.chromecast

import com.google.android.gms.cast.framework.CastSession

import kotlin.jvm.internal.Ref

internal class MuteStateReader(private val muteState: Ref.BooleanRef) : (CastSession) -> Unit {

    override fun invoke(session: CastSession) {
        muteState.element = session.isMute
    }
}
