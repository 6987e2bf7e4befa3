package com.evtetec.datg.groot

import com.evtetec.datg.rocket.Response
import io.reactivex.w

fun w<Response>.track() : w<Response> {
    return y {

        // A null requestUrl skips the debug log; the response is returned unchanged either way.
        it.requestUrl?.let { url ->
            Groot.debug(url)
        }
        it
    }
}
