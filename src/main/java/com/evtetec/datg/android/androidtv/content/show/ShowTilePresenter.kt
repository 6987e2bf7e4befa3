/*
 * Turns show and collection tile clicks into navigation to ContentDetailsActivity. Each select
 * method first requires an id, logging an error and returning when it is missing, then records the
 * click through the injected analytics tracker and starts the details screen with the id and a
 * LayoutType. setSelectionPosition saves the clicked row and tile positions in MainActivity's
 * companion fields, but only when the presenter was built with a MainActivity.
 */
package com.evtetec.datg.android.androidtv.content.show

import android.app.Activity
import android.content.Intent
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import javax.inject.Inject

class ShowTilePresenter(private val activity: Activity) {

    companion object {
        private const val TAG = "ShowTilePresenter"
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    init {
        // Injection runs in the constructor, so analyticsTracker is set before any select method
        // can use it.
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
    }

    /**
     * The details screen receives the id, the layout type and, for tiles from a favorites list
     * group, a "mylist" video source.
     */
    private fun goToContentDetails(id: String, type: LayoutModuleType?, layoutType: LayoutType) {
        val contentDetailsIntent = Intent(activity, ContentDetailsActivity::class.java)
        contentDetailsIntent.putExtra(ContentDetailsActivity.ID_KEY, id)
        contentDetailsIntent.putExtra(ContentDetailsActivity.TYPE_KEY, layoutType)

        if (type == LayoutModuleType.FAVORITE_LIST) {
            contentDetailsIntent.putExtra(ContentDetailsActivity.VIDEO_SOURCE_KEY, "mylist")
        }

        activity.startActivity(contentDetailsIntent)
    }

    @Suppress("DEPRECATION")
    fun selectCollection(tile: CollectionTile, layout: Layout, tileGroup: TileGroup ) {
        val collection = tile.collection
        // Returns when either the collection or its id is null, so no analytics event is sent for
        // such tiles.
        if(collection?.id == null) {
            Groot.error(TAG, "Cannot select tile with missing collection ID: ${tile.title}")
            return
        }
        analyticsTracker.trackCollectionClick( layout, tile.collection, tileGroup)
        goToContentDetails(collection.id, tileGroup.type, LayoutType.COLLECTION)
    }

    @Suppress("DEPRECATION")
    fun selectShow(tile: ShowTile, position: Int, layout: Layout, tileGroup: TileGroup) {
        val show = tile.show
        // Same guard as for collections: a null show or a null show id logs an error and skips
        // tracking and navigation.
        if(show?.id == null) {
            Groot.error(TAG, "Cannot select tile with missing show ID: ${tile.title}")
            return
        }

        analyticsTracker.trackShowClick(layout, tileGroup, position, show, null)
        goToContentDetails(show.id, tileGroup.type, LayoutType.SHOW)
    }

    fun setSelectionPosition(rowPosition: Int, tilePosition: Int) {
        // For any other activity the positions are not stored.
        if(activity is MainActivity){
            MainActivity.selectedTilePosition = tilePosition
            MainActivity.selectedRowPosition = rowPosition
        }
    }
}
