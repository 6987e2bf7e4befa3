package com.evtetec.datg.android.androidtv.live.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.e_2
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import r2.b_2

class LiveControlsBackgroundTarget(view: ImageView, private val fragment: LiveControlsFragment) : e_2(view) {
    /**
     * A failed load hides the background view and clears its drawable, so no old image stays
     * behind the controls. Nothing happens when the fragment has no background view.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.liveControlsBackground?.setVisible(false)
        fragment.liveControlsBackground?.background = null
    }

    override fun onResourceReady(resource: Drawable, transition: b_2<in Drawable>?) {
        super.onResourceReady(resource, transition)
    }
}
