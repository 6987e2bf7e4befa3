/*
 * Fills an about panel on a show's details page from an About or FreeText layout module, then
 * styles it from an optional theme. onCreate registers the page-exit subscription in the
 * disposables, loads the module's logo, title and description, and tracks a page view. It then
 * applies the theme's colour, brand logo and background. setupRatingInfo decides from the stored
 * country whether to show a rating icon and text. onDestroy clears the subscriptions taken in
 * onCreate.
 */
package com.evtetec.datg.android.abc.details.about

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.extensions.ancineRatingVisibility
import com.evtetec.datg.android.abc.common.extensions.getAncineRatingIconResourceId
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.getPrimaryColor
import com.evtetec.datg.android.abc.common.extensions.getShowDetailsBackgroundImage
import com.evtetec.datg.android.abc.common.extensions.themeNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.About
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.disposables.CompositeDisposable

class ContentDetailsAboutPresenter(
    private val context: Context,
    override val view: ContentDetailsAbout.View,
    override val analyticsTracker: AnalyticsTracker,
    private val show: Show?,
    val about: LayoutModule,
    val theme: Theme?,
    private val geoStatusRepository: GeoStatusRepository
) :
    ContentDetailsAbout.Presenter {

    /**
     * Holds subscriptions made in onCreate; clear() in onDestroy disposes them but leaves the
     * container usable.
     */
    private val disposables by lazy { CompositeDisposable() }

    private val analyticsLayoutData by lazy {
        AnalyticsLayoutData(module = about)
    }

    override var shouldTrackPageView: Boolean = true

    /**
     * Read once at construction, so later changes in the repository are not seen by
     * setupRatingInfo.
     */
    override val country: String = geoStatusRepository.country

    // Outside English regions only the show title is used
    private fun formatAboutTitle(title: String?, showTitle: String?): String? {
        // In an English region, title "About" and show "Lost" give "About Lost", and a null show
        // title gives "About". A null title in an English region falls to the show title.
        return when {
            (title == null && showTitle == null) -> null

            (title != null && geoStatusRepository.inEnglishRegion) -> {
                if (showTitle != null) "$title $showTitle" else title
            }

            else -> showTitle
        }
    }

    private fun loadAboutData(information: AboutInformation, show: Show?) {
        view.showLogo(information.assetUrl)
        view.setTitle(formatAboutTitle(information.title, show?.title))
        view.setDescription(information.description)
        // Runs only after the view is filled, and only for module types handled in onCreate.
        trackPageView()
    }

    private fun loadTheme(theme: Theme) {
        // The background colour is set only when the theme supplies a primary colour; otherwise
        // the view keeps its own.
        theme.getPrimaryColor()?.let { color ->
            view.setBackgroundColor(color.toInt())
        }

        if (Guardians.themeNetworkLogoEnabled) {
            val image = theme.images?.getImage("showNetworkLogo", context)
            // Called even when no network logo image exists, passing a null url.
            view.showBrandLogo(
                url = image?.assetUrl,
                brandLogoContentDescription = show?.brand?.displayName
            )
        }

        val image = theme.getShowDetailsBackgroundImage(context)
        view.showBackground(image?.assetUrl)
    }

    override fun onCreate() {
        this.disposables += subscribeToPageExitEvents()

        // Any other LayoutModule type loads nothing here, so no title, description or page view is
        // produced.
        when (about) {
            is About -> loadAboutData(AboutInformation(about, context), show)

            is FreeText -> {
                loadAboutData(AboutInformation(about, context), show)
            }
        }

        // The theme is applied after the module content; with a null theme, no colour, logo or
        // background is set.
        theme?.let { loadTheme(it) }
    }

    override fun setupRatingInfo(showRating: Boolean) {
        // When visibility passes but the show is null or has no icon, neither show nor hide is
        // called, so the view keeps its previous state.
        if (country.ancineRatingVisibility(showRating)) {
            val ratingIcon = show?.let { it.getAncineRatingIconResourceId() }
            // Falls back to an empty string when the show or its classification is null.
            val ratingText = show?.indicativeClassification.orEmpty()
            ratingIcon?.let { icon -> view.showContentRating(icon, ratingText) }
        } else {
            view.hideContentRating()
        }
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackPageExit(analyticsLayoutData)
    }

    override fun onTrackPageView() {
        // No page view is sent when the show is null.
        show?.let { analyticsTracker.trackShowPageView(it, analyticsLayoutData) }
    }

    override fun trackBackArrow() {
        trackClick("back_arrow")
    }
}
