/*
 * Shows the presenter's tiles as title rows and turns a tap into navigation. The presenter's tiles
 * list is read for both the item count and binding, so it must change together with adapter
 * notifications. A tap subscribes to the presenter's navigate stream, sending each emission to
 * handleNavigation and any error to handlePageLoadingError.
 */
package com.evtetec.datg.android.abc.common.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.nebula.pluto.model.Tile

class SimpleTileAdapter(
        private val presenter: SimpleTileItemPresenter
) : RecyclerView.Adapter<SimpleTileAdapter.ViewHolder>() {

    companion object {

        private val TAG = "SimpleTileAdapter"
    }

    fun bindView(holder: SimpleTileAdapter.ViewHolder, tile: Tile, index: Int) {
        holder.title.text = tile.title
        // The listener is replaced on every bind, so a recycled row always navigates to its
        // current tile.
        holder.title.setOnClickListener {
            showLoadingAndNavigate(tile, index)
        }
    }

    override fun onBindViewHolder(holder: SimpleTileAdapter.ViewHolder, index: Int) {
        bindView(holder, presenter.tiles[index], index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleTileAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shows, parent, false)
        return SimpleTileAdapter.ViewHolder(view)
    }

    @SuppressLint("CheckResult")
    private fun showLoadingAndNavigate(tile: Tile, index: Int) {
        // The subscription is not kept, so navigation cannot be cancelled from here;
        // handleNavigation runs once per emitted item.
        presenter.navigate(tile, index).subscribe(
                {
                    presenter.handleNavigation()
                },
                {error ->
                    presenter.handlePageLoadingError(error)
                })
    }

    override fun getItemCount(): Int = presenter.tiles.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
    }

}
