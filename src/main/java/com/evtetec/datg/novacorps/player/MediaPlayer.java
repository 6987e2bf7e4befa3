package com.evtetec.datg.novacorps.player;

import android.view.SurfaceHolder;
import android.view.View;

import com.evtetec.datg.groot.telemetry.AdEvent;
import com.evtetec.datg.groot.telemetry.VideoEvent;
import com.evtetec.datg.nebula.entitlement.model.PlayManifest;
import com.evtetec.datg.novacorps.player.ad.Ads;
import com.evtetec.datg.novacorps.player.model.Media;
import com.evtetec.datg.walkman.model.AudioTrack;
import com.evtetec.datg.walkman.model.CaptionStyle;
import com.evtetec.datg.walkman.model.Metadata;
import com.evtetec.datg.walkman.model.StallingEvent;
import com.evtetec.datg.walkman.model.TextTrack;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * A player of one media with its ads: content plays through a Walkman, ads through the Ads.
 * Positions and durations are in ms of content time unless a TimeUnit is given.
 */
public interface MediaPlayer {

    /**
     * Prepares content and ads; emits this player when it can start.
     */
    Single<MediaPlayer> prepare();

    void start();

    /**
     * Plays from millis; the flag (callers pass whether a preroll plays on resume) is for players with ads.
     */
    void startAt(int millis, boolean startPlaying);

    void pause();

    /**
     * False while an ad that may not be paused plays.
     */
    boolean canPause();

    void stop();

    void release();

    void seekTo(int millis);

    /**
     * Emits this player once the seek is done.
     */
    Single<MediaPlayer> seekToSingle(int millis);

    int getCurrentPosition();

    long getCurrentPosition(TimeUnit timeUnit);

    int getDuration();

    boolean isPlaying();

    boolean isInAd();

    void setDisplay(SurfaceHolder surfaceHolder);

    void setScreenOnWhilePlaying(boolean keepScreenOn);

    void setVolume(float leftVolume, float rightVolume);

    /**
     * Current video bitrate in kbps.
     */
    int getStreamQuality();

    void setStreamQuality(int maxKbps);

    void setCaptionLayout(View layout);

    void setCaptionStyle(CaptionStyle style);

    boolean getCaptionsEnabled();

    void setCaptionsEnabled(boolean enabled);

    List<TextTrack> getTextTracks();

    List<AudioTrack> getAudioTracks();

    int getCurrentTextTrackPosition();

    int getCurrentAudioTrackPosition();

    Single<MediaPlayer> selectTextTrackSingle(int position);

    Single<MediaPlayer> selectAudioTrackSingle(int position);

    /**
     * The thumbnail of content position time (ms) for the asset of metadata; empty when unknown.
     */
    String getThumbnailUrlForTime(int time, Metadata metadata);

    /**
     * The thumbnail of content position time (ms) for the asset playing.
     */
    default String getThumbnailUrlForTime(int time) {
        return getThumbnailUrlForTime(time, null);
    }

    Ads getAds();

    AdEvent getAdEvent();

    VideoEvent getVideoEvent();

    ConcurrencyMonitoringData getConcurrencyMonitoringData();

    /**
     * The video id, access level and liveness of what plays, read from the player's video event.
     */
    default VideoInfo getVideoInfo() {
        VideoEvent event = getVideoEvent();
        return new VideoInfo(event.getVideoId(),
                com.evtetec.datg.groot.newrelic.events.AccessLevel.fromString(String.valueOf(event.getAccessLevel().getValue())),
                event.getLive());
    }

    /**
     * The content position (ms) while it plays.
     */
    Observable<Integer> positionUpdatedObservable();

    /**
     * Emits boundary (ms) each time playback moves from before it to at or past it between two
     * position updates.
     */
    default Observable<Integer> positionBoundaryCrossedObservable(int boundary) {
        return positionBoundaryCrossedObservable(new int[]{boundary});
    }

    /**
     * Emits each of boundaries (ms, read at this call) that playback moves from before to at or
     * past between two position updates.
     */
    default Observable<Integer> positionBoundaryCrossedObservable(int[] boundaries) {
        int[] crossing = boundaries.clone();
        return positionUpdatedObservable().buffer(2, 1).filter(pair -> pair.size() == 2)
                .flatMap(pair -> Observable.range(0, crossing.length).map(i -> crossing[i])
                        .filter(boundary -> pair.get(0) < boundary && boundary <= pair.get(1)));
    }

    Observable<MediaPlayer> completionObservable();

    Observable<Throwable> errorObservable();

    Observable<MediaPlayer> seekObservable();

    Observable<StallingEvent> stallingObservable();

    /**
     * Percentage (0 to 100) of the content buffered.
     */
    Observable<Integer> bufferingUpdateObservable();

    /**
     * (width, height) of the video.
     */
    Observable<Pair<Integer, Integer>> videoSizeChangedObservable();

    Observable<Pair<String, String>> infoObservable();

    Observable<Metadata> metadataObservable();

    /**
     * The text tracks each time they change.
     */
    Observable<List<TextTrack>> textTrackChangedObservable();

    /**
     * The audio tracks each time one is selected.
     */
    Observable<List<AudioTrack>> audioTrackChangedObservable();

    /**
     * The asset metadata each time the content asset changes.
     */
    Observable<Metadata> contentChangedObservable();

    /**
     * A new entitlement each time the authorization is renewed.
     */
    Observable<PlayManifest> authorizationUpdatedObservable();

    Observable<Media> mediaChangedObservable();

    /**
     * The media once it has started playing.
     */
    Single<Media> mediaStartedSingle();
}
