/*
 * Shows continue-watching tiles in a RecyclerView and keeps them in step with the repository's
 * continue-watching stream. Dependencies are injected from the provider's ContentComponent at
 * construction; each bind disposes the previous subscription and subscribes again, and each
 * emitted video becomes the sole tile. At most one subscription is held at a time, and it is
 * released when the adapter is detached from its RecyclerView.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.continuewatching

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.ProductVideoTileViewHolder
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.TilePresenter
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.TileViewHolder
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.model.TileContent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class ContinueWatchingAdapter(
        contentComponentProvider: ContentComponentProvider,
        private var tiles: List<TileContent>
) : RecyclerView.Adapter<TileViewHolder<in TileContent>>() {

    /**
     * Holds the one live subscription; it is assigned in init rather than at its declaration,
     * hence the suppression.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private var currentVodDisposable: Disposable?

    @Inject
    lateinit var continueWatchingRepository: ContinueWatchingRepository

    @Inject
    lateinit var tilePresenter: TilePresenter

    init {
        // Must run before any bind or view holder creation, since both use the injected lateinit
        // fields.
        contentComponentProvider.contentComponent.inject(this)

        currentVodDisposable = null
    }

    private fun replaceTiles(tiles: List<TileContent>) {
        this.tiles = tiles
        notifyDataSetChanged()
    }

    // Replaces the tiles with the latest continue-watching video on every emission
    @SuppressLint("RxSubscribeOnError")
    override fun onBindViewHolder(holder: TileViewHolder<in TileContent>, position: Int) {
        // position must be below tiles.size, or the list lookup throws.
        holder.bind(tiles[position])

        // Disposing first means repeated binds never stack subscriptions.
        currentVodDisposable?.dispose()
        currentVodDisposable = continueWatchingRepository.continueWatchingObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { video ->
                    replaceTiles(listOf(video))
                }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : TileViewHolder<TileContent> {
        // viewType is the layout id from getItemViewType, so every holder inflates tile_video; the
        // unchecked cast narrows the holder's type to TileContent.
        return ProductVideoTileViewHolder(
                parent.inflate(viewType),
                tilePresenter,
                true
        ) as TileViewHolder<TileContent>
    }

    override fun onViewRecycled(holder: TileViewHolder<in TileContent>) {
        holder.onRecycled()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The shared subscription is dropped once the adapter leaves its RecyclerView.
        currentVodDisposable?.dispose()
        currentVodDisposable = null
    }

    override fun getItemCount(): Int {
        return tiles.size
    }

    /**
     * A single view type is used, and its value doubles as the layout that onCreateViewHolder
     * inflates.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.tile_video
    }
}
