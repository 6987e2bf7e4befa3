/*
 * Abstract Leanback row presenter for marketing banner rows. It injects a navigator and an
 * analytics tracker when it is built, and leaves subclasses to create the row view holders. A
 * button press goes through performButtonAction: the click is tracked first, then a deep-link
 * Completable is returned for the caller to subscribe to. The lateinit layout must be set before a
 * click on a non-ShowTile, because that tracking branch reads layout.name. Unbinding a row tells
 * any holder that implements Marketing.View to release its state.
 */
package com.evtetec.datg.android.androidtv.content.marketing

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.EventUtil
import com.evtetec.datg.android.androidtv.content.TileGroupItem
import com.evtetec.datg.android.androidtv.navigation.Navigator
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile

import io.reactivex.Completable

import javax.inject.Inject

abstract class MarketingModuleBasePresenter(val activity: Activity) : RowPresenter() {

    /**
     * Setting headerPresenter to null means rows get no header, and injecting in init makes both
     * injected fields usable before any row is bound.
     */
    init {
        headerPresenter = null
        inject()
    }

    fun inject() {
        AndroidTvApplication[activity].applicationComponent.inject(this)
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onUnbindRowViewHolder(vh: RowPresenter.ViewHolder) {
        super.onUnbindRowViewHolder(vh)
        // The safe cast means holders that do not implement Marketing.View are unbound by the
        // superclass only.
        val marketingViewHolder = vh as? Marketing.View

        marketingViewHolder?.unbind()
    }

    fun performButtonAction(
        tile: Tile,
        buttonTitle: String?
    ): Completable {
        // The analytics event is recorded before the navigation Completable is built.
        trackClick(tile, buttonTitle)
        return handleDeepLink(tile)
    }

    fun setSelectionPosition(selectedRow: Int, selectedTile: Int) {
        // Positions go into static fields on MainActivity only when the host is a MainActivity,
        // and any other host ignores them.
        if (activity is MainActivity) MainActivity.selectedTilePosition = selectedTile
        if (activity is MainActivity) MainActivity.selectedRowPosition = selectedRow
    }

    fun trackClick(
        marketingModuleTile: Tile,
        buttonTitle: String?
    ) {
        // A null button title records no analytics event at all.
        if (buttonTitle != null) {
            // A ShowTile reports its own type and show prefix, while any other tile falls back to
            // the layout name and sends no prefix.
            if (marketingModuleTile is ShowTile) {
                val tileType = marketingModuleTile.type
                val showPrefix = marketingModuleTile.show?.showPrefix
                analyticsTracker.trackClick(
                    ctaText = buttonTitle,
                    layoutTitle = "marketing_banner",
                    layoutType = tileType,
                    prefix = showPrefix,
                    moduleTitle = EventUtil.valueOrNone(marketingModuleTile.title)
                )
            } else {
                analyticsTracker.trackClick(
                    ctaText = buttonTitle,
                    layoutTitle = "marketing_banner",
                    layoutType = EventUtil.valueOrNone(layout.name),
                    moduleTitle = EventUtil.valueOrNone(marketingModuleTile.title)
                )
            }
        }
    }

    private fun handleDeepLink(tile: Tile): Completable {
        return navigator.goToLink(
            activity,
            tile,
            trackDeeplink = true
        )
    }

    /**
     * Returning false turns off the row's default select dimming effect.
     */
    public override fun isUsingDefaultSelectEffect() = false

    lateinit var tileGroupItem: TileGroupItem

    lateinit var layout: Layout

    abstract override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder
}
