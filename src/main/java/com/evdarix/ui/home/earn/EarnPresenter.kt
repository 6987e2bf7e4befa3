package com.evdarix.ui.home.earn

import com.evdarix.Nonstop
import com.evdarix.api.Home
import com.evdarix.api.NonstopHomeAction
import com.evdarix.ui.base.RxPresenter

/**
 * Loads the nonstop home for the earn tab: on the first attach and on every pull-to-refresh. An
 * action the screen was opened with (a deep link) is performed once, after the first content is
 * shown.
 */
class EarnPresenter : RxPresenter<EarnView>() {

    private var startingAction: NonstopHomeAction? = null

    fun setStartingAction(action: NonstopHomeAction?) {
        startingAction = action
    }

    override fun onViewAttached() {
        super.onViewAttached()
        loadNonstopHome()
    }

    fun loadNonstopHome() {
        val nonstop = Nonstop.INSTANCE ?: return
        nonstop.getNonstopHome()
            .subscribeWithErrorHandling(
                onSuccess = { home: Home ->
                    view?.let { view ->
                        view.setEarnContent(home)
                        startingAction?.let { action ->
                            startingAction = null
                            view.performNonstopHomeAction(action)
                        }
                    }
                }
            )
    }
}
