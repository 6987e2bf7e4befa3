package com.evtetec.dtci.android.androidtv.channels.model;

/**
 * What one channels fetch gives: the app's default channel, the Watch Next channel (programs the
 * user is in the middle of) and the single program to put first in Watch Next. Each may be null
 * when there is nothing for it.
 */
public final class ChannelsResult {
    private final Channel defaultChannel;
    private final Channel watchNextChannel;
    private final ChannelProgram watchNextProgram;

    public ChannelsResult(Channel defaultChannel, Channel watchNextChannel, ChannelProgram watchNextProgram) {
        this.defaultChannel = defaultChannel;
        this.watchNextChannel = watchNextChannel;
        this.watchNextProgram = watchNextProgram;
    }

    public Channel defaultChannel() { return defaultChannel; }

    public Channel watchNextChannel() { return watchNextChannel; }

    public ChannelProgram watchNextProgram() { return watchNextProgram; }
}
