// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player without a decoder: prepare() moves IDLE -> BUFFERING -> READY on the main looper,
 * the position moves on with the clock while playing, and at the source's duration the player
 * goes to ENDED. Listeners hear each change on the main looper. An http(s) HLS stream's audio and
 * subtitle renditions (its #EXT-X-MEDIA lines) become the audio and text renderers' tracks.
 */
public class SimpleExoPlayer implements Player {
    /**
     * Every source gets this one fixed 1280x720 AVC video track, whatever it holds; ExoPlayer
     * reads its tracks from the media.
     */
    private static final Format VIDEO_FORMAT = new Format("video", "video/avc", 2048000, 1280, 720, Format.SELECTION_FLAG_DEFAULT, null);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DefaultTrackSelector trackSelector;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MetadataOutput> metadataOutputs = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<TextOutput> textOutputs = new CopyOnWriteArrayList<>();
    private final Runnable endRunnable = this::checkEnded;
    private final Context context;

    private MediaSource mediaSource;
    private MediaSource pendingSource;
    private boolean shuffleModeEnabled;
    private final CopyOnWriteArrayList<com.google.android.exoplayer2.audio.AudioListener> audioListeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long playingSinceMs = -1;
    private int videoScalingMode;
    private float volume = 1f;
    private SurfaceHolder surfaceHolder;
    private boolean released;
    /** The duration a stop without reset keeps (ExoPlayer keeps its timeline then). */
    private long stoppedDurationMs = C.TIME_UNSET;

    SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        this.context = renderersFactory.context;
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        stoppedDurationMs = C.TIME_UNSET;
        positionMs = 0;
        playingSinceMs = -1;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (released || this.mediaSource != mediaSource) return;
            String missingAsset = mediaSource.missingAsset(context);
            if (missingAsset != null) {
                // A bundled file the app does not have fails to load, as it would on a device.
                setState(STATE_IDLE);
                ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE,
                        "No such asset: " + missingAsset, new java.io.FileNotFoundException(missingAsset));
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
                return;
            }
            java.util.List<Format> audio = new java.util.ArrayList<>();
            java.util.List<Format> text = new java.util.ArrayList<>();
            readRenditions(mediaSource.getUri(), audio, text);
            trackSelector.onTracksAvailable(VIDEO_FORMAT, audio, text);
            mediaSource.onLoaded();
            for (VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(VIDEO_FORMAT.width, VIDEO_FORMAT.height, 0, 1f);
            }
            setState(STATE_READY);
            // a stream with subtitles has its text renderer output (no cue shown yet)
            if (!text.isEmpty()) {
                for (TextOutput output : textOutputs) output.onCues(java.util.Collections.emptyList());
            }
        });
    }

    /**
     * The audio and subtitle renditions an http(s) HLS playlist names in its #EXT-X-MEDIA lines
     * (LANGUAGE), as ExoPlayer reads them; none when it can't be read.
     */
    private static void readRenditions(android.net.Uri uri, java.util.List<Format> audio, java.util.List<Format> text) {
        if (uri == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) return;
        try {
            // The playlist is fetched with a blocking connection inside the main-looper callback,
            // two seconds per connect and read; ExoPlayer loads playlists off the main thread.
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(uri.toString()).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                java.util.regex.Pattern language = java.util.regex.Pattern.compile("LANGUAGE=\"([^\"]+)\"");
                for (String line; (line = in.readLine()) != null; ) {
                    java.util.regex.Matcher m = language.matcher(line);
                    // A media line without LANGUAGE yields no track here, while ExoPlayer still
                    // makes a track from it.
                    if (!line.startsWith("#EXT-X-MEDIA:") || !m.find()) continue;
                    if (line.contains("TYPE=AUDIO")) {
                        audio.add(new Format("audio-" + m.group(1), "audio/mp4a-latm", 128000, Format.NO_VALUE, Format.NO_VALUE,
                                audio.isEmpty() ? Format.SELECTION_FLAG_DEFAULT : 0, m.group(1)));
                    } else if (line.contains("TYPE=SUBTITLES")) {
                        text.add(new Format("text-" + m.group(1), "text/vtt", Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, 0, m.group(1)));
                    }
                }
            }
        } catch (java.io.IOException e) {
            // no renditions
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        long duration = getDuration();
        this.positionMs = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_ENDED && this.positionMs < duration) {
            setState(STATE_READY);
        }
        updateClock();
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        });
    }

    public void stop() {
        positionMs = getCurrentPosition();
        stoppedDurationMs = getDuration();
        mediaSource = null;
        setState(STATE_IDLE);
    }

    /** With reset, the position goes back to the start as well. */
    public void stop(boolean reset) {
        stop();
        if (reset) {
            positionMs = 0;
            stoppedDurationMs = C.TIME_UNSET;
        }
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        metadataOutputs.clear();
        textOutputs.clear();
        audioListeners.clear();
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (playingSinceMs >= 0) {
            position += SystemClock.elapsedRealtime() - playingSinceMs;
        }
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    public long getDuration() {
        if (mediaSource == null) return stoppedDurationMs;
        return playbackState == STATE_IDLE ? C.TIME_UNSET : mediaSource.getDurationMs();
    }

    public int getBufferedPercentage() {
        // Only 100 or 0 here; ExoPlayer derives the percentage from the buffered position and the
        // duration.
        return playbackState == STATE_READY || playbackState == STATE_ENDED ? 100 : 0;
    }

    public boolean isCurrentWindowDynamic() {
        // Always false here, even for live streams, which ExoPlayer reports as dynamic windows.
        return false;
    }

    public Object getCurrentManifest() {
        // Always null here; ExoPlayer returns the loaded source's manifest, such as an HLS
        // playlist.
        return null;
    }

    public Timeline getCurrentTimeline() {
        if (mediaSource == null) return new Timeline(true);
        java.util.List<MediaItem> items = mediaSource.getWindowItems();
        return items.isEmpty() ? new Timeline(false) : new Timeline(items);
    }

    /** The item of the window playing; null when nothing is set. */
    public MediaItem getCurrentMediaItem() {
        if (mediaSource == null) return null;
        java.util.List<MediaItem> items = mediaSource.getWindowItems();
        int index = getCurrentWindowIndex();
        return index < items.size() ? items.get(index) : null;
    }

    public int getPreviousWindowIndex() {
        int index = getCurrentWindowIndex();
        // Repeat and shuffle modes are ignored here, unlike ExoPlayer; with the window index fixed
        // at 0 this is always C.INDEX_UNSET.
        return index > 0 ? index - 1 : C.INDEX_UNSET;
    }

    /** The source the next prepare() plays. */
    public void setMediaSource(MediaSource mediaSource) {
        this.pendingSource = mediaSource;
    }

    public void prepare() {
        if (pendingSource != null) prepare(pendingSource);
    }

    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    public void addAudioListener(com.google.android.exoplayer2.audio.AudioListener listener) {
        audioListeners.add(listener);
    }

    public void removeAudioListener(com.google.android.exoplayer2.audio.AudioListener listener) {
        audioListeners.remove(listener);
    }

    /** Builds a player from its parts; the stand-in keeps only the track selector. */
    public static final class Builder {
        private final DefaultRenderersFactory renderersFactory;
        private DefaultTrackSelector trackSelector;

        public Builder(android.content.Context context, DefaultRenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            // Load control and bandwidth meter are dropped here; ExoPlayer's builder uses them for
            // buffering and adaptation.
            return this;
        }

        public Builder setBandwidthMeter(com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(renderersFactory, trackSelector != null ? trackSelector
                    : new DefaultTrackSelector(new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory()));
        }
    }

    public int getCurrentPeriodIndex() {
        return 0;
    }

    public int getCurrentWindowIndex() {
        // Fixed at 0 here; ExoPlayer reports the window actually playing.
        return 0;
    }

    public Format getVideoFormat() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED ? VIDEO_FORMAT : null;
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            return new TrackSelectionArray(new TrackSelection(VIDEO_FORMAT));
        }
        return new TrackSelectionArray();
    }

    public int getRendererType(int index) {
        // A fixed order of three renderers; ExoPlayer answers from the renderers its factory
        // built, which include others such as metadata.
        return index == 0 ? C.TRACK_TYPE_VIDEO : index == 1 ? C.TRACK_TYPE_AUDIO : index == 2 ? C.TRACK_TYPE_TEXT : C.TRACK_TYPE_UNKNOWN;
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        for (com.google.android.exoplayer2.audio.AudioListener listener : audioListeners) {
            listener.onVolumeChanged(volume);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Only stored, so nothing is drawn; ExoPlayer renders video onto this surface.
        this.surfaceHolder = surfaceHolder;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void addMetadataOutput(MetadataOutput output) {
        metadataOutputs.add(output);
    }

    public void removeMetadataOutput(MetadataOutput output) {
        metadataOutputs.remove(output);
    }

    public void addTextOutput(TextOutput output) {
        textOutputs.add(output);
    }

    public void removeTextOutput(TextOutput output) {
        textOutputs.remove(output);
    }

    private void setState(int state) {
        positionMs = getCurrentPosition();
        playbackState = state;
        updateClock();
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** The clock runs only while READY and wanted; the end is checked when the position reaches the duration. */
    private void updateClock() {
        handler.removeCallbacks(endRunnable);
        if (playWhenReady && playbackState == STATE_READY) {
            playingSinceMs = SystemClock.elapsedRealtime();
            long duration = getDuration();
            if (duration != C.TIME_UNSET) {
                handler.postDelayed(endRunnable, Math.max(0, duration - positionMs));
            }
        } else {
            playingSinceMs = -1;
        }
    }

    private void checkEnded() {
        long duration = getDuration();
        if (playbackState == STATE_READY && duration != C.TIME_UNSET && getCurrentPosition() >= duration) {
            positionMs = duration;
            setState(STATE_ENDED);
        } else {
            updateClock();
        }
    }
}
