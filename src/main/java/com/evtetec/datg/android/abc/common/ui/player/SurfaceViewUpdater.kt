/*
 * Passes each newly created surface to the presenter; size changes and destruction are not
 * reported to it.
 */
package com.evtetec.datg.android.abc.common.ui.player

import android.view.SurfaceHolder

class SurfaceViewUpdater(val playerPresenter: PlayerSurfaceView.Presenter) : SurfaceHolder.Callback {

    override fun surfaceCreated(newSurfaceHolder: SurfaceHolder) {
        playerPresenter.updateSurface(newSurfaceHolder)
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) { /* not used */ }

    override fun surfaceDestroyed(holder: SurfaceHolder) { /* not used */ }
}
