/*
 * Contracts between the live player's presenter and its view, each extending its BaseLivePlayer
 * counterpart. Both sides expose a loadingState stream of Booleans, and the presenter also has
 * explicit start and end notifications for loading. The view also serves as parental control's
 * input presenter and view listener.
 */
package com.evtetec.datg.android.abc.live

import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl
import io.reactivex.Observable

interface LivePlayer {

    interface Presenter : BaseLivePlayer.Presenter {

        val loadingState: Observable<Boolean>

        fun notifyLoadingStateEnd()
        fun notifyLoadingStateStart()

        fun onFadeOutAnimationEnded()

        fun setHasShowPreviewImageValue(value: Boolean)

        fun setupRatingInfo(ratingLongString: String?, imagePair: String?, isLiveRated: Boolean)

        fun getCountry() : String
    }

    interface View : BaseLivePlayer.View,
            ParentalControl.InputPresenter,
            ParentalControl.ViewListener
    {

        val loadingState: Observable<Boolean>

        // The subtitle and info values come as two CharSequence parts. buttonAction runs when the
        // metadata's button is pressed.
        fun showVideoMetadata(isLocked: Boolean,
                              informativeFlag: String?,
                              logoUrl: String?,
                              networkTitle: String?,
                              title: String?,
                              subtitle: Pair<CharSequence, CharSequence?>?,
                              description: String?,
                              info: Pair<CharSequence, CharSequence?>?,
                              networkName: String?,
                              buttonText: String?,
                              buttonAction: () -> Unit,
                              ratingCategory: String?,
                              ratingDetail: String?
        )

        fun showFallback(message: String)
        fun setTransparentBackgroundError()
        fun restartChannel()

        // showContentRating and hideContentRating form a pair, as do displayUserAccessMessaging
        // and dismissUserAccessMessaging. A caller that shows one should call its counterpart to
        // remove it.
        fun showContentRating(rating: Int)
        fun hideContentRating()

        fun displayUserAccessMessaging(message: String)
        fun dismissUserAccessMessaging()

    }

}
