package com.evtetec.datg.android.androidtv.content.marketing

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem

/**
 * A marketing banner row made of slots ([slotIds]), each showing one tile of the group in order:
 * the tile's background, its logo (or its title when the logo can't be shown), its description
 * and its button. A slot without a tile is hidden. Texts are cut at the given lengths.
 */
class MarketingModuleSlotsViewHolder(
    view: View,
    presenter: MarketingModuleBasePresenter,
    contentView: Content.View,
    slotIds: List<Int>,
    private val logoMaxTextLength: Int,
    private val descriptionMaxTextLength: Int
) : MarketingModuleBaseViewHolder(view, presenter, contentView) {

    companion object {
        private const val BUTTON_MAX_TEXT_LENGTH = 15
    }

    private class Slot(val root: View) {
        val background: ImageView = root.findViewById(R.id.marketingBackground)
        val logo: ImageView = root.findViewById(R.id.marketingLogo)
        val logoFallback: TextView = root.findViewById(R.id.marketingLogoFallback)
        val description: TextView = root.findViewById(R.id.marketingDescription)
        val button: Button = root.findViewById(R.id.marketingButton)
    }

    private val slots: List<Slot> = slotIds.map { Slot(view.findViewById(it)) }

    fun bind(tileGroupItem: TileGroupItem) {
        val tiles = tileGroupItem.tileGroup.tiles.orEmpty()
        slots.forEachIndexed { index, slot ->
            val tile = tiles.getOrNull(index)
            slot.root.isVisible = tile != null
            if (tile != null) {
                loadImages(tile, slot.background, slot.logo, slot.logoFallback, logoMaxTextLength)
                loadTextResources(
                    tile,
                    slot.button,
                    slot.description,
                    descriptionMaxTextLength = descriptionMaxTextLength,
                    buttonMaxTextLength = BUTTON_MAX_TEXT_LENGTH
                )
                setOnClickListener(slot.button, tile, index)
                // Left and right stay inside a one-slot banner; with two slots they move between them.
                if (slots.size == 1) {
                    disableButtonsPressed(slot.button, listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT))
                }
            }
        }
    }
}
