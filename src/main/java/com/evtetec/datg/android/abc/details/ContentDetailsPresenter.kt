/*
 * Runs a content details page for a show, movie or collection. init subscribes to the content
 * load, auth metadata and page-exit events. A successful load stores the Layout in detailsLayout,
 * then pushes the utility bar, theme colours and images, collection details, favorite state and
 * module list to the view, and tracks a page view. The view reads modules by position through
 * getDetailCount and getDetailAt, which filter detailsLayout on every call. Most members read the
 * lateinit detailsLayout, so they need a load to have succeeded. onPause, onResume and
 * videoClicked decide whether a reloaded layout is shown at once or on the next resume.
 */
package com.evtetec.datg.android.abc.details

import android.annotation.SuppressLint
import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.content.ContentHolder
import com.evtetec.datg.android.abc.common.extensions.about
import com.evtetec.datg.android.abc.common.extensions.ancineRatingVisibility
import com.evtetec.datg.android.abc.common.extensions.containsType
import com.evtetec.datg.android.abc.common.extensions.getAncineRatingIconResourceId
import com.evtetec.datg.android.abc.common.extensions.getHasValidShowId
import com.evtetec.datg.android.abc.common.extensions.getHeroTheme
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.getKeyInformation
import com.evtetec.datg.android.abc.common.extensions.getNonEmptyModules
import com.evtetec.datg.android.abc.common.extensions.getPrimaryColor as getPrimaryColorInt
import com.evtetec.datg.android.abc.common.extensions.getSecondaryColor
import com.evtetec.datg.android.abc.common.extensions.getShowDetailsBackgroundImage
import com.evtetec.datg.android.abc.common.extensions.getShowTheme
import com.evtetec.datg.android.abc.common.extensions.themeNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.isMovie
import com.evtetec.datg.android.abc.common.extensions.isMyListEnabled
import com.evtetec.datg.android.abc.common.extensions.isOneIdEnabled
import com.evtetec.datg.android.abc.common.extensions.isShow
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Collection
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.About
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.max

/**
 * The two Scheduler parameters decide where work runs and where results are delivered. Every chain
 * below uses observeOn, and all but subscribeToLoadContentDetails also use subscribeOn.
 */
class ContentDetailsPresenter(private val context: Context,
                              override val view: ContentDetails.View,
                              private val navigator: Navigator,
                              private val profileManager: Profile.Manager,
                              private val contentManager: Content.Manager,
                              private val authManager: AuthenticationManager,
                              private val oneIdSessionDelegate: OneIdSessionDelegate,
                              override val analyticsTracker: AnalyticsTracker,
                              private val contentHolder: ContentHolder,
                              private val videoStartSource: String,
                              geoStatusRepository: GeoStatusRepository,
                              private val isOneIdEnabled: Boolean = Guardians.isOneIdEnabled(),
                              private val subscribeOn: Scheduler = Schedulers.io(),
                              private val observeOn: Scheduler = AndroidSchedulers.mainThread()) :
    ContentDetails.Presenter {

    /**
     * Assigned by loadContentDetailsSuccess and by requestLayout. Reading it before either has run
     * throws UninitializedPropertyAccessException, which trackPageExit checks for.
     */
    private lateinit var detailsLayout: Layout

    /**
     * Set from the My List lookup and again only after an add or remove succeeds.
     * toggleFavoriteStatus uses it to choose between adding and removing.
     */
    override var isFavorite: Boolean = false
    /** The page's My List lookup; a tap on My List drops it, so a late answer can't undo the tap's confirmed change. */
    private var favoriteLookup: Disposable? = null
    /**
     * Set when a reload arrives while the view is paused, or by videoClicked. onResume redisplays
     * detailsLayout once and then clears it.
     */
    private var refreshOnResume = false
    /**
     * Fixed at construction from the holder's type. It chooses only between the collection and
     * show branches in loadTheme. Page view and exit tracking check detailsLayout instead.
     */
    private val isCollection = contentHolder.contentType == LayoutType.COLLECTION
    /**
     * Starts true and is false only between onPause and onResume. requestLayout reads it to decide
     * whether to display now or defer.
     */
    private var viewInFocus = true
    private val disposables = CompositeDisposable()
    /**
     * Read once at construction; setupRatingInfo uses it to decide whether the rating is visible.
     */
    private val country = geoStatusRepository.country

    override var shouldTrackPageView = true
    /**
     * Stays -1 until the first successful load. Until then, getOrNull(-1) gives a null module to
     * analytics and makes onTrackPageView report a page error.
     */
    private var lastSelectedModulePosition = -1

    @SuppressLint("CheckResult")
    private fun addShowToFavorites() {
        // The show!! below depends on this check having passed.
        if (detailsLayout.getHasValidShowId()) {
            val showId = detailsLayout.show!!.id
            // doOnSubscribe sits below subscribeOn, so the loading state turns on in the caller's
            // thread when the request starts. doFinally turns it off after success or error.
            profileManager.addFavoriteShow(showId)
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .doOnSubscribe { view.setFavoriteLoadingState(true) }
                .doFinally { view.setFavoriteLoadingState(false) }
                .subscribe({
                    Groot.info(TAG, "add favorite show $showId")
                    trackAddingShowToFavorites()
                    // The favorite state changes only after the server confirms, so a failed
                    // request leaves the button as it was.
                    isFavorite = true
                    view.setFavoriteState(isFavorite)
                }, { throwable ->
                    Groot.error(TAG, "Error when adding favorite show: $showId", throwable)
                    view.displayFavoriteNetworkError()
                    view.setFavoriteLoadingState(false)
                    trackAddFavoritesError(showId)
                })
        } else {
            // No request is made here, but the user sees the same network error as for a failed
            // call.
            Groot.error(TAG, "Error when adding favorite show, no valid show id")
            view.displayFavoriteNetworkError()
            view.setFavoriteLoadingState(false)
            trackAddFavoritesError()
        }
    }

    /**
     * Keeps only TileGroup, Guide and About modules from the non-empty modules, in their original
     * order. Positions in this list are the ones used by getDetailAt, analytics and module
     * selection.
     */
    private fun filterModules(layout: Layout): List<LayoutModule> {
        return layout.getNonEmptyModules().mapNotNull {
            when (it) {
                is TileGroup, is Guide, is About -> it
                else -> null
            }
        }
    }

    /**
     * Picks the first module marked selected, then the About module, then 0. Example: for
     * [TileGroup, About, Guide] with nothing selected, it returns 1. An empty list also gives 0.
     */
    private val firstSelectedModuleIndex: Int
        get() {
            // If we don't have a selected item try to select the "About" link or just return first index
            val filteredDetails = filteredDetails
            val selectedPosition = filteredDetails.indexOfFirst { it.selected }

            if (selectedPosition != -1) {
                return selectedPosition
            }

            val aboutIndex = filteredDetails.about()
            return if (aboutIndex != -1) {
                aboutIndex
            } else {
                0
            }
        }

    /**
     * Falls back from title to name to type name to "". A position outside the filtered list
     * reports a page error and returns "" instead of throwing.
     */
    private fun getModuleTitleAtPosition(position: Int): String {
        val module = filteredDetails.getOrNull(position)

        return if (module == null) {
            // we shouldn't crash for this
            handlePageError("Error Tracking Page View: Module was null")
            ""
        } else {
            module.title ?: module.name ?: module.type?.name ?: ""
        }
    }

    /**
     * The hero image is preferred over the wide hero. With neither image, no banner call is made.
     * The logo is shown independently of the banner.
     */
    private fun loadCollectionTheme(theme: Theme?) {
        val collectionHeroImage = theme?.images?.getImage(type = "collection-hero", context = context)
        val collectionHeroImageWide = theme?.images?.getImage(type = "collection-hero-wide", context = context)
        val collectionLogoImage = theme?.images?.getImage(type = "collection-logo", context = context)

        if (collectionHeroImage != null) {
            view.showCollectionBanner(url = collectionHeroImage.assetUrl)
        } else if (collectionHeroImageWide != null) {
            view.showCollectionBanner(url = collectionHeroImageWide.assetUrl)
        }

        if (collectionLogoImage != null) {
            view.showCollectionLogo(url = collectionLogoImage.assetUrl)
        }
    }

    /**
     * detailsLayout must be assigned first, because loadShowTheme, setupFavoriteStatus and the
     * selection index all read it. lastSelectedModulePosition is set before the page view is
     * tracked, since onTrackPageView and analyticsLayoutData read it.
     */
    private fun loadContentDetailsSuccess(detailsLayout: Layout) {
        this.detailsLayout = detailsLayout
        loadContentDetailsUtilityBar(detailsLayout)
        loadTheme(detailsLayout.getShowTheme())
        loadCollectionDetails(detailsLayout.collection)
        setupFavoriteStatus()
        view.displayLayout(detailsLayout)
        lastSelectedModulePosition = max(firstSelectedModuleIndex, 0)
        trackPageView()
    }

    /**
     * Uses the first FreeText module as key information and walks its buttons. A later button of
     * the same type overwrites an earlier one. "about" and "guests" share readMoreLabel, so
     * whichever comes last wins.
     */
    private fun loadContentDetailsUtilityBar(layout: Layout) {
        val keyInformation = layout.modules?.filterIsInstance<FreeText>()?.firstOrNull()
        val title = keyInformation?.title
        val description = keyInformation?.content
        var myListTitle: String? = null
        var myListSubtitle: String? = null
        var myListEnabled: Boolean = false
        var readMoreLabel: String? = null
        var hasUsefulReadMoreAction = false
        keyInformation?.buttons?.forEach { button ->
            when (button.type) {
                "about" -> {
                    readMoreLabel = button.title
                    // about is only useful if there's something to display on the about page
                    hasUsefulReadMoreAction = readMoreLabel != null && layout.modules?.any {
                        it.type == LayoutModuleType.ABOUT
                    } == true
                }
                "oneid_mylist" -> {
                    myListTitle = button.title
                    myListSubtitle = button.subtitle
                    // My List is enabled only when the button exists and the Guardians flag is on.
                    myListEnabled = Guardians.isMyListEnabled()
                }
                "guests" -> {
                    readMoreLabel = button.title
                    // guests is only useful if there's a resource url to load the guest data
                    hasUsefulReadMoreAction = readMoreLabel != null && button.resource != null
                }
            }
        }

        // The bar is hidden only when all five texts are null, My List is off and there is no
        // useful read-more action.
        if (listOfNotNull(title, description, myListTitle, myListSubtitle, readMoreLabel).isEmpty() &&
            !myListEnabled &&
            !hasUsefulReadMoreAction
        ) {
            view.hideUtilityBar()
        } else {
            view.showUtilityBar(
                title,
                description,
                myListTitle,
                myListSubtitle,
                myListEnabled,
                readMoreLabel,
                hasUsefulReadMoreAction
            )
        }
    }

    /**
     * The ratio is the pinned logo height divided by the centered logo height, computed in
     * floating point. Example: 60 / 120 gives 0.5. It is null when either image or height is
     * missing.
     */
    private fun loadShowTheme(theme: Theme?) {
        val showLogoImage = theme?.images?.getImage(type = "showLogoCentered", context = context)
        val showLogoImagePinned = theme?.images?.getImage(type = "showLogoPinned", context = context)
        val networkLogoImage = theme?.images?.getImage(type = "showNetworkLogo", context = context)
        val showLogoSizeRatio: Float? =
            showLogoImagePinned?.height?.let { pinnedHeight ->
                showLogoImage?.height?.let { centeredHeight ->
                    pinnedHeight / centeredHeight.toFloat()
                }
            }

        // The network logo needs both the feature flag and the image. showLogo below is called in
        // every case, even with a null url, so the view can fall back to showTitle.
        if (Guardians.themeNetworkLogoEnabled && networkLogoImage != null) {
            view.showNetworkLogo(
                networkUrl = networkLogoImage.assetUrl,
                showUrl = showLogoImage?.assetUrl,
                showTitle = detailsLayout.show?.title,
                showRatio = showLogoSizeRatio,
                brand = detailsLayout.show?.brand?.displayName
            )
        }
        view.showLogo(
            url = showLogoImage?.assetUrl,
            showTitle = detailsLayout.show?.title,
            showRatio = showLogoSizeRatio
        )
    }

    /**
     * Colours are applied only when the theme yields them. The background call always happens,
     * with a null url when there is no theme or image.
     */
    private fun loadTheme(theme: Theme?) {
        val primaryColor = theme?.let { it.getPrimaryColorInt() }
        primaryColor?.let {
            view.setBackgroundColor(it)
        }

        val secondaryColor = theme?.let { it.getSecondaryColor() }
        secondaryColor?.let {
            view.setButtonBackgroundColor(it)
        }

        if (isCollection) {
            loadCollectionTheme(theme)
        } else {
            loadShowTheme(theme)
        }
        val backgroundImage = theme?.getShowDetailsBackgroundImage(context)
        view.showBackground(url = backgroundImage?.assetUrl)
    }

    @SuppressLint("CheckResult")
    private fun removeShowFromFavorites() {
        if (detailsLayout.getHasValidShowId()) {
            val showId = detailsLayout.show!!.id
            profileManager.removeFavoriteShow(showId)
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .doOnSubscribe { view.setFavoriteLoadingState(true) }
                .doFinally { view.setFavoriteLoadingState(false) }
                .subscribe({
                    Groot.info(TAG, "removed favorite show $showId")
                    // Mirrors addShowToFavorites: the state flips to false only on a confirmed
                    // removal.
                    isFavorite = false
                    trackRemovingShowFromFavorites()
                    view.setFavoriteState(isFavorite)
                }, { throwable ->
                    Groot.error(TAG, "Error when removing favorite show: $showId", throwable)
                    view.displayFavoriteNetworkError()
                    view.setFavoriteLoadingState(false)
                    trackRemoveFavoritesError(showId)
                })
        } else {
            view.displayFavoriteNetworkError()
            view.setFavoriteLoadingState(false)
            Groot.error(TAG, "Error when removing favorite show, no valid show id")
            trackRemoveFavoritesError()
        }
    }

    /**
     * Reloads the layout and refreshes the show details page, or defers the refresh
     * until the view is resumed when it is not in focus.
     */
    private fun requestLayout() {
        // Forces a fresh load and replaces detailsLayout even while paused, so onResume shows the
        // newer layout. Only the module list is redisplayed. The utility bar, theme and favorite
        // state are not reapplied.
        val disposable = contentManager.loadContentDetails(contentHolder, forceReload = true)
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .subscribe({
                detailsLayout = it
                if (viewInFocus) {
                    view.toggleLoadingState(true)
                    view.displayLayout(it)
                    view.toggleLoadingState(false)
                    Groot.debug(TAG, "onNext requesting layout and refreshing show details page")
                    refreshOnResume = false
                } else {
                    // Deferred: onResume displays the stored layout instead.
                    refreshOnResume = true
                }
            }, {
                Groot.error(TAG, "onError failed to request layout and refresh show details page.", it)
                handlePageLoadingError(it)
            })
        disposables.add(disposable)
    }

    private fun setupFavoriteStatus() {
        // Runs only when My List is enabled and the show id is valid. Otherwise isFavorite keeps
        // its previous value, which is false on first load.
        if (Guardians.isMyListEnabled() && detailsLayout.getHasValidShowId()) {
            val showId = detailsLayout.show!!.id
            favoriteLookup = profileManager.isFavoriteShow(showId)
                .toMaybe().defaultIfEmpty(false)
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .subscribe({
                    isFavorite = it
                    view.setFavoriteState(it, false)
                }, { throwable ->
                    Groot.error(TAG, "Error when looking up favorite show: $showId", throwable)
                }).also { disposables += it }
        }
    }

    private fun subscribeToLoadContentDetails(): Disposable {
        // Loading is switched on at subscription and off after success. On error,
        // loadContentDetailsError switches it off and reports the page error.
        return contentManager.loadContentDetails(contentHolder)
            .observeOn(observeOn)
            .doOnSubscribe { view.toggleLoadingState(true) }
            .doAfterSuccess { view.toggleLoadingState(false) }
            .subscribe({
                loadContentDetailsSuccess(it)
            }, {
                loadContentDetailsError(it)
            })
    }

    /**
     * Requests the layout again on the first authentication metadata emission only.
     */
    private fun subscribeToMvpdAuthenticationEvents(): Disposable {
        // Errors are only logged and are not retried. After the first item, take(1) ignores all
        // later metadata.
        return authManager.metadataObservable()
            .take(1)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                { requestLayout() },
                { Groot.error(TAG, "Error on Mvpd Authentication Observable", it) }
            )
    }

    /**
     * A null id marks the case where the layout had no valid show id, as opposed to a failed
     * request.
     */
    private fun trackAddFavoritesError(showId: String? = null) {
        if (showId == null) {
            analyticsTracker.trackError(Throwable("Error adding show. Had no showId"))
        } else {
            analyticsTracker.trackError(Throwable("Error adding show $showId to favorites"))
        }
    }

    private fun trackAddingShowToFavorites() {
        trackClick("add_favorite")
        // The name sent is the layout title, then the show title, then "".
        analyticsTracker.trackManualAddToList(
            detailsLayout.show,
            detailsLayout.title ?: detailsLayout.show?.title.orEmpty()
        )
    }

    private fun trackRemoveFavoritesError(showId: String? = null) {
        if (showId == null) {
            analyticsTracker.trackError(Throwable("Error removing show. Had no showId"))
        } else {
            analyticsTracker.trackError(Throwable("Error removing show $showId from favorites"))
        }
    }

    private fun trackRemovingShowFromFavorites() {
        trackClick("remove_favorite")
        analyticsTracker.trackManualRemoveFromList(
            detailsLayout.show,
            detailsLayout.title ?: detailsLayout.show?.title.orEmpty()
        )
    }

    /**
     * Uses the last selected position and omits videoStartSource, unlike analyticsLayoutDataFor.
     * It reads detailsLayout, so it throws before a layout has loaded.
     */
    val analyticsLayoutData: AnalyticsLayoutData
        get() {
            val module = filteredDetails.getOrNull(lastSelectedModulePosition)
            return AnalyticsLayoutData(
                detailsLayout,
                module = module,
                integer = lastSelectedModulePosition)
        }

    /**
     * Navigates to the about page when the key information has an "about" button,
     * otherwise loads the guests page when it has a "guests" button.
     */
    @SuppressLint("CheckResult")
    override fun goToAboutPage() {
        // The about module is looked up in the full module list, not the filtered one. If about()
        // finds none, getOrNull(-1) gives null and nothing happens.
        val keyInformation = detailsLayout.modules?.let { modules ->
            modules.getKeyInformation()
        }

        if (keyInformation?.buttons.containsType("about")) {

            val aboutModule = detailsLayout.modules?.getOrNull(detailsLayout.modules?.about() ?: -1)

            aboutModule?.let {
                trackClick("about_the_show")
                navigator.goToContentDetailsAboutPage(it, detailsLayout.show, detailsLayout.getShowTheme())
            }
        } else if (keyInformation?.buttons.containsType("guests")) {
            // Guests are loaded asynchronously. Navigation and click tracking happen only on
            // success, and errors are only logged.
            val guestModuleButton = keyInformation?.buttons?.find { it.onPress == "guests" }
            guestModuleButton?.resource?.let {
                contentManager.loadGuests(it)
                    .observeOn(observeOn)
                    .subscribeOn(subscribeOn)
                    .subscribe({ guestPage ->
                        trackClick(guestModuleButton.title ?: "")
                        navigator.goToContentDetailsAboutPage(guestPage, detailsLayout.show, detailsLayout.getShowTheme())
                    }, { throwable ->
                        Groot.error(TAG, "Error when loading guests", throwable)
                    }).also { disposables += it }
            }
        }
    }

    override fun handleAddFavoritesSuccess() {
        // The upsell appears only when OneID is enabled, the user is not logged in and the show id
        // is valid. The hero theme is preferred over the show theme for the "auth" image.
        if (isOneIdEnabled && oneIdSessionDelegate.isLoggedIn.not()) {
            if (detailsLayout.getHasValidShowId()) {
                val theme = detailsLayout.getHeroTheme() ?: detailsLayout.getShowTheme()
                view.showUpSellScreen(
                    detailsLayout.show?.id!!,
                    detailsLayout.show?.title,
                    theme?.images?.getImage(type = "auth", context = context)?.assetUrl
                )
            }
        }
    }

    /**
     * An out-of-range position gives a null module rather than throwing.
     */
    override fun analyticsLayoutDataFor(position: Int): AnalyticsLayoutData {
        return AnalyticsLayoutData(
            layout = detailsLayout,
            module = filteredDetails.getOrNull(position),
            integer = position,
            videoStartSource = videoStartSource
        )
    }

    override fun cancelPendingNavigation() {
        navigator.cancelPendingOperations()
    }

    /**
     * The list is re-filtered on each call. A position at or beyond getDetailCount throws
     * IndexOutOfBoundsException.
     */
    override fun getDetailAt(position: Int): LayoutModule {
        return filteredDetails[position]
    }

    override fun getDetailCount(): Int {
        return filteredDetails.size
    }

    override fun handleModuleClicked(position: Int, moduleTitle: String?) {
        // A title passed in by the caller takes precedence over the one derived from the module.
        trackClick(moduleTitle ?: getModuleTitleAtPosition(position))
    }

    /**
     * All three subscriptions go into disposables, so onDestroy ends them together.
     */
    override fun init() {
        disposables += subscribeToMvpdAuthenticationEvents()
        disposables += subscribeToPageExitEvents()
        disposables += subscribeToLoadContentDetails()
    }

    override fun onDestroy() {
        // clear disposes every subscription but leaves the container usable for later additions.
        disposables.clear()
    }

    override fun onPause() {
        viewInFocus = false
    }

    override fun onResume() {
        viewInFocus = true
        // Shows a layout that arrived while paused, or redisplays after video playback.
        if (refreshOnResume) {
            refreshOnResume = false
            view.displayLayout(detailsLayout)
        }

        // Checked on every resume, so a forced OneID logout is reported whenever the page returns
        // to the front.
        if (oneIdSessionDelegate.checkHasReceivedForcedLogout()) {
            view.displayForcedOneIdLogoutError()
        }
    }

    override fun onTrackPageView() {
        // An empty filtered list or a position of -1 reports a page error and tracks nothing.
        if (filteredDetails.getOrNull(lastSelectedModulePosition) == null) {
            // we shouldn't crash for this
            handlePageError("Error Tracking Page View: Module was null")
            return
        }

        // A show or movie layout without a show object tracks no page view.
        if (detailsLayout.isShow() || detailsLayout.isMovie()) {
            val show = detailsLayout.show

            when {
                show != null -> analyticsTracker.trackShowPageView(show, analyticsLayoutData)
            }
        } else {
            analyticsTracker.trackCollectionPageView(analyticsLayoutData, layout = detailsLayout)
        }
    }

    override fun setupRatingInfo(ancineEnabled: Boolean) {
        // When the rating is visible but the show has no icon resource, nothing is called, so any
        // earlier rating state stays.
        if (country.ancineRatingVisibility(ancineEnabled)) {
            val ratingImage = detailsLayout.show?.getAncineRatingIconResourceId()
            ratingImage?.let {
                view.showContentRating(it)
            }
        } else {
            view.hideContentRating()
        }
    }

    override fun toggleFavoriteStatus() {
        // isFavorite changes only when a request succeeds, so two quick taps each start the same
        // request.
        favoriteLookup?.dispose()
        if (isFavorite) {
            removeShowFromFavorites()
        } else {
            addShowToFavorites()
        }
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackClick(ctaText, analyticsLayoutData)
    }

    override fun trackPageExit() {
        // Interface calls always count as explicit exits.
        trackPageExit(true)
    }

    fun trackPageExit(isExplicit: Boolean = true) {
        // Exits before any layout has loaded are not tracked.
        if (!this::detailsLayout.isInitialized) return

        if (detailsLayout.isShow() || detailsLayout.isMovie()) {
            analyticsTracker.trackShowPageExit(analyticsLayoutData, isExplicit)
        } else {
            analyticsTracker.trackCollectionPageExit(analyticsLayoutData, isExplicit)
        }
    }

    override fun videoClicked() {
        // Makes the next onResume redisplay detailsLayout after playback.
        refreshOnResume = true
    }

    /**
     * Not cached: each access filters the current detailsLayout, so positions follow the latest
     * layout from requestLayout.
     */
    private val filteredDetails: List<LayoutModule>
        get() = filterModules(detailsLayout)

    private fun handlePageError(message: String) {
        analyticsTracker.trackPageError(Throwable(message))
    }

    /**
     * A null collection leaves the view untouched.
     */
    private fun loadCollectionDetails(collection: Collection?) {
        collection?.let {
            view.showCollectionDetails(it)
        }
    }

    private fun loadContentDetailsError(throwable: Throwable) {
        Groot.error(TAG, "Content load error: ${throwable.message}", throwable)
        view.toggleLoadingState(false)
        handlePageLoadingError(throwable)
    }

    companion object {
        private const val TAG = "ContentDetailsPresenter"
    }
}
