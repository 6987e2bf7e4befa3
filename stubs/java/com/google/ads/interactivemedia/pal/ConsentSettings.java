// Stand-in for the IMA PAL SDK (com.google.ads.interactivemedia.pal), which no registry serves: only the members this project calls, written from its callers.
package com.google.ads.interactivemedia.pal;

/** The viewer's consent choices sent with nonce requests; the apps build it with no choices set. */
public final class ConsentSettings {

    private ConsentSettings() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ConsentSettings build() {
            return new ConsentSettings();
        }
    }
}
