/*
 * Declares the two sides of a live event screen. The Presenter runs lifecycle hooks, exposes the
 * layout, background image and an authentication flag, and handles play requests. The View
 * receives the layout and event row, metadata strings and a player to show, and gets one setup
 * call for each event state.
 */
package com.evtetec.datg.android.abc.live.liveevent;

import com.evtetec.datg.android.abc.common.ui.player.PlayType;
import com.evtetec.datg.nebula.config.model.State;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.module.TileGroup;

import io.reactivex.Single;

import kotlin.Unit;

public interface LiveEvent {
    interface Presenter {
        boolean getHasAccessAuthN();

        void init();

        void checkAuthenticationAndPlay();

        Layout getLayout();

        String getBackgroundImageUrl();

        /**
         * Takes an RxJava Single, which delivers exactly one Unit value or an error, so the
         * countdown end is signalled at most once.
         */
        void watchCountdownEnd(Single<Unit> countdownEndObservable);

        void onStart();

        void onStop();

        void onDestroy();
    }

    interface View {
        void showEventRow(Layout layout);

        void setupAuthenticatedLiveState();

        void setupUnauthorizedLiveState();

        void setupPreCountdown(long millisUntilFinished);

        void setupPreWithoutCountdown();

        void setupPostState();

        void showLivePlayer(PlayType playType, State playerState, Layout layout);

        void showEventMetadata(String title, String description, String startTime, String tvRatingTag, String eventDate);

        void updateEventRow(TileGroup tileGroup);

        void handleEventState(boolean userIsAuthenticated, boolean isLive, boolean isPast);
    }
}
