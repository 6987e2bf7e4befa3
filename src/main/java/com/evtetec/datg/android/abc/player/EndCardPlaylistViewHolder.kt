/*
 * A playlist row for the end card that adds an autoplay countdown label and click-to-navigate to
 * the shared PlaylistViewHolder. The adapter calls showCountdown and stopCountdown to show or hide
 * the label. showLoadingAndNavigate shows a loading state, asks the presenter to open the video,
 * and clears the loading state when the navigation Observable succeeds or fails.
 */
package com.evtetec.datg.android.abc.player

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.playlist.PlaylistViewHolder
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Video
import java.util.Date

class EndCardPlaylistViewHolder(view: View,
                                isTablet: Boolean,
                                private val analyticsLayoutData: AnalyticsLayoutData?,
                                private val endCardPlaylistPresenter: VodPlayer.EndCardPlaylistPresenter,
                                serverTime: Date,
                                isPlayingSingleShow: Boolean,
                                requestManager: RequestManager,
                                earlyAuthCheck: EarlyAuthCheck) : PlaylistViewHolder(
        view,
        isTablet,
        endCardPlaylistPresenter,
        serverTime,
        isPlayingSingleShow,
        requestManager,
        earlyAuthCheck
) {

    /**
     * Nullable because the layout may lack this view, so every use below is null-safe.
     */
    private val autoPlayCountdownTime: TextView? = itemView.findViewById(R.id.autoPlayCountdownTime)

    fun showCountdown(countdownSeconds: Int) {
        autoPlayCountdownTime?.let { textView ->
            textView.setVisible(true)
            textView.text = countdownSeconds.toString()
        }
    }

    @SuppressLint("CheckResult")
    fun showLoadingAndNavigate(video: Video, position: Int) {
        // Loading is shown before subscribing, so it stays visible until navigation succeeds or
        // fails.
        setLoadingStates(true)
        // The subscription is not kept, hence the CheckResult suppression. Nothing here can cancel
        // it.
        endCardPlaylistPresenter.openVideo(
                video,
                position,
                true,
                analyticsLayoutData
        ).subscribe({
            // clear loading
            setLoadingStates(false)
        }, {
            // clear loading on error
            Groot.error("EndCardPlaylistViewHolder", "Error while navigating")
            // The loading state is cleared before the presenter handles the error.
            setLoadingStates(false)
            endCardPlaylistPresenter.handlePageLoadingError(it)
        })
    }

    fun hideVideoProgress() {
        // videoProgressBar comes from the base holder and may be null.
        videoProgressBar?.setVisible(false)
    }

    fun stopCountdown() {
        // Hides the label without changing the adapter's countdownTime.
        autoPlayCountdownTime?.setVisible(false)
    }

}
