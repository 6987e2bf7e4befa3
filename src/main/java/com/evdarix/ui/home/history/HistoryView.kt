/*
 * View contract: a root view plus a callback that delivers loaded user history.
 */
package com.evdarix.ui.home.history

import android.view.View

import com.evdarix.api.UserHistory
import com.evdarix.ui.base.BaseView

interface HistoryView : BaseView {

    var root: View

    fun setUserHistoryContent(userHistory: UserHistory)
}
