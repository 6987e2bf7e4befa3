/*
 * Shows the standard media route chooser and, after creation, passes the parent of its list view
 * to checkCastDialogStyling, or null when the list isn't found.
 */
package com.evtetec.datg.android.abc.chromecast

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.mediarouter.app.MediaRouteChooserDialog
import com.evtetec.datg.android.abc.R

class CastChooserDialog(context: Context, theme: Int = 0) : MediaRouteChooserDialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val castListView = findViewById<View>(R.id.mr_chooser_list)
        checkCastDialogStyling(castListView?.parent as View?)
    }
}
