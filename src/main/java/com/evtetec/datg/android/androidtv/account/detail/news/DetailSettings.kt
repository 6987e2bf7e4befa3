/*
 * Declares the contract between the news settings screen and its presenter: the presenter walks
 * the settings items and calls the View add methods to build rows, and the View asks the presenter
 * whether a station code is selected.
 */
package com.evtetec.datg.android.androidtv.account.detail.news

import com.evtetec.datg.android.androidtv.model.ButtonIconItemContent
import com.evtetec.datg.android.androidtv.model.CheckBoxItemContent
import com.evtetec.datg.android.androidtv.model.LabelItemContent
import com.evtetec.datg.android.androidtv.model.TextSectionItemContent
import io.reactivex.Observable

interface DetailSettings {

    interface View {
        fun addSection(content: TextSectionItemContent, isLast: Boolean = false)

        fun addSectionLabel(label: LabelItemContent, isFirst: Boolean = false, isLast: Boolean = false)

        /**
         * Passing null for buttonFunction replaces the default lambda that returns false, and
         * stateChangedObservable is optional, defaulting to null.
         */
        fun addButton(
            button: ButtonIconItemContent,
            currentState: Boolean?,
            stateChangedObservable: Observable<Boolean>? = null,
            buttonFunction: (() -> Boolean?)? = { false }
        )

        fun addCheckBox(
            button: CheckBoxItemContent,
            currentState: Boolean?,
            buttonFunction: (Boolean) -> Boolean? = { false }
        )
    }

    interface Presenter {
        fun initializeView()
        fun localStationCodeSelected(stationCode: String): Boolean
    }
}
