/*
 * Sends a parental PIN reset request through the profile manager and reports the outcome to the
 * view. The locale comes from the geo repository once, at construction, and goes with every
 * request. The request runs on the IO scheduler and its result arrives on the Android main thread,
 * where the view is updated and the outcome logged.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol

import android.annotation.SuppressLint

import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ParentalControlDialogPresenter (private val profileManager: Profile.Manager,
                                      geoStatusRepository: GeoStatusRepository,
                                      val view: ParentalControl.View
) : ParentalControl.Presenter {

    companion object {
        private const val TAG = "ContentDetailsPresenter"
    }

    val locale: String = geoStatusRepository.getDefaultLanguage()

    private fun handleError(e: Throwable) {
        // A CONFLICT error code means a reset is already in progress; any other failure, including
        // errors that are not Oops, gets the generic request error.
        if (e is Oops && e.errorCode == ErrorCode.CONFLICT) {
            view.errorResetPinInProgress()
        } else {
            view.errorResetPinRequest()
        }
    }

    @SuppressLint("CheckResult")
    override fun resetParentalPin() {
        profileManager.resetParentalPin(locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showResetPinSentConfirmation()
                    Groot.info(TAG, "Reset parental pin request sent")
                }, { e ->
                    handleError(e)
                    Groot.error(TAG, "Error when send request to reset parental pin", e)
                })
    }
}
