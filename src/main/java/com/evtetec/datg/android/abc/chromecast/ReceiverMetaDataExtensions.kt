package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata
import com.google.android.gms.cast.framework.CastSession

/**
 * The receiver metadata carried in the custom data of the media this session plays; null without
 * a media client, media or custom data.
 */
fun CastSession.getReceiverMetaData(): ReceiverMetadata? =
    remoteMediaClient?.mediaInfo?.customData?.let { ReceiverMetadata(it) }
