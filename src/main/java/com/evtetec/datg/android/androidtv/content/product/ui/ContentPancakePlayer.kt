package com.evtetec.datg.android.androidtv.content.product.ui

import android.net.Uri

import com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayer

/**
 * The product screens over a background player: the rows screens are shown on top of the video
 * that the content actions start.
 */
interface ContentPancakePlayer {

    interface View : PancakePlayer.View {
        /**
         * Shows the rows screen of [resource]; with no resource, the home screen. An interior
         * screen names the screen it was opened from ([parentLayoutTitle]) and is put on the back
         * stack.
         */
        fun showContentFragment(
            resource: String? = null,
            parentLayoutTitle: String? = null,
            addToBackStack: Boolean = false,
            isDeepLink: Boolean = false
        )

        fun showSettingsScreen(resource: String)

        /** Starts the session over (after a long time in the background). */
        fun refreshSession()

        fun isActivityPaused(): Boolean
    }

    interface Presenter : PancakePlayer.Presenter {
        /** Shows the first screen, then acts on the [uri] the screen was opened with, if any. */
        fun init(uri: Uri?)
    }
}
