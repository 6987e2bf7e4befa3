package com.evtetec.datg.android.androidtv.content.product.ui.tiles

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.model.TileContent

import javax.inject.Inject

/**
 * The tiles of one tile row or grid line. The view type of a tile is the layout it is drawn with:
 * a poster tile names its own, video tiles use the video tile and "see all" tiles the more tile.
 */
class ProductTileAdapter(
        contentComponentProvider: ContentComponentProvider,
        private val tiles: List<TileContent>
) : RecyclerView.Adapter<TileViewHolder<in TileContent>>() {

    @Inject
    lateinit var tilePresenter: TilePresenter

    @Inject
    lateinit var continueWatchingRepository: ContinueWatchingRepository

    init {
        contentComponentProvider.contentComponent.inject(this)
    }

    override fun getItemCount(): Int = tiles.size

    override fun getItemViewType(position: Int): Int = when (val tile = tiles[position]) {
        is TileContent.Poster -> tile.layoutId
        is TileContent.Video -> R.layout.tile_video
        is TileContent.More -> R.layout.tile_more
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder<in TileContent> {
        val view = parent.inflate(viewType)
        // The casts are unchecked: each holder is only ever bound with tiles of its own type, since
        // the view type comes from the tile.
        return when (viewType) {
            R.layout.tile_video -> ProductVideoTileViewHolder(view, tilePresenter, false, continueWatchingRepository)
            R.layout.tile_more -> ProductMoreTileViewHolder(view, tilePresenter)
            else -> ProductPosterTileViewHolder(view, tilePresenter)
        } as TileViewHolder<in TileContent>
    }

    override fun onBindViewHolder(holder: TileViewHolder<in TileContent>, position: Int) {
        holder.bind(tiles[position])
    }

    override fun onViewRecycled(holder: TileViewHolder<in TileContent>) {
        holder.onRecycled()
    }
}
