package com.evdarix.ui.home.history

import com.evdarix.Nonstop
import com.evdarix.api.UserHistory
import com.evdarix.ui.base.RxPresenter

/**
 * Loads the signed-in user's points history for the history tab: on the first attach and on every
 * pull-to-refresh. A failed load shows the generic error.
 */
class HistoryPresenter : RxPresenter<HistoryView>() {

    override fun onViewAttached() {
        super.onViewAttached()
        loadUserHistory()
    }

    fun loadUserHistory() {
        val nonstop = Nonstop.INSTANCE ?: return
        nonstop.getUserHistory()
            .subscribeWithErrorHandling(
                onSuccess = { userHistory: UserHistory ->
                    view?.setUserHistoryContent(userHistory)
                }
            )
    }
}
