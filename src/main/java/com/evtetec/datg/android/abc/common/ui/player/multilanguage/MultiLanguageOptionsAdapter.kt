/*
 * Supplies one option list of the multi-language dialog, with one row per track. Each row is a
 * MultiLanguageOptionsHolder bound to its track, its index and the click listener. The dialog owns
 * selectedOption: it writes the index and calls notifyDataSetChanged, and each row then compares
 * its own index with that value to decide whether to show the check mark.
 */
package com.evtetec.datg.android.abc.common.ui.player.multilanguage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.walkman.model.BaseTrack

class MultiLanguageOptionsAdapter(
    private val trackOptions: List<BaseTrack>,
    var selectedOption: Int = 0,
    val listener: MultiLanguageClickListener,
    val geoStatusRepository: GeoStatusRepository
) :
    RecyclerView.Adapter<MultiLanguageOptionsHolder>() {
    override fun onBindViewHolder(holder: MultiLanguageOptionsHolder, position: Int) {
        holder.bind(trackOptions[position], position, listener, selectedOption)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int): MultiLanguageOptionsHolder {
        return MultiLanguageOptionsHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.holder_multi_language, parent, false),
            geoStatusRepository
        )
    }

    override fun getItemCount(): Int = trackOptions.size
}
