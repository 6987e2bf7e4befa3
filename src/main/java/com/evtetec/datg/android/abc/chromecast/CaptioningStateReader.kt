/*
 * Sets a shared boolean holder to whether the session's media status lists any active track IDs,
 * and to false when the client, status or list is null.
 */
package com.evtetec.datg.android.abc.chromecast

import com.google.android.gms.cast.framework.CastSession

import kotlin.jvm.internal.Ref

internal class CaptioningStateReader(private val enabled: Ref.BooleanRef) : (CastSession) -> Unit {

    override fun invoke(session: CastSession) {
        enabled.element = session.remoteMediaClient?.mediaStatus?.activeTrackIds?.size ?: 0 > 0
    }
}
