/*
 * Times a block with the wall clock and logs the elapsed milliseconds under the given tag; if the
 * block throws, nothing is logged.
 */
package com.evtetec.datg.android.abc.common.extensions

import com.evtetec.datg.groot.Groot

fun benchMark(doSomething: () -> Unit,
              logTag: String = "benchmark",
              eventName: String = "") {
    val t = System.currentTimeMillis()
    doSomething()
    Groot.debug(logTag, "time to run $eventName- ${System.currentTimeMillis() - t} ms")
}
