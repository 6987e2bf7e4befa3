/*
 * Passes non-null data to onNextExecute, or else forwards any non-null error to the navigator's
 * subject.
 */
package com.evtetec.datg.android.abc.common

class AbcNavigatorDefaultObserver(private val onNextExecute: (deferred: Any) -> Unit, private val navigator: AbcNavigator) : (Any?, Throwable?) -> Unit {

    override fun invoke(data: Any?, error: Throwable?) {
        if (data != null) {
            onNextExecute(data)
        } else {
            error?.let { navigator.subject.onError(it) }
        }
    }
}
