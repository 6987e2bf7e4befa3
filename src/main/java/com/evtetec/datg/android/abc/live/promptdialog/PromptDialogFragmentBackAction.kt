/*
 * Supplies a function object that does nothing, used as the default back action.
 */
package com.evtetec.datg.android.abc.live.promptdialog

/**
 * Default back action
 */
internal object PromptDialogFragmentBackAction : () -> Unit {
    override fun invoke() {
    }
}
