/*
 * Runs the connect action supplied at construction each time it is invoked.
 */
package com.evtetec.datg.android.abc.chromecast

internal class SetupPlayerCallback(private val doOnConnect: () -> Unit) : () -> Unit {

    override fun invoke() {
        doOnConnect()
    }
}
