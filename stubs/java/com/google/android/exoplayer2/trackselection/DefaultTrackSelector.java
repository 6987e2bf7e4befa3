// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Chooses tracks for the renderers. Once the player has a stream, the stand-in knows a video
 * renderer with one track and the audio and text renderers with the stream's renditions;
 * parameters are kept as set.
 */
public class DefaultTrackSelector {
    private MappedTrackInfo currentMappedTrackInfo;
    private Parameters parameters = new ParametersBuilder().build();

    /**
     * Ignores the factory, unlike ExoPlayer, which uses it to build adaptive selections.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public DefaultTrackSelector(android.content.Context context, AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        ParametersBuilder builder = new ParametersBuilder();
        builder.selectionOverrides.putAll(parameters.selectionOverrides);
        return builder;
    }

    /** Called by the stand-in player when it has prepared a stream: renderer 0 video, 1 audio, 2 text. */
    public void onTracksAvailable(Format videoFormat, java.util.List<Format> audio, java.util.List<Format> text) {
        currentMappedTrackInfo = new MappedTrackInfo(new TrackGroupArray[]{new TrackGroupArray(new TrackGroup(videoFormat)),
                audio.isEmpty() ? new TrackGroupArray() : new TrackGroupArray(new TrackGroup(audio.toArray(new Format[0]))),
                text.isEmpty() ? new TrackGroupArray() : new TrackGroupArray(new TrackGroup(text.toArray(new Format[0])))});
    }

    public static final class MappedTrackInfo {
        public final int rendererCount;
        private final TrackGroupArray[] trackGroups;

        MappedTrackInfo(TrackGroupArray[] trackGroups) {
            this.trackGroups = trackGroups;
            this.rendererCount = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /**
         * Reports every track as handled, unlike ExoPlayer, which gives the renderer's real
         * support for the format.
         */
        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return RendererCapabilities.FORMAT_HANDLED;
        }
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }

    public static final class Parameters {
        public final Map<Integer, SelectionOverride> selectionOverrides;

        Parameters(Map<Integer, SelectionOverride> selectionOverrides) {
            this.selectionOverrides = selectionOverrides;
        }
    }

    public static final class ParametersBuilder {
        private final Map<Integer, SelectionOverride> selectionOverrides = new HashMap<>();

        public ParametersBuilder() {
        }

        /**
         * Ignores groups and keeps one override per renderer; ExoPlayer keys overrides by renderer
         * and track group array, so several can coexist.
         */
        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            selectionOverrides.put(rendererIndex, override);
            return this;
        }

        public Parameters build() {
            return new Parameters(new HashMap<>(selectionOverrides));
        }
    }
}
