/*
 * Enumerates six remote media event kinds, preload through queue status.
 */
package com.evtetec.datg.android.abc.chromecast.model;

public enum RemoteMediaEvent {

    PRELOAD_STATUS_UPDATE, SENDING_REMOTE_MEDIA_REQUEST, METADATA_UPDATED, AD_BREAK_STATUS_UPDATED, STATUS_UPDATED, QUEUE_STATUS_UPDATED

}
