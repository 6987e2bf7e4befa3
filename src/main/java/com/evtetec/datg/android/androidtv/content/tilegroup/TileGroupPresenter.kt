package com.evtetec.datg.android.androidtv.content.tilegroup

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Tile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Presents rows of tiles (shows, videos, collections, categories, events). Each row loads the next
 * [paginationSize] tiles of its group when it scrolls within [paginationSize] tiles of the end of
 * what it has, until the group's total is reached.
 */
open class TileGroupPresenter(
    val activity: Activity,
    private val paginationSize: Int,
    private val contentView: Content.View? = null
) : RowPresenter(), TileGroup.Presenter {

    companion object {
        private val TAG = TileGroupPresenter::class.java.simpleName
        private const val MAX_RECYCLED_VIEWS = 15
    }

    @Inject
    lateinit var apiProxy: ApiProxy

    /** Shared by every row this presenter creates, so rows reuse each other's tile views. */
    private val viewPool = RecyclerView.RecycledViewPool()

    /** The groups (by id) whose next page is being loaded; one load per group at a time. */
    private val loadingGroups = mutableSetOf<String>()

    private val disposables = CompositeDisposable()

    init {
        headerPresenter = null
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
        viewPool.setMaxRecycledViews(R.layout.tile_show, MAX_RECYCLED_VIEWS)
        viewPool.setMaxRecycledViews(R.layout.tile_video, MAX_RECYCLED_VIEWS)
    }

    override fun isUsingDefaultSelectEffect() = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        TileGroupRowViewHolder(parent.inflate(R.layout.horizontal_tile_list, false), viewPool, activity, this, contentView)

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        if (vh is TileGroup.View && item is TileGroupItem) {
            vh.bind(item)
        }
    }

    override fun paginate(index: Int, tileGroupItem: TileGroupItem, view: TileGroup.View) {
        val tileGroup = tileGroupItem.tileGroup
        val loaded = tileGroup.numberOfTiles
        val groupKey = tileGroup.id ?: return
        val url = tileGroup.paginationUrl ?: tileGroup.next ?: return
        // Nothing to load once every tile is there, or while the row is still far from its end.
        if (loaded >= tileGroup.totalNumberOfTiles || index < loaded - paginationSize) return
        if (!loadingGroups.add(groupKey)) return

        disposables.add(
            apiProxy.requestTileGroup(url, loaded, paginationSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingGroups.remove(groupKey) }
                .subscribe({ page ->
                    val newTiles = page.tiles.orEmpty()
                    if (newTiles.isNotEmpty()) {
                        val tiles = tileGroup.tiles ?: mutableListOf<Tile>().also { tileGroup.tiles = it }
                        tiles.addAll(newTiles)
                        view.notifyItemRangeInserted(loaded, newTiles.size)
                    }
                }, { error ->
                    Groot.error(TAG, "Error paginating tile group $groupKey", error)
                })
        )
    }
}
