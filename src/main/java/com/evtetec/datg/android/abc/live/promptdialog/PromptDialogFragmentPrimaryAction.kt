/*
 * Supplies a function object that does nothing, used as the default primary action.
 */
package com.evtetec.datg.android.abc.live.promptdialog

/**
 * Default primary action
 */
internal object PromptDialogFragmentPrimaryAction : () -> Unit {
    override fun invoke() {
    }
}
