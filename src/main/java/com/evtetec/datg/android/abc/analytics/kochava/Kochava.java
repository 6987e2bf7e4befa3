/*
 * Groups three tracker interfaces by area: authentication successes, screen views and deep links,
 * and the start of video playback. Video calls receive either a Video.Type or a network name with
 * a static-live flag.
 */
package com.evtetec.datg.android.abc.analytics.kochava;

import com.evtetec.datg.nebula.pluto.model.Video;

public interface Kochava {

    interface AuthTracker {
        void trackOneIdRegistrationSuccess();
        void trackMvpdSignInSuccess();
    }

    interface NavigationTracker {
        void trackLiveTvScreenView();
        void trackNewsScreenView();
        void trackBrowseScreenView();
        void trackDeepLink(String uri);
    }

    interface VideoTracker {
        void trackPlayVideoEvent(Video.Type type);
        void trackPlayLiveVideoEvent(String networkName, boolean staticLiveStream);
    }
}
