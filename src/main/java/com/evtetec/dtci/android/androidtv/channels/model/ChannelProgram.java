package com.evtetec.dtci.android.androidtv.channels.model;

/**
 * One program of a home-screen channel or of Watch Next. internalProviderId is the app's own id
 * of what it shows (a video or show id): removed programs are remembered by it. type is one of
 * the android.media.tv.TvContract program types (TYPE_TV_SERIES, TYPE_TV_EPISODE, TYPE_CLIP, ...);
 * watchNextType one of the TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_* values. Positions and
 * durations are in milliseconds; lastEngagementTimeUtcMillis orders Watch Next.
 */
public final class ChannelProgram {
    private final String internalProviderId;
    private final String title;
    private final String description;
    private final String episodeTitle;
    private final String seasonNumber;
    private final String episodeNumber;
    private final String posterArtUri;
    private final String intentUri;
    private final int type;
    private final int watchNextType;
    private final long durationMillis;
    private final long lastPlaybackPositionMillis;
    private final long lastEngagementTimeUtcMillis;

    public ChannelProgram(String internalProviderId, String title, String description, String episodeTitle,
                          String seasonNumber, String episodeNumber, String posterArtUri, String intentUri,
                          int type, int watchNextType, long durationMillis, long lastPlaybackPositionMillis,
                          long lastEngagementTimeUtcMillis) {
        this.internalProviderId = internalProviderId;
        this.title = title;
        this.description = description;
        this.episodeTitle = episodeTitle;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.posterArtUri = posterArtUri;
        this.intentUri = intentUri;
        this.type = type;
        this.watchNextType = watchNextType;
        this.durationMillis = durationMillis;
        this.lastPlaybackPositionMillis = lastPlaybackPositionMillis;
        this.lastEngagementTimeUtcMillis = lastEngagementTimeUtcMillis;
    }

    public String internalProviderId() { return internalProviderId; }

    public String title() { return title; }

    public String description() { return description; }

    public String episodeTitle() { return episodeTitle; }

    public String seasonNumber() { return seasonNumber; }

    public String episodeNumber() { return episodeNumber; }

    public String posterArtUri() { return posterArtUri; }

    public String intentUri() { return intentUri; }

    public int type() { return type; }

    public int watchNextType() { return watchNextType; }

    public long durationMillis() { return durationMillis; }

    public long lastPlaybackPositionMillis() { return lastPlaybackPositionMillis; }

    public long lastEngagementTimeUtcMillis() { return lastEngagementTimeUtcMillis; }

    @Override
    public String toString() {
        return "ChannelProgram{" + internalProviderId + ", " + title + "}";
    }
}
