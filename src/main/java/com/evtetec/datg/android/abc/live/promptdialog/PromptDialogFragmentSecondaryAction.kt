/*
 * Supplies a function object that does nothing, used as the default secondary action.
 */
package com.evtetec.datg.android.abc.live.promptdialog

/**
 * Default secondary action
 */
internal object PromptDialogFragmentSecondaryAction : () -> Unit {
    override fun invoke() {
    }
}
