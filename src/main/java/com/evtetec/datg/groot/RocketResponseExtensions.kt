/*
 * Adds a pass-through step that debug-logs each response's request URL, when present.
 */
package com.evtetec.datg.groot

import com.evtetec.datg.rocket.Response
import io.reactivex.Single

fun Single<Response>.track() : Single<Response> {
    return map {

        it.requestUrl?.let { url ->
            Groot.debug(url)
        }
        it
    }
}
