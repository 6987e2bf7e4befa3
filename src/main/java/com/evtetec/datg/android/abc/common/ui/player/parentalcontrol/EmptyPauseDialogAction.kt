/*
 * Shared no-argument action whose invoke does nothing and returns Unit.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol

internal object EmptyPauseDialogAction : Function0<Unit> {
    override fun invoke() {
    }
}
