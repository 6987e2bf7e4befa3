/*
 * Adapter with no list of its own: the count and each row are read from presenter.providers on
 * every call, so the presenter must update that list before the view calls notifyDataSetChanged.
 * Tapping a name calls selectProvider with the row's distributor and position.
 */
package com.evtetec.datg.android.abc.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import kotlinx.android.synthetic.main.item_more_providers.view.*

class MoreProvidersAdapter(private val presenter: MoreProviders.Presenter) :
        RecyclerView.Adapter<MoreProvidersAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_more_providers, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = presenter.providers[position]
        val distributor = item.distributor
        holder.name.text = distributor.name
        holder.name.setOnClickListener {
            // Position is captured when the row is bound.
            presenter.selectProvider(distributor, position)
        }
    }

    override fun getItemCount(): Int {
        return presenter.providers.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.name
    }
}
