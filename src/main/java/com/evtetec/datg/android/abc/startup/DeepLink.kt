/*
 * Holds a deep link's URI and its source, which defaults to UNKNOWN.
 */
package com.evtetec.datg.android.abc.startup

import android.net.Uri

data class DeepLink(
    val uri: Uri,
    val source: DeepLinkSource = DeepLinkSource.UNKNOWN
) {
    /**
     * Lets callers pass a raw string, which Uri.parse turns into the Uri.
     */
    constructor(uriString: String, source: DeepLinkSource = DeepLinkSource.UNKNOWN) : this(
        Uri.parse(uriString),
        source
    )
}
