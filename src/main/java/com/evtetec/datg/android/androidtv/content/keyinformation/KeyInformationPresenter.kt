/*
 * Presents a row of key show information, handles its buttons and controls whether a
 * content-rating icon is shown. Primary and secondary presses go through one dispatcher, which
 * uses the button's onPress value to pick an action: open an about page built from the layout,
 * fetch free text for a guests page, or toggle the show in My List. The My List path runs through
 * the favorite repository on a background thread and then animates the pressed button, and a busy
 * flag blocks overlapping requests. The rating icon depends on the country from the geo
 * repository, and finishing the My List animation can trigger a OneID upsell. The lateinit
 * dependencies stay unset until inject() runs.
 */
package com.evtetec.datg.android.androidtv.content.keyinformation

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.common.extensions.oneIdEnabled
import com.evtetec.datg.android.androidtv.common.extensions.ancineRatingVisibility
import com.evtetec.datg.android.androidtv.common.extensions.getAncineRatingIconResourceId
import com.evtetec.datg.android.androidtv.common.extensions.getImageUrl
import com.evtetec.datg.android.androidtv.common.extensions.getTheme
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.freetext.FreeText
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.util.getAbout
import com.evtetec.datg.android.androidtv.util.getTitle
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.oneid.Authenticated
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class KeyInformationPresenter(
    private val contentView: Content.View,
    activity: Activity
) : FreeTextPresenter(activity), KeyInformation.Presenter {

    companion object {
        private const val TAG = "KeyInformationPresenter"

        private const val SHOW_THEME_TYPE = "show"

        private const val ABOUT_ON_PRESS = "about"
        private const val GUESTS_ON_PRESS = "guests"
        private const val MY_LIST_ON_PRESS = "mylist_confirmation"
    }

    @Inject
    lateinit var apiProxy: ApiProxy
    @Inject
    lateinit var favoriteRepository: FavoriteRepository
    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository
    @Inject
    lateinit var messageHandler: MessageHandler
    @Inject
    lateinit var oneIdManager: OneIdManager

    /**
     * Set when a My List request is subscribed and cleared in doFinally, so it resets on success,
     * error or disposal; while it is true, further My List presses are ignored.
     */
    private var myListOperationInProgress = false

    /**
     * The view holder gets this presenter and favoriteRepository, so inject() must already have
     * run or reading the lateinit field throws.
     */
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        KeyInformationViewHolder(parent.inflate(R.layout.view_key_information_row), this, favoriteRepository)

    override fun inject() {
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
    }

    override fun primaryButtonClick(view: FreeText.View, button: Button?, layout: Layout?) {
        // The isPrimary flag passed here decides which button is animated once a My List request
        // finishes.
        handleButtonPress(view, true, button, layout)
    }

    override fun secondaryButtonClick(view: FreeText.View, button: Button?, layout: Layout?) {
        handleButtonPress(view, false, button, layout)
    }

    override fun addToMyListAnimationComplete() {
        // The upsell appears only when OneID is enabled and the user is not Authenticated;
        // otherwise nothing happens.
        if (Guardians.oneIdEnabled && oneIdManager.authStatus !is Authenticated) {
            contentView.displayOneIdUpsell()
        }
    }

    override fun setupRatingInfo(view: KeyInformation.View, layout: Layout?, showAncine: Boolean) {
        // The country decides visibility. If the rating should be visible but the show is null or
        // has no icon id, neither view method is called, so the view keeps its previous rating
        // state.
        val country = geoStatusRepository.getCountry()

        val show: Show? = layout?.show

        if (country.ancineRatingVisibility(showAncine)) {
            show?.getAncineRatingIconResourceId()?.let { view.showContentRating(it) }
        } else {
            view.hideContentRating()
        }
    }

    private fun handleButtonPress(view: FreeText.View, isPrimary: Boolean, button: Button?, layout: Layout?) {
        // A press without a layout does nothing, because every action reads the show or about data
        // from it.
        if (layout == null) return

        // A null button gives a null onPress, which falls through to the logging branch.
        when (button?.onPress) {
            ABOUT_ON_PRESS -> {
                val about = layout.getAbout()
                val collection = layout.collection
                val collectionTitle = collection?.title
                // A button with no title is tracked with an empty string.
                analyticsTracker.trackShowDetailsItemClick(button?.title ?: "", about?.title, about?.type?.type, -1, -1, collectionTitle)
                val imageUrl = about?.images.getImageUrl("showdetails")
                var title = layout.getTitle() ?: ""
                // In English regions the title is wrapped in the about-title string resource;
                // elsewhere the raw title is used, or an empty string if there is none.
                if (geoStatusRepository.getInEnglishRegion()) {
                    title = activity.getString(R.string.content_details_about_title, title)
                }
                val description = about?.description
                val theme = layout.getTheme(SHOW_THEME_TYPE)
                val tvRating = layout.show?.tvRating

                contentView.displayAboutPage(title, description, imageUrl,
                    theme, tvRating, layout.show?.indicativeClassification)
            }
            MY_LIST_ON_PRESS -> {
                if (myListOperationInProgress) return

                layout.show?.let { show ->
                    val showId = show.id
                    // The direction is chosen from the favorite state at the moment of the press;
                    // for example, a show that is already a favorite is removed.
                    val isMyListItem = favoriteRepository.isFavoriteShow(showId)

                    val myListObservable = if (isMyListItem) {
                        // Analytics are attached with doOnComplete, so a failed add or remove is
                        // never tracked.
                        favoriteRepository.removeFavorite(showId).doOnComplete {
                            analyticsTracker.trackManualRemoveFromMyList(show)
                        }
                    } else {
                        favoriteRepository.addFavorite(showId).doOnComplete {
                            analyticsTracker.trackManualAddToMyList(show)
                        }
                    }

                    // The repository work runs on the IO scheduler and the results arrive on the
                    // main thread, where the view animations and the toast run.
                    myListObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { myListOperationInProgress = true }
                        .doFinally { myListOperationInProgress = false }
                        .subscribe({
                            if (isPrimary) view.startPrimaryButtonAnimation()
                            else view.startSecondaryButtonAnimation()
                        }, { error ->
                            Groot.error(TAG, "Error ${if (isMyListItem) "removing" else "adding"} favorite ${show.id}: $error")
                            // A failure still animates the pressed button, with false, and then
                            // shows the My List error message as a toast.
                            if (isPrimary) view.startPrimaryButtonAnimation(false)
                            else view.startSecondaryButtonAnimation(false)

                            contentView.displayErrorToast(messageHandler.getMyListUpdateErrorMessage())
                        })
                }
            }
            GUESTS_ON_PRESS -> {
                // Without a button resource nothing is requested.
                button?.resource?.let {
                    apiProxy.requestFreeText(it).subscribe({ text ->
                        val collection = layout.collection
                        val collectionTitle = collection?.title
                        // Unlike the about action, tracking here uses the fetched text's title and
                        // type.
                        analyticsTracker.trackShowDetailsItemClick(button?.title ?: "", text.title, text.type?.type, -1, -1, collectionTitle)
                        val imageUrl = text.images.getImageUrl("showdetails")
                        val title = text.title
                        val description = text.content
                        val theme = layout.getTheme(SHOW_THEME_TYPE)
                        val tvRating = layout.show?.tvRating

                        // The page uses the free text's title and body, but the theme, TV rating
                        // and indicative classification come from the layout's show.
                        contentView.displayAboutPage(title, description, imageUrl, theme, tvRating, layout.show?.indicativeClassification)
                    }, { error ->
                        Groot.error(TAG, "Error requesting free text $it: $error")
                    })
                }
            }
            else -> {
                // Any other onPress value, including null, is only logged.
                Groot.debug(TAG, "KeyInformation button ${button?.title} clicked, action: ${button?.onPress}")
            }
        }
    }
}
