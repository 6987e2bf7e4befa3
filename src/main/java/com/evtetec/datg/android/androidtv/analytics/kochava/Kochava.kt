package com.evtetec.datg.android.androidtv.analytics.kochava

import com.evtetec.datg.nebula.pluto.model.Video

/**
 * The Kochava events the TV app sends, in three groups: sign-in, navigation and video.
 */
interface Kochava {

    interface AuthTracker {
        fun trackMvpdSignInSuccess()
        fun trackOneIdRegistrationSuccess()
    }

    interface NavigationTracker {
        fun trackBrowseScreenView()
        fun trackLiveTvScreenView()
        fun trackNewsScreenView()
        fun trackContinueWatchingClick()
    }

    interface VideoTracker {
        fun trackPlayVideoEvent(type: Video.Type?)
        fun trackPlayLiveVideoEvent(kochavaId: String?, isFastChannel: Boolean)
    }
}
