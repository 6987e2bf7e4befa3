/*
 * Holds an optional access token and whether to watch nonstop.
 */
package com.evdarix.api

data class WatchNonstopResult(
    val accessToken: String?,
    val shouldWatchNonstop: Boolean
)
