/*
 * Holds the hero carousel row and connects a CarouselView to the presenter. The first bind creates
 * the adapter and its click and arrow listeners; later binds only swap the adapter's data. A page
 * click or a button press first reports the row as selected at column 0, then sends the current
 * page's tile to onHeroClick together with the latest bound group, layout and module index. Each
 * bind replaces the subscription that saves every newly selected page index, and destroy ends it.
 * bind must run before any click, since boundTileGroup is lateinit.
 */
package com.evtetec.datg.android.androidtv.content.hero

import android.view.View

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.home.carousel.HeroCarouselMetaDataItem
import com.evtetec.datg.android.androidtv.home.carousel.HeroCarouselMetadataAdapter
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.dtci.guardians.ui.carouselview.CarouselView

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HeroRowViewHolder(val hero: View, private val presenter: Hero.Presenter, private val contentView: Content.View) : RowPresenter.ViewHolder(hero), Hero.View {

    val heroCarouselView: CarouselView = hero.findViewById(R.id.heroCarouselView)
    private var disposable: Disposable? = null
    private lateinit var boundTileGroup: TileGroup
    private var boundLayout: Layout? = null
    /**
     * Stays -1 until the first bind.
     */
    private var boundModuleIndex = -1

    override fun bind(carouselMetadataItems: List<HeroCarouselMetaDataItem>, tileGroup: TileGroup, selectedPosition: Int, layout: Layout?, moduleIndex: Int) {

        boundTileGroup = tileGroup
        boundLayout = layout
        boundModuleIndex = moduleIndex
        val currentAdapter: Any? = heroCarouselView.getAdapter()
        // On rebind only the data is swapped. The listeners from the first bind stay and read the
        // adapter's items and the latest bind's tileGroup, layout and moduleIndex; the saved page is
        // applied only on that first bind.
        if (currentAdapter is HeroCarouselMetadataAdapter) {
            currentAdapter.data = carouselMetadataItems
        } else {
            val carouselAdapter = HeroCarouselMetadataAdapter(carouselMetadataItems, overlayLayout = R.layout.carousel_view_overlay_metadata)
            carouselAdapter.pageListener = object : HeroCarouselMetadataAdapter.PageListener {
                override fun onPageClicked() {
                    // Updates the row and column selection before navigation starts.
                    setRowColumnPosition()
                    // Read at click time, so the click always targets the page currently shown.
                    val selectedPosition = heroCarouselView.currentPage
                    val clickedTile = carouselAdapter.data.getOrNull(selectedPosition)?.tile
                    val trackingName =  carouselAdapter.data.get(selectedPosition).metaDataItem.trackingName()
                    onPageSelected(clickedTile, boundTileGroup, boundLayout, boundModuleIndex, selectedPosition, trackingName)
                }
            }
            carouselAdapter.overlayListener = object : HeroCarouselMetadataAdapter.OverlayListener {
                override fun onButtonClicked() {
                    // The call-to-action button goes through the same path as a page click.
                    carouselAdapter.pageListener?.onPageClicked()
                }

                override fun onLeftPressed() {
                    // With one item, such as the fallback, left and right presses do not rotate.
                    if (carouselAdapter.data.count() > 1) {
                        heroCarouselView.rotatePrevious(animated = true)
                    }
                }

                override fun onRightPressed() {
                    if (carouselAdapter.data.count() > 1) {
                        heroCarouselView.rotateNext(animated = true)
                    }
                }
            }
            heroCarouselView.setAdapter(carouselAdapter)
            // Restores the saved page without animation; one past the current pages stays on the first.
            if (selectedPosition in carouselMetadataItems.indices) heroCarouselView.rotateToPage(selectedPosition, false)
        }

        // Disposing the old subscription keeps rebinds from stacking duplicate index savers.
        disposable?.dispose()
        disposable = heroCarouselView.pageSelectedObservable
                .subscribeOn(Schedulers.io())
                .subscribe { position -> presenter.saveHeroIndex(position) }
    }

    private fun onPageSelected(tile: Tile?, tileGroup: TileGroup, layout: Layout?, moduleIndex: Int, position: Int, trackingName: String) {
        presenter.onHeroClick(tile, tileGroup, trackingName, layout, moduleIndex, position)
    }

    private fun setRowColumnPosition(){
        // The column is always reported as 0, whatever carousel page is shown.
        presenter.setSelectionPosition(contentView.getRowSelectedPosition(), 0)
    }

    /**
     * Only the page-index subscription is ended; the adapter and its listeners stay attached to
     * the carousel.
     */
    override fun destroy() {
        disposable?.dispose()
    }
}
