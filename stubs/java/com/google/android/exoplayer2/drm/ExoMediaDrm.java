// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.drm;

import java.util.List;

public interface ExoMediaDrm<T extends ExoMediaCrypto> {
    final class KeyStatus {
        private final int statusCode;
        private final byte[] keyId;

        public KeyStatus(int statusCode, byte[] keyId) {
            this.statusCode = statusCode;
            this.keyId = keyId;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public byte[] getKeyId() {
            return keyId;
        }
    }

    interface OnKeyStatusChangeListener<T extends ExoMediaCrypto> {
        void onKeyStatusChange(ExoMediaDrm<? extends T> mediaDrm, byte[] sessionId, List<KeyStatus> keyStatuses, boolean hasNewUsableKey);
    }
}
