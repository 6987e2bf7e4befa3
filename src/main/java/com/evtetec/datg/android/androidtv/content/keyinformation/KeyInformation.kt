/*
 * Declares the key-information row contract: a presenter that extends the free-text presenter with
 * My List completion and rating setup, and a view that shows or hides a rating icon.
 */
package com.evtetec.datg.android.androidtv.content.keyinformation

import com.evtetec.datg.android.androidtv.content.freetext.FreeText
import com.evtetec.datg.nebula.pluto.model.Layout

interface KeyInformation {

    interface Presenter : FreeText.Presenter {

        fun addToMyListAnimationComplete()
        fun setupRatingInfo(viewHolder: View, layout: Layout?, showRating: Boolean)
    }

    interface View {
        fun showContentRating(iconResourceId: Int)
        fun hideContentRating()
    }
}
