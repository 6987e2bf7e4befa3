/*
 * Contract for the redeem screen: the submit consumers report success or error text through it,
 * re-enable the enter button and flag input errors on its root view.
 */
package com.evdarix.ui.redeem

import android.view.View

import com.evdarix.api.RedeemBranding
import com.evdarix.ui.base.BaseView

interface RedeemView : BaseView {

    var root: View

    fun setRedeemBranding(brandingData: RedeemBranding)
    fun onEnterButtonPressed(view: View)
    fun onCloseButtonPressed(view: View)
    fun toggleEnterButton(isEnabled: Boolean)
    fun toggleCodeInputErrorStyle(hasError: Boolean)
    fun onCodeSubmitSuccess(codeUsed: String)
    fun onCodeSubmitError(message: String)
}
