package com.evdarix.ui.home

import com.evdarix.Nonstop
import com.evdarix.ui.base.RxPresenter

/**
 * Loads the nonstop home once a view is attached; BaseHomeLoadedHandler fills the header banner
 * and background from it.
 */
class BaseHomePresenter : RxPresenter<BaseHomeView>() {

    override fun onViewAttached() {
        super.onViewAttached()
        val nonstop = Nonstop.INSTANCE ?: return
        nonstop.getNonstopHome()
            .subscribeWithErrorHandling(onSuccess = BaseHomeLoadedHandler(this))
    }
}
