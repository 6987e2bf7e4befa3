package com.evtetec.datg.android.androidtv.content.product.ui.header

import com.evtetec.datg.android.androidtv.model.ButtonIconContent

/**
 * Contract between a header row and its presenter.
 */
interface HeaderContract {

    interface View {
        /** Leaves the screen the header belongs to (the header's "Return to ..." subtitle). */
        fun goToPreviousPage()
    }

    interface Presenter {
        /** A click on the header itself: on a header with click state it leads back. */
        fun onHeaderClick(view: View, headerContent: HeaderContent)

        /** A click on the header's icon button posts the button's action. */
        fun onButtonIconClick(buttonIcon: ButtonIconContent)
    }
}
