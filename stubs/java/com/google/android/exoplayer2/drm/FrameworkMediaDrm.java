// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

/**
 * The device's DRM for one scheme. The stand-in has no DRM: newInstance refuses with
 * UnsupportedDrmException, so callers fall back to a player without DRM.
 */
public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {
    private OnKeyStatusChangeListener<? super FrameworkMediaCrypto> keyStatusChangeListener;

    private FrameworkMediaDrm() {}

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
    }

    public void setOnKeyStatusChangeListener(OnKeyStatusChangeListener<? super FrameworkMediaCrypto> listener) {
        keyStatusChangeListener = listener;
    }

    public void release() {
        keyStatusChangeListener = null;
    }
}
