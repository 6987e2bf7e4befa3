package com.evtetec.datg.android.androidtv.content.freetext

import com.evtetec.datg.android.androidtv.content.FreeTextItem
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * Contract between a text row (a free text module, with up to two buttons) and its presenter.
 */
interface FreeText {

    interface View {
        fun bind(freeTextItem: FreeTextItem)

        /**
         * Plays the button's feedback once its action is done; [isMyListButton] is false when the
         * action failed. A row without such feedback does nothing.
         */
        fun startPrimaryButtonAnimation(isMyListButton: Boolean = true) {}

        fun startSecondaryButtonAnimation(isMyListButton: Boolean = true) {}

        /** Releases what the last bind started. */
        fun unbind() {}
    }

    interface Presenter {
        /** Remembers the row and column of the pressed button, so focus returns there. */
        fun setSelectionPosition(selectedRow: Int, selectedTile: Int)
        fun primaryButtonClick(view: View, button: Button?, layout: Layout?)
        fun secondaryButtonClick(view: View, button: Button?, layout: Layout?)
    }
}
