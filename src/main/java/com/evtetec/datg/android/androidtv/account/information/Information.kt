/*
 * Defines the contract for an information screen. The presenter's loadContent pushes content into
 * the View by calling its methods: single header-and-message blocks, headers with several
 * sections, and check boxes whose callback reports the new checked state.
 */
package com.evtetec.datg.android.androidtv.account.information

import android.content.Context

interface Information {
    interface View {

        val context: Context?

        fun addInformation(
            header: String,
            message: String,
            subHeader: String? = null,
            paddingTop: Int? = null
        )

        /**
         * In AboutPresenter's usage, the first element of each pair is an optional sub-header and
         * the second is its message; the paddings are passed by name before the vararg pairs.
         */
        fun addInformationWithSubSections(
            header: String,
            paddingBottom: Int? = null,
            paddingTop: Int? = null,
            vararg sections: Pair<String?, String?>
        )

        fun addCheckBox(
            text: String,
            checked: Boolean,
            onChecked: (Boolean) -> Unit
        )
    }

    interface Presenter {
        fun loadContent()
    }
}
