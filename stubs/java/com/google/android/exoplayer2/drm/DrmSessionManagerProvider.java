// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.MediaItem;

/** Gives the DRM session manager of a media item. */
public interface DrmSessionManagerProvider {
    DrmSessionManager get(MediaItem mediaItem);
}
