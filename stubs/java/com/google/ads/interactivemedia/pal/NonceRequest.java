// Stand-in for the IMA PAL SDK (com.google.ads.interactivemedia.pal), which no registry serves: only the members this project calls, written from its callers.
package com.google.ads.interactivemedia.pal;

/** What a nonce is asked for: the page, the viewer's id and the player's size and behaviour. */
public final class NonceRequest {

    private final String descriptionURL;
    private final Boolean continuousPlayback;
    private final String ppid;
    private final Integer videoPlayerHeight;
    private final Integer videoPlayerWidth;
    private final Boolean willAdAutoPlay;

    private NonceRequest(Builder b) {
        descriptionURL = b.descriptionURL;
        continuousPlayback = b.continuousPlayback;
        ppid = b.ppid;
        videoPlayerHeight = b.videoPlayerHeight;
        videoPlayerWidth = b.videoPlayerWidth;
        willAdAutoPlay = b.willAdAutoPlay;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String descriptionURL() { return descriptionURL; }

    public Boolean continuousPlayback() { return continuousPlayback; }

    public String ppid() { return ppid; }

    public Integer videoPlayerHeight() { return videoPlayerHeight; }

    public Integer videoPlayerWidth() { return videoPlayerWidth; }

    public Boolean willAdAutoPlay() { return willAdAutoPlay; }

    public static final class Builder {
        private String descriptionURL;
        private Boolean continuousPlayback;
        private String ppid;
        private Integer videoPlayerHeight;
        private Integer videoPlayerWidth;
        private Boolean willAdAutoPlay;

        public Builder descriptionURL(String value) { descriptionURL = value; return this; }

        public Builder continuousPlayback(Boolean value) { continuousPlayback = value; return this; }

        public Builder ppid(String value) { ppid = value; return this; }

        public Builder videoPlayerHeight(Integer value) { videoPlayerHeight = value; return this; }

        public Builder videoPlayerWidth(Integer value) { videoPlayerWidth = value; return this; }

        public Builder willAdAutoPlay(Boolean value) { willAdAutoPlay = value; return this; }

        public NonceRequest build() {
            return new NonceRequest(this);
        }
    }
}
