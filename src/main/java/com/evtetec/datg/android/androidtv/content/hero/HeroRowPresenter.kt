/*
 * Shows a hero carousel row in a Leanback row list and handles its clicks. On bind it turns the
 * tiles of a TileGroupItem into carousel items. It drops tiles with no title, tiles with no
 * first-button title (event tiles are exempt) and events in POST state, and it falls back to one
 * placeholder item when nothing is left. It passes the items, the saved page index and the
 * module's position in the layout to HeroRowViewHolder. The holder calls back into onHeroClick,
 * setSelectionPosition and saveHeroIndex. Only one navigation request is kept at a time, and it is
 * disposed when the row view detaches.
 */
package com.evtetec.datg.android.androidtv.content.hero

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.common.extensions.tileNetworkLogoEnabled
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.home.carousel.HeroCarouselMetaDataItem
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventUtils
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.navigation.Navigator
import com.evtetec.datg.android.androidtv.util.StringUtil
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.State
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LinkTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import javax.inject.Inject

import io.reactivex.disposables.Disposable

import carouselmodel.MetaDataItem

class HeroRowPresenter(
    private val activity: Activity,
    private val navigation: MainView.Navigation?,
    private val contentView: Content.View
) : RowPresenter(), Hero.Presenter {

    @Inject lateinit var analyticsTracker: AnalyticsTracker
    @Inject lateinit var authenticationManager: AuthenticationManager
    @Inject lateinit var deeplinkHandler: DeeplinkHandler
    @Inject lateinit var messageHandler: MessageHandler
    @Inject lateinit var navigator: Navigator

    /**
     * Keeps the carousel page across rebinds: bind reads the index from it, and saveHeroIndex
     * writes to it.
     */
    private val heroIndexRepository: HeroIndexRepository = HeroIndexRepository(activity)
    /**
     * Holds only the latest navigation request, so a new click or a detach can cancel it.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Kept so that each new error toast cancels the previous one instead of queueing behind it.
     */
    private var toast: Toast? = null
    private val eventButtonTextPre by lazy { activity.getString(R.string.live_event_hero_button_pre) }
    private val eventButtonTextLive by lazy { activity.getString(R.string.live_event_hero_button_live) }
    /**
     * Built once, on first use, and used only when filtering leaves no items: the fallback title,
     * an empty subtitle and background, no overlay, and the fallback string as its button text.
     */
    private val fallbackCarouselMetaDataItem : List<HeroCarouselMetaDataItem> by lazy {
        val title = activity.resources.getString(R.string.hero_fallback_title)
        val subtitle = activity.resources.getString(R.string.hero_fallback_cta)
        val fallbackData = HeroCarouselMetaDataItem(MetaDataItem(title, "", "", null, subtitle))
        listOf(fallbackData)
    }

    /**
     * Setting headerPresenter to null removes Leanback's row header. Injection must run here,
     * before any bind or click reads the lateinit fields.
     */
    init {
        headerPresenter = null
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
    }

    // Returns whether the tile's video is not accessible and, for authenticated users, a flag text naming its brand.
    private fun isLocked(tile: Tile): Pair<Boolean, String?> {
        var informativeFlag: String? = null
        var isHeroSelectionUnlocked = false
        // Only video and link tiles are checked; any other tile type yields (false, null).
        if (tile is VideoTile || tile is LinkTile) {
            val video = tile.video
            isHeroSelectionUnlocked = !navigator.earlyAuthCheck.hasAccessAuthZ(video)
            if (authenticationManager.isAuthenticated && isHeroSelectionUnlocked) {
                informativeFlag = activity.resources.getString(R.string.hero_informative_flag, video?.brand?.displayName)
            }
        }
        return Pair(isHeroSelectionUnlocked, informativeFlag)
    }

    /**
     * True for every non-event tile, and for an event whose state is anything but POST, including
     * a null event.
     */
    private fun isNotPostEvent(tile: Tile): Boolean {
        return tile !is EventTile || tile.event?.state != State.POST
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = parent.inflate(R.layout.hero_view, false)
        return HeroRowViewHolder(view, this, contentView)
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        if (viewHolder is HeroRowViewHolder && item is TileGroupItem) {

            val tileGroup = item.tileGroup
            val layout = item.layout
            // The position of this group among the layout's modules, matched by id; -1 when there
            // is no match or modules is null.
            val moduleIndex = layout.modules?.indexOfFirst {
                it.id == tileGroup.id
            } ?: -1

            // Example: a video tile titled "News" with no buttons is dropped, while an event tile
            // with a title passes whatever its buttons are, unless it is POST.
            val carouselMetadataItems = tileGroup.tiles?.filter {
                (it.title.isNullOrEmpty().not()) && (hasButtonTitle(it)) && (isNotPostEvent(it))
            }?.map { tile ->
                var description: String? = tile.description ?: ""
                var eventButtonText: String? = null
                // For events, the subtitle becomes the competition joined with the date message,
                // and the button text is chosen by state: the live string for LIVE, otherwise the
                // pre-event string.
                if (tile is EventTile) {
                    val eventDate = LiveEventUtils.getEventDateMessage(activity, tile.event)
                    // Only the first element of the returned pair is used as the subtitle.
                    description = StringUtil.concatenateWithSeparator(tile.event?.competition, eventDate).first
                    eventButtonText = if (tile.event?.state == State.LIVE) {
                        eventButtonTextLive
                    } else {
                        eventButtonTextPre
                    }
                }

                val title = tile.title ?: ""
                val subtitle = description ?: ""
                // A missing "detailhero" image becomes an empty string; the "overlay" logo is
                // looked up only when the network-logo flag is on.
                val backgroundImage = ContentUtils.getImageUrl(tile.images, "detailhero") ?: ""
                val foregroundImage = if (Guardians.tileNetworkLogoEnabled) ContentUtils.getImageUrl(tile.images, "overlay") else null
                // The event's live or pre-event text takes precedence over the first button's
                // title.
                val ctaText = eventButtonText ?: tile.buttons?.firstOrNull()?.title
                val metaDataItem = MetaDataItem(title, subtitle, backgroundImage, foregroundImage, ctaText)
                val (locked, informativeFlag) = isLocked(tile)
                HeroCarouselMetaDataItem(metaDataItem, tile, locked, informativeFlag, tile.buttons)
            }?.toList().takeUnless {
                it.isNullOrEmpty()
            } ?: fallbackCarouselMetaDataItem

            viewHolder.bind(carouselMetadataItems, tileGroup, heroIndexRepository.getCurrentIndexToDisplay(), layout, moduleIndex)
        }
    }

    /**
     * The click is tracked before navigating, whether or not there is a tile.
     */
    override fun onHeroClick(tile: Tile?, group: TileGroup?, trackingName: String?, layout: Layout?, moduleIndex: Int, position: Int) {
        analyticsTracker.trackHeroClick(tile, group, trackingName, layout)
        when {
            tile != null -> {
                // Disposing first keeps a single request in flight. Success needs no action; only
                // an error shows the general navigation message.
                requestDisposable?.dispose()
                requestDisposable = navigator.goToLink(activity, tile, moduleIndex, position, true)
                        .subscribe({}, {
                            toast?.cancel()
                            toast = ContentUtils.setUpToast(activity, messageHandler.navigationErrorGeneralMessage)
                            toast?.show()
                        })
            }
            else -> navigateToBrowse()
        }
    }

    /**
     * Detaching ends the holder's page-index subscription and cancels any pending navigation.
     */
    override fun onRowViewDetachedFromWindow(viewHolder: RowPresenter.ViewHolder) {
        super.onRowViewDetachedFromWindow(viewHolder)
        (viewHolder as? HeroRowViewHolder)?.run {
            destroy()
        }
        requestDisposable?.dispose()
    }

    /**
     * Takes effect only inside MainActivity; any other host activity ignores it.
     */
    override fun setSelectionPosition(rowPosition: Int, position: Int) {
        if (activity is MainActivity) {
            activity.setSelectedTilePosition(position)
            activity.setSelectedRowPosition(rowPosition)
        }
    }

    /**
     * Event tiles are exempt because their button text comes from the live and pre-event strings,
     * not from their buttons.
     */
    private fun hasButtonTitle(tile: Tile) : Boolean {
        if (tile is EventTile) return true
        val title = tile.buttons?.firstOrNull()?.title
        return !title.isNullOrEmpty()
    }

    /**
     * Does nothing when no navigation callback was given.
     */
    private fun navigateToBrowse() = navigation?.handleNavigation(NavigationItem.NavigationItemType.BROWSE)

    /**
     * Returning false turns off Leanback's default dimming of the row on selection.
     */
    override fun isUsingDefaultSelectEffect() : Boolean {
        return false
    }

    override fun saveHeroIndex(index: Int) {
        heroIndexRepository.setNewIndex(index)
    }
}
