/*
 * Extension on FragmentManager that creates the parental control dialog, shows it under a fixed
 * tag, sets its back action and returns it.
 */
@file:JvmName("ParentalControlUtilsKt")

package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol

import androidx.fragment.app.FragmentManager

import com.evtetec.datg.android.abc.common.Navigator

fun FragmentManager.showParentalControlDialog(listener: ParentalControl.ViewListener,
                                              shouldAuthenticate: Boolean,
                                              navigator: Navigator,
                                              backAction : (() -> Boolean)? = null)
        : ParentalControlDialogFragment {
    val fragment = ParentalControlDialogFragment.newInstance(listener, shouldAuthenticate, navigator)
    fragment.show(this, "parental_control_dialog")
    // When backAction is null, back dismisses this dialog and returns true; the lambda needs the
    // fragment, so it is built after creation.
    fragment.setBackAction(backAction ?: { fragment.dismiss(); true } )
    return fragment
}
