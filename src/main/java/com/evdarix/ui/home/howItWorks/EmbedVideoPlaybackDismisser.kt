package com.evdarix.ui.home.howItWorks

import com.evdarix.data.DataStore

/** Clears the stored flag for showing the How It Works embed video. */
internal val EmbedVideoPlaybackDismisser = Runnable {
    // Only ever writes false. Nothing here turns the flag back on.
    DataStore.instance.shouldShowHowItWorksEmbedVideo = false
}
