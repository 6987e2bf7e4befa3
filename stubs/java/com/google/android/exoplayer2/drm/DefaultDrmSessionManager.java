// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

/** Opens DRM sessions for a player; listeners hear its errors. */
public class DefaultDrmSessionManager<T extends ExoMediaCrypto> {
    private Handler handler;
    private DefaultDrmSessionEventListener listener;

    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, HttpMediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters, boolean multiSession) {
    }

    public void addListener(Handler handler, DefaultDrmSessionEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
