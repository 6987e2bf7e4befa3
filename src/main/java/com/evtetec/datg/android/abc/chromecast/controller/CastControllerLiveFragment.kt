/*
 * Shows the expanded cast controls for live streams. Dagger injects this fragment's presenter
 * through a module built around the fragment, and the base fragment then drives that presenter
 * through basePresenter. The presenter pushes back caption-button state and the channel image or
 * its fallback text.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveModule
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.setVisible
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_live_expanded_controls.*

open class CastControllerLiveFragment : CastControllerFragment(), CastControllerLive.View {

    @Inject lateinit var presenter: CastController.Presenter

    // The module receives this fragment, so the injected presenter renders into it. This must run
    // before presenter is read, or the lateinit property throws.
    override fun inject() {
        getApplicationComponent()
            .plus(CastControllerLiveModule(this))
            .inject(this)
    }

    // Hands the injected presenter to the base fragment, which calls it generically.
    override val basePresenter
        get() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View
        = inflater.inflate(R.layout.fragment_live_expanded_controls, container, false)

    override fun updateCaptioningButton(isCaptionsEnabled: Boolean) {
        // The activated state of the button mirrors whether captions are on.
        castCaptionsButton.isActivated = isCaptionsEnabled
    }

    @SuppressLint("CheckResult")
    override fun updateChannelImage(url: String?, fallbackText: String) {
        // A null url hides the image load and shows the fallback text instead. A url that fails to
        // load shows the fallback drawable, and the text stays hidden.
        if (url != null) {
            Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.cast_drawable_fallback)
                .fitCenter()
                .into(expandedChannelImageView)
            expandedChannelTextView.setVisible(false)
        } else {
            expandedChannelTextView.text = fallbackText
            expandedChannelTextView.setVisible(true)
        }
    }
}
