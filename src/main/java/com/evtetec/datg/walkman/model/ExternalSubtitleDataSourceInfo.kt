package com.evtetec.datg.walkman.model

/**
 * A side-loaded subtitle file (url) played as textTrack next to the stream.
 */
data class ExternalSubtitleDataSourceInfo(val url: String, val textTrack: TextTrack) : DataSourceInfo
