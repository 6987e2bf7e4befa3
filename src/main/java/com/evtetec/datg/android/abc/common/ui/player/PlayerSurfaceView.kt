/*
 * Links a player's SurfaceView to a presenter: the view registers a SurfaceViewUpdater built from
 * the presenter as the holder's callback.
 */
package com.evtetec.datg.android.abc.common.ui.player

import android.view.SurfaceHolder
import android.view.SurfaceView
import com.evtetec.datg.android.abc.common.extensions.secureExternalOutput
import com.evtetec.datg.nebula.config.Guardians

interface PlayerSurfaceView {

    interface View {
        var surfaceHolder: SurfaceHolder
        var surfaceViewUpdater: SurfaceViewUpdater

        fun initializeSurfaceView(surfaceView: SurfaceView, presenter: Presenter) {
            surfaceViewUpdater = SurfaceViewUpdater(presenter)
            surfaceHolder = surfaceView.holder
            surfaceHolder.addCallback(surfaceViewUpdater)
            // Whether the surface is kept out of screenshots and non-secure displays follows the
            // Guardians setting.
            surfaceView.setSecure(Guardians.secureExternalOutput)
        }
    }

    interface Presenter {
        fun updateSurface(surfaceHolder: SurfaceHolder)
    }
}
