/*
 * Shared no-argument action whose invoke always returns false.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol

internal object NoBackAction : Function0<Boolean> {
    override fun invoke() = false
}
