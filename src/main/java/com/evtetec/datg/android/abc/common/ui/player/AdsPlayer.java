/*
 * Defines the presenter and view contracts for ad playback. The presenter extends
 * Player.ControlsPresenter with toggle, pause, resume and sponsor-link actions. The view has
 * methods to show or hide the ad controls, counter, timer, progress, a web view and the status
 * bar, and a method to close the ad player.
 */
package com.evtetec.datg.android.abc.common.ui.player;

import com.evtetec.datg.nebula.ads.model.AdBreak;

import kotlin.Pair;

public interface AdsPlayer {
    interface Presenter extends Player.ControlsPresenter {
        void togglePlayback();

        void goToSponsorSite(String sponsorUrl);

        void pausePlayback();

        void resumePlayback();
    }

    interface View {
        void updateSponsorSiteButton(String sponsorUrl);

        void updatePlayPauseButton(boolean isPlaying);

        boolean showingAdsControls();

        void updateAdCounter(Pair<Integer, Integer> current);

        void hideAdCounterAndTimer();

        void closeAdPlayer();

        void setAdsControlsVisibility(boolean isVisible);

        void updateAdProgress(Pair<AdBreak, Integer> adProgress);

        void setWebViewVisibility(boolean isVisible);

        void showAdCounterAndTimer();

        void hideStatusBar();
    }
}
