package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A default listener that sets the logo to not be visible and the fallback to be visible if the
 * logo image fails to load
 */
class LogoLoadListener(private val holder: ScheduleExpandViews) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?,
                              model: Any?,
                              target: Target<Drawable>?,
                              isFirstResource: Boolean): Boolean {
        holder.logoFallback?.visibility = View.VISIBLE
        // Safe to assert here, because onBindLogo attaches this listener only when holder.logo is
        // non-null.
        holder.logo!!.visibility = View.INVISIBLE
        // Returning false lets Glide still run its normal failure handling on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?,
                                 model: Any?,
                                 target: Target<Drawable>?,
                                 dataSource: DataSource?,
                                 isFirstResource: Boolean): Boolean {
        // Returning false lets Glide set the drawable into the target.
        return false
    }
}
