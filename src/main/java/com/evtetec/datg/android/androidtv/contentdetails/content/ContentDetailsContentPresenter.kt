/*
 * Presenter for show and collection detail pages, built on ContentPresenter. Backgrounds, logos
 * and the collection banner all come from the layout theme of type "show". For collection layouts
 * it puts a header row first, fills in the banner, logo and title fallback, and focuses that
 * header after a successful refresh; other layouts focus the first tile group. Reloads fetch show
 * details by the layout's show id, and page-appear analytics are split by layout type.
 */
package com.evtetec.datg.android.androidtv.contentdetails.content

import android.content.Context
import com.evtetec.datg.android.androidtv.ContentPageType
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.getInitialLoadSizeShow
import com.evtetec.datg.android.androidtv.common.extensions.getPaginationSizeShow
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.content.CollectionHeaderDescription
import com.evtetec.datg.android.androidtv.content.ContentPresenter
import com.evtetec.datg.android.androidtv.content.ModuleItem
import com.evtetec.datg.android.androidtv.content.TileGroupItem
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import io.reactivex.Single

class ContentDetailsContentPresenter(
    context: Context,
    private val view: ContentDetailsContent.View,
    navigation: MainView.Navigation?,
    analyticsTracker: AnalyticsTracker,
    apiProxy: ApiProxy,
    pageId: String?,
    pageName: String?,
    appName: String
) : ContentPresenter(context, view, navigation, analyticsTracker, apiProxy, pageId, pageName, appName) {

    /**
     * Both sizes are read once, when the presenter is constructed.
     */
    private val initialLoadSize = Guardians.getInitialLoadSizeShow()
    private val paginationSize = Guardians.getPaginationSizeShow()

    private fun setCollectionDetails() {
        val collection = layout?.collection
        val theme = layout?.let { ContentUtils.getTheme(it, THEME_TYPE) }
        val banner = theme?.let { ContentUtils.getImage(it, "collection-hero-wide") }
        val logo = theme?.let { ContentUtils.getImage(it, "collection-logo") }

        view.showCollectionBanner(banner?.assetUrl)
        view.showCollectionLogo(logo?.assetUrl)
        view.setCollectionFallback(collection?.title)
    }

    override fun getBackgroundColor(): Int? {
        return layout?.let {
            val theme = ContentUtils.getTheme(it, THEME_TYPE)
            // This return leaves getBackgroundColor itself, so a missing theme yields null.
            return theme?.let { ContentUtils.getPrimaryColor(it) }
        }
    }

    override fun getBackgroundResource(): String? {
        return layout?.let {
            val theme = ContentUtils.getTheme(it, THEME_TYPE)
            return theme?.let { ContentUtils.getImage(it, "show-background")?.assetUrl }
        }
    }

    override fun processModules(layout: Layout?): MutableList<ModuleItem> {
        return super.processModules(layout).apply {
            // The header is added at index 0, so it is the row that refreshItems later finds and
            // focuses.
            if (layoutType == LayoutType.COLLECTION) {
                val title = layout?.collection?.title
                val description = layout?.collection?.description

                add(0, CollectionHeaderDescription(null, title, description))
            }
        }
    }

    override fun refreshItems(status: Boolean) {
        super.refreshItems(status)
        if (status) {
            val isCollection = layoutType == LayoutType.COLLECTION
            // Collections focus their header row, other pages the first tile group
            val firstEpisodeIndex = moduleItems.indexOfFirst {
                if (isCollection) it is CollectionHeaderDescription else it is TileGroupItem
            }

            // indexOfFirst gives -1 when no row matches, and then no focus is requested.
            if (firstEpisodeIndex >= 0) {
                view.requestRowFocus(firstEpisodeIndex)
            }
        }
    }

    override fun requestLayout(): Single<Layout> {
        // With no layout or no show id this returns a Single that fails, so subscribers get an
        // error instead of a request.
        return layout?.show?.id?.let {
            apiProxy.requestDetails(it, LayoutType.SHOW)
        } ?: Single.error(
            Throwable("No ShowId Provided. Cannot request layout")
        )
    }

    override fun setUpTheme() {
        super.setUpTheme()
        val theme = layout?.let { ContentUtils.getTheme(it, THEME_TYPE) }
        val logo = theme?.let { ContentUtils.getImage(it, "overlay") }?.assetUrl
        val pinnedLogo = theme?.let { ContentUtils.getImage(it, "showLogoCentered") }?.assetUrl
        // A missing show title becomes an empty fallback string.
        val fallback = layout?.show?.title.orEmpty()

        view.loadLogo(logo, pinnedLogo, fallback)

        if (layoutType == LayoutType.COLLECTION) {
            setCollectionDetails()
        }
    }

    override fun trackPageAppeared() {
        val tmpLayout = layout ?: return

        // The layout type is a string, so it is compared with the enum's toString form.
        if (tmpLayout.type == LayoutType.COLLECTION.toString()) {
            analyticsTracker.trackCollectionPageAppear(tmpLayout)
        } else {
            analyticsTracker.trackShowPageAppear(tmpLayout)
        }
    }

    override fun updateLayout(layout: Layout?) {
        // videoSource is set only for show layouts that have none yet, and this happens before the
        // base update runs.
        if (videoSource == null && layout?.type == LayoutType.SHOW.toString()) {
            videoSource = "showdetail"
        }
        super.updateLayout(layout)

        val theme = ContentUtils.getTheme(layout, THEME_TYPE)
        val logo = theme?.let { ContentUtils.getImage(it, "showLogoPinned") }
        val pinnedLogo = theme?.let { ContentUtils.getImage(it, "showLogoCentered") }

        // The zero-width check keeps the division defined. Example: a pinned logo 150 wide and a
        // centered logo 300 wide give a change percentage of 0.5.
        if (logo != null && pinnedLogo != null && pinnedLogo.width != 0) {
            val percentageChange = logo.width.toFloat() / pinnedLogo.width.toFloat()
            view.setShowLogoChangePercentage(percentageChange)
        }
    }

    /**
     * Collection layouts also report SHOW here.
     */
    override fun getContentPageType(): ContentPageType = ContentPageType.SHOW

    override fun getInitialLoadSize(): Int = initialLoadSize

    override fun getPaginationSize(): Int = paginationSize

    companion object {

        private const val THEME_TYPE = "show"
    }
}
