/*
 * Wraps the Cast framework's IntroductoryOverlay, which highlights the cast menu item. The
 * activity is held weakly so that the overlay object does not keep a destroyed activity alive.
 * show() first removes any earlier overlay, then builds a single-time overlay only when the
 * activity is alive and the item is visible; dismissal clears the stored reference.
 */
package com.evtetec.datg.android.abc.chromecast

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.cast.framework.IntroductoryOverlay
import java.lang.ref.WeakReference

class CastIntroductoryOverlay(activity: AppCompatActivity, private val colorRes: Int, private val text: String, private val menuItem: MenuItem) {
    private val weakActivity = WeakReference(activity)

    /**
     * This is null until show() builds an overlay, and it is reset to null when that overlay is
     * dismissed.
     */
    private var introductoryOverlay: IntroductoryOverlay? = null
    fun show() {
        // Removing first keeps repeated show() calls from stacking overlays.
        remove()
        if (weakActivity.get() != null && menuItem.isVisible) {
            with(weakActivity.get() as AppCompatActivity) {
                // setSingleTime lets the framework skip display once the overlay has been shown
                // before.
                introductoryOverlay = IntroductoryOverlay.Builder(this, menuItem)
                    .setTitleText(text)
                    .setOverlayColor(colorRes)
                    .setSingleTime()
                    .setOnOverlayDismissedListener {
                        // Clearing the reference on dismissal makes a later remove() do nothing.
                        introductoryOverlay?.remove()
                        introductoryOverlay = null
                    }
                    .build()
                 introductoryOverlay?.show()
            }

        }
    }

    /**
     * This does nothing when no overlay is held.
     */
    fun remove() {
        introductoryOverlay?.remove()
    }
}
