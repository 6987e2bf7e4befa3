package com.evtetec.datg.android.androidtv.content.tilegroup

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.ContentPageType
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem
import com.evtetec.datg.android.androidtv.content.event.EventTilePresenter
import com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter
import com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter
import com.evtetec.datg.android.androidtv.content.show.ShowTileViewHolder
import com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter
import com.evtetec.datg.android.androidtv.content.video.VideoTileViewHolder
import com.evtetec.datg.nebula.pluto.model.LinkTile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

/**
 * The tiles of one tile group row. Video tiles are video cards; every other tile is a show card,
 * which opens a show or a collection, and for event and link tiles their event or link. The group's
 * tile list is read at each call, so tiles that pagination appends show after notifyItemRangeInserted.
 * [isCollection] is true on a collection page; the group's DISPLAY_SHOW_TITLE descriptor puts the
 * show title on video cards and CONTINUE_WATCHING shows their remaining time.
 */
class TileAdapter(
    activity: Activity,
    private val item: TileGroupItem,
    private val isCollection: Boolean,
    private val contentView: Content.View?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val videoTilePresenter = VideoTilePresenter(activity)
    private val showTilePresenter = ShowTilePresenter(activity)
    private val eventTilePresenter = EventTilePresenter(activity)
    private val linkTilePresenter = LinkTilePresenter(activity)

    private val tiles get() = item.tileGroup.tiles.orEmpty()

    override fun getItemCount(): Int = tiles.size

    override fun getItemViewType(position: Int): Int = if (tiles[position] is VideoTile) VIDEO else SHOW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIDEO -> VideoTileViewHolder(parent.inflate(R.layout.tile_video), videoTilePresenter, isCollection, contentView)
        else -> ShowTileViewHolder(parent.inflate(R.layout.tile_show), showTilePresenter, contentView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tile = tiles[position]
        val group = item.tileGroup
        val layout = item.layout
        when (holder) {
            is VideoTileViewHolder -> holder.bind(
                tile as VideoTile, group, position, layout,
                useShowTitle = group.descriptors?.contains(TileGroup.Descriptor.DISPLAY_SHOW_TITLE) == true,
                showTimeRemaining = group.descriptors?.contains(TileGroup.Descriptor.CONTINUE_WATCHING) == true,
                type = item.contentPageType ?: ContentPageType.HOME,
                parentInfo = layout.title,
                shelfInfo = item.videoSource
            )
            is ShowTileViewHolder -> {
                holder.bind(tile, position, layout, group)
                when (tile) {
                    is EventTile -> holder.itemView.setOnClickListener {
                        eventTilePresenter.setSelectionPosition(contentView?.rowSelectedPosition ?: 0, position)
                        eventTilePresenter.selectEvent(tile, position, layout, group)
                    }
                    is LinkTile -> holder.itemView.setOnClickListener {
                        linkTilePresenter.setSelectionPosition(contentView?.rowSelectedPosition ?: 0, position)
                        linkTilePresenter.selectLink(tile, position, layout, group)
                    }
                }
            }
        }
    }

    private companion object {
        const val VIDEO = 0
        const val SHOW = 1
    }
}
