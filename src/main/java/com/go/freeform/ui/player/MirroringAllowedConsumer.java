/*
 * Reacts to each mirroring-allowed value for the player screen. When mirroring is not allowed, it
 * shows the not-allowed dialog once if a global flag asks for it. Otherwise, on a later value
 * while casting, it shows the dialog and ends the cast session on the main looper. It then shows
 * or hides the invisible cast button and clears justLaunched, so only the first value counts as
 * the launch value.
 */
package com.go.freeform.ui.player;

import android.os.Handler;

import com.go.freeform.cast.FFCastManager;
import com.go.freeform.util.FFGlobalData;

import io.reactivex.functions.Consumer;

class MirroringAllowedConsumer implements Consumer<Boolean> {
    final FFPlayerActivity playerActivity;

    MirroringAllowedConsumer(FFPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    public void accept(Boolean isMirroringAllowed) throws Exception {
        if (!isMirroringAllowed.booleanValue()) {
            if (FFGlobalData.shouldOpenMirroringNotAllowedDialog) {
                // The flag is cleared before the dialog opens, so one request shows the dialog
                // only once.
                FFGlobalData.shouldOpenMirroringNotAllowedDialog = false;
                this.playerActivity.openMirroringNotAllowedDialog();
            } else if (!this.playerActivity.justLaunched && FFCastManager.isCasting) {
                this.playerActivity.openMirroringNotAllowedDialog();
                // The session end is posted to the main looper so it runs on the main thread,
                // whatever thread this consumer is called on.
                final Handler mHandler = new Handler(this.playerActivity.getMainLooper());
                final Runnable endSessionRunnable = () -> {
                    this.playerActivity._castManager.getSessionManager().endCurrentSession(true);
                };
                // The runnable dereferences the cast manager and its session manager, so it is
                // posted only when both exist and casting is still on.
                if (!(this.playerActivity._castManager == null || !FFCastManager.isCasting || this.playerActivity._castManager.getSessionManager() == null)) {
                    mHandler.post(endSessionRunnable);
                }
            }
        }
        if (this.playerActivity.mMediaController != null) {
            if (isMirroringAllowed.booleanValue()) {
                this.playerActivity.mMediaController.hideInvisibleCastButton();
            } else {
                this.playerActivity.mMediaController.showInvisibleCastButton();
            }
        }
        // This is cleared on every value, allowed or not.
        this.playerActivity.justLaunched = false;
    }
}
