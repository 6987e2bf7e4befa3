package com.go.freeform.cast.util;

import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdBreak;
import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdGroup;
import com.go.freeform.cast.FFCastManagerObservers;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public class FFCastUtil {

    /* ---------------------------------------------------------------------------------------------
     * PUBLIC
     * ---------------------------------------------------------------------------------------------
     */

    /**
     * Takes the given List of ReceiverAdBreak and the current Player's currentPositionPos and
     * converts that currentPositionPos into content pos.
     *
     * @param breaks      A List of ReceiverAdBreak
     * @param streamPosition     How long into the video
     * @param granularity TimeUnit the output should be in
     * @return What the currentPositionPos should be in terms of content, and if it's during an ad
     */
    public static Pair<Integer, Boolean> getContentPositionFromStreamPosition(List<ReceiverAdBreak> breaks, int streamPosition, TimeUnit granularity) {
        // With no breaks the stream position already is the content position; negative input
        // clamps to 0 before the millisecond value is converted.
        if (breaks == null) {
            long posIntTimeUnit = granularity.convert(Math.max(streamPosition, 0), TimeUnit.MILLISECONDS);
            return new Pair<>((int) posIntTimeUnit, false);
        }

        boolean isInAd = false;
        int clippedPlayheadPos = streamPosition;
        // Each break that starts at or before the playhead shrinks it: a fully passed break
        // removes its whole duration, and the break being played removes only its played part.
        // Example: break 10000–40000 (duration 30000) at position 25000 removes 15000, giving
        // content 10000 ms, in ad, 15000 ms left.
        for (int i = 0; i < breaks.size(); i++) {
            if (streamPosition >= breaks.get(i).getStart()) {
                int adDiff;
                if (streamPosition >= breaks.get(i).getEnd()) {
                    adDiff = breaks.get(i).getDuration();
                } else {
                    // Start tracking ad progress
                    int adTimeLeft = breaks.get(i).getDuration() - (streamPosition - breaks.get(i).getStart());
                    adDiff = (streamPosition - breaks.get(i).getStart());
                    isInAd = true;
                    getCurrentAdProgressFromAdBreak(breaks.get(i).getAdGroups(), streamPosition);

                    // Publishes the milliseconds left in the current break on every call made
                    // while inside one.
                    FFCastManagerObservers.getInstance().onReceiverAdsProgressSubject.onNext(adTimeLeft);
                }
                clippedPlayheadPos -= adDiff;
            }
        }

        // TimeUnit.convert truncates, so 1999 ms in SECONDS gives 1.
        long posIntTimeUnit = granularity.convert(Math.max(clippedPlayheadPos, 0), TimeUnit.MILLISECONDS);
        return new Pair<>((int) posIntTimeUnit, isInAd);
    }


    /**
     * @param adGroups        inputted breaks to use for accurate ad count
     * @param streamPosition  the current stream position
     * @return Pair<Integer, Integer> position: Int = current advertisement in break
     * totalAdvertisements: Int = total numns of advertisements in this break.
     */
    public static Pair<Integer, Integer> getCurrentAdProgressFromAdBreak(List<ReceiverAdGroup> adGroups, int streamPosition) {
        // Both values stay null when there are no groups or the position comes before the first
        // group's first ad.
        Pair<Integer, Integer> defaultPair = new Pair<>(null, null);
        if (adGroups == null || adGroups.size() <= 0) {
            return defaultPair;
        }
        int totalAdvertisements = adGroups.size();
        // Scanning from the last group finds the latest group that has started. The index is
        // 1-based: groups starting at 100, 200 and 300 with position 250 give (2, 3). Every group
        // needs at least one ad, because get(0) is read.
        for (int i = adGroups.size() - 1; i >= 0; i--) {
            if (streamPosition >= adGroups.get(i).getAds().get(0).getStart()) {
                return new Pair<>(i + 1, totalAdvertisements);
            }
        }
        return defaultPair;
    }

    /**
     * For logging
     *
     * @param state an int cast state
     * @return the correlating string
     */
    public static String getCastStateAsString(int state) {
        String stateString = null;

        // Values outside 1..4 return null.
        switch (state) {
            case CastState.NO_DEVICES_AVAILABLE:
                stateString = "NO DEVICES AVAILABLE";
                break;
            case CastState.NOT_CONNECTED:
                stateString = "NOT CONNECTED";
                break;
            case CastState.CONNECTING:
                stateString = "CONNECTING";
                break;
            case CastState.CONNECTED:
                stateString = "CONNECTED";
                break;
        }

        return stateString;
    }

    /**
     * For logging
     *
     * @param state an int player state
     * @return the correlating string
     */
    public static String getPlayerStateAsString(int state) {
        String stateString = null;

        // Values outside 0..4 return null.
        switch (state) {
            case MediaStatus.PLAYER_STATE_UNKNOWN:
                stateString = "UNKNOWN";
                break;
            case MediaStatus.PLAYER_STATE_IDLE:
                stateString = "IDLE";
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                stateString = "PLAYING";
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                stateString = "PAUSED";
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                stateString = "BUFFERING";
                break;
        }

        return stateString;
    }
}
