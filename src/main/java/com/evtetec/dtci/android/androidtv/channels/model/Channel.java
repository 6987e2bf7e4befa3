package com.evtetec.dtci.android.androidtv.channels.model;

import java.util.Collections;
import java.util.List;

/**
 * One home-screen channel of the app: what the launcher shows for it (name, description, logo),
 * where a click on the channel itself leads (appLinkIntentUri), the id the app keeps it under
 * (internalProviderId) and its programs in order.
 */
public final class Channel {
    private final String displayName;
    private final String description;
    private final String appLinkIntentUri;
    private final String internalProviderId;
    private final String logoUri;
    private final List<ChannelProgram> programs;

    public Channel(String displayName, String description, String appLinkIntentUri,
                   String internalProviderId, String logoUri, List<ChannelProgram> programs) {
        this.displayName = displayName;
        this.description = description;
        this.appLinkIntentUri = appLinkIntentUri;
        this.internalProviderId = internalProviderId;
        this.logoUri = logoUri;
        this.programs = programs == null ? Collections.<ChannelProgram>emptyList() : Collections.unmodifiableList(programs);
    }

    public String displayName() { return displayName; }

    public String description() { return description; }

    public String appLinkIntentUri() { return appLinkIntentUri; }

    public String internalProviderId() { return internalProviderId; }

    public String logoUri() { return logoUri; }

    public List<ChannelProgram> programs() { return programs; }

    @Override
    public String toString() {
        return "Channel{" + internalProviderId + ", " + displayName + ", " + programs.size() + " programs}";
    }
}
