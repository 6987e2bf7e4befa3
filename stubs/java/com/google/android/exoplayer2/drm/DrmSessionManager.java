// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.drm;

/** Opens DRM sessions for a media source. */
public interface DrmSessionManager {
}
