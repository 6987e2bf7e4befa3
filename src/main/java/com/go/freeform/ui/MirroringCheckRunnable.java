/*
 * Shows HomeActivity's overlay, which blocks casting, when checkAllowMirroring posts this to the
 * UI thread because mirroring is disallowed.
 */
package com.go.freeform.ui;

import android.view.View;

class MirroringCheckRunnable implements Runnable {
    final HomeActivity activity;

    MirroringCheckRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        if (activity.invisibleCastButton != null) {
            // Acts only when the overlay is GONE, so an already visible overlay keeps its state
            // and listener.
            if (activity.invisibleCastButton.getVisibility() == View.GONE) {
                activity.invisibleCastButton.setVisibility(View.VISIBLE);
                activity.invisibleCastButton.bringToFront();
                activity.invisibleCastButton.setOnClickListener(view -> {
                    activity.openMirroringNotAllowedDialog();
                });
            }
        }
    }

}
