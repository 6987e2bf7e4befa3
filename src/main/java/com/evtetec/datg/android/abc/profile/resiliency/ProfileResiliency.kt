/*
 * Declares the view, manager and repository contracts used when profile data is lost. The
 * manager's child-lost message runs handleChildLost on the same manager unless another action is
 * passed. The repository holds flags that switch the parent and history messages on or off.
 */
package com.evtetec.datg.android.abc.profile.resiliency

import com.evtetec.datg.android.abc.common.ui.ProgressLoader
import io.reactivex.Completable

interface ProfileResiliency {

    interface View : ProgressLoader.View {

        var onBackPressedEnabled: Boolean

        /**
         * Back navigation is turned off for as long as loading is shown and turned on again when
         * it ends.
         */
        fun toggleNavigation(isLoading: Boolean) {
            toggleLoadingState(isLoading)
            onBackPressedEnabled = !isLoading
        }
    }

    interface Manager {

        fun handleChildLost()

        /**
         * With no arguments there is no message and the action does nothing.
         */
        fun handleParentLostAction(message: String? = null, action: () -> Unit = {})

        fun parentLostAction(): Completable

        fun showHistoryLostMessage()

        fun showChildLostMessage(message: String, action: (() -> Unit) = { handleChildLost() })

        fun showParentLostMessage()

    }

    interface Repository {

        var parentLostInstrumentationCode: String

        var enabledParentErrorMessage: Boolean

        var enabledHistoryErrorMessage: Boolean

    }

}
