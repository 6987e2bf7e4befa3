/*
 * Fills one option row. The label comes from MultiLanguageUtils, and a click passes the track and
 * the row index to the listener. The check image is visible only when the row index equals the
 * selected index. Every bind sets the text, the click listener and the image visibility again, so
 * a reused holder keeps nothing from its previous row.
 */
package com.evtetec.datg.android.abc.common.ui.player.multilanguage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.walkman.model.BaseTrack

class MultiLanguageOptionsHolder(
    itemView: View,
    val geoStatusRepository: GeoStatusRepository
) : RecyclerView.ViewHolder(itemView) {

    fun bind(element: BaseTrack, position: Int,
             listener: MultiLanguageClickListener, selectedPosition: Int) {
        itemView.findViewById<TextView>(R.id.optionName).apply {
            text = MultiLanguageUtils
                .buildLanguageString(itemView.context, element, geoStatusRepository)
        }
        itemView.setOnClickListener { listener.onClick(element, position) }
        itemView.findViewById<ImageView>(R.id.selectedOptionImage).apply {
            setVisible(position == selectedPosition)
        }
    }
}
