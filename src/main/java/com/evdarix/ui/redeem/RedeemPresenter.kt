package com.evdarix.ui.redeem

import com.evdarix.Nonstop
import com.evdarix.api.RedeemBranding
import com.evdarix.api.TaskInput
import com.evdarix.ui.base.RxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fills the redeem screen's branding on the first attach, and submits an entered code as an
 * ENTERED_CODE task. The enter button stays disabled while a code is being checked; the outcome
 * goes to SubmitCodeSuccessConsumer or SubmitCodeErrorConsumer.
 */
class RedeemPresenter : RxPresenter<RedeemView>() {

    override fun onViewAttached() {
        super.onViewAttached()
        val nonstop = Nonstop.INSTANCE ?: return
        nonstop.getRedeemBranding()
            .subscribeWithErrorHandling(
                onSuccess = { branding: RedeemBranding ->
                    view?.setRedeemBranding(branding)
                }
            )
    }

    fun submitCode(code: String) {
        val nonstop = Nonstop.INSTANCE ?: return
        view?.toggleEnterButton(false)
        view?.toggleCodeInputErrorStyle(false)
        disposables.add(
            nonstop.performTask(TaskInput.EnteredCode(code))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubmitCodeSuccessConsumer(view, code), SubmitCodeErrorConsumer(this))
        )
    }
}
