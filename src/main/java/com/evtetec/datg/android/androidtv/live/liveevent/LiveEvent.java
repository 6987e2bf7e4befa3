/*
 * Splits one screen into a View and a Presenter. The Presenter receives lifecycle calls (onStart,
 * onStop, destroy), a Layout through loadLayout, and button and navigation events. It drives the
 * View through paired show and hide calls, most of which take an animate flag, and through
 * metadata and related-event updates. The View also supplies a Context and two RxJava Singles of
 * MediaPlayer, one for an event and one built from a Layout.
 */
package com.evtetec.datg.android.androidtv.live.liveevent;

import android.content.Context;

import androidx.paging.PagedList;

import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.module.EventTile;
import com.evtetec.datg.novacorps.player.MediaPlayer;

import kotlin.Unit;

import io.reactivex.Single;

public interface LiveEvent {

    interface View {
        void goToActivationFlow();
        void close();

        boolean focusWatchButton();

        void showEventEndedMessage();
        void hideEventEndedMessage();

        void showPlayerLoadingState();
        void hidePlayerLoadingState();

        void showPlayerControls(boolean animate);
        void hidePlayerControls(boolean animate);

        void showMetadata(boolean animate);
        void hideMetadata(boolean animate);

        void showChannelLogo(boolean animate);
        void hideChannelLogo(boolean animate);

        void showRelatedEvents(boolean animate);
        void hideRelatedEvents(boolean animate);

        void showWatchButton();
        void hideWatchButton();

        void startCountdown(long millis);
        void clearCountdown();
        void hideCountdown();

        void showPlayback();
        void hidePlayback();

        void showErrorMessage(String title, String tagWhenWatchingMessage, String retryMessage);
        void hideErrorMessage();

        void updateMetadata(String title, String secondaryTitle, String description, String channel, String notes, String subheader);
        /**
         * Related events arrive as an androidx PagedList, which holds EventTile items loaded in
         * pages rather than all at once.
         */
        void updateRelatedEvents(String title,
                                                  PagedList<EventTile> items);

        Context getContext();

        Single<MediaPlayer> createEventPlayerRequest();
        Single<MediaPlayer> createLivePlayerRequest(Layout item);
    }

    interface Presenter {
        void onStart();
        void onStop();

        void destroy();

        void loadLayout(Layout layout);

        void onWatchButtonClicked();
        void onStopButtonClicked();
        void onCancelButtonClicked();
        void onActivationFlowClosed();

        void onRetryButtonClicked();

        void onDirectionalButtonClicked();
        void onBackButtonClicked();

        /**
         * The argument is an RxJava Single of kotlin Unit, so it reports only when it succeeds or
         * fails and carries no data.
         */
        void watchCountdownEnd(Single<Unit> completable);

        void onChannelLogoLoaded(boolean isChannelLogoSettingAlpha);
    }
}
