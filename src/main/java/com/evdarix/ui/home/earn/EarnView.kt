/*
 * Screen contract for earn content: a root view, Home content display and nonstop home actions.
 */
package com.evdarix.ui.home.earn

import android.view.View

import com.evdarix.api.Home
import com.evdarix.api.NonstopHomeAction
import com.evdarix.ui.base.BaseView

interface EarnView : BaseView {
    var root: View
    fun setEarnContent(home: Home)
    fun performNonstopHomeAction(action: NonstopHomeAction)
}
