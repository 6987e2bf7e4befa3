/*
 * Holds shared cast constants and two contracts. LiveLoader supplies an affiliate, an image, title
 * text and a Single of the layout for a live cast. ExpandedFragmentChooser picks the expanded
 * controller fragment from the CastContext, and DefaultExpandedChooser is its stock version, which
 * does nothing on activity creation.
 */
package com.evtetec.datg.android.abc.chromecast

import android.app.Activity

import com.evtetec.datg.android.abc.chromecast.controller.CastControllerFragment
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerLiveFragment
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVodFragment
import com.evtetec.datg.nebula.pluto.model.Layout
import com.google.android.gms.cast.framework.CastContext

import io.reactivex.Single

class Cast {
    companion object {
        /**
         * 10000 milliseconds, so each rewind step jumps back ten seconds.
         */
        const val REWIND_INTERVAL_IN_MILLIS = 10000

        const val BRAND_LOGO_URL = "brandLogoURL"
        const val IMAGE_TYPE_CHROMECAST = "chromecast"
        const val IMAGE_TYPE_CHROMECAST_BRAND = "chromecast-brand"
        const val IMAGE_TYPE_CHROMECAST_MINI = "minicontroller-icon"
    }

    interface LiveLoader {
        val affiliateId: String?
        val ratioImage: String?
        val metadataTitle: String
        val metadataSubtitle: String
        val liveLayoutSingle: Single<Layout>
    }

    interface ExpandedFragmentChooser {
        val vodFragment: CastControllerFragment
        val liveFragment: CastControllerFragment

        fun performOnActivityCreate(activity: Activity)

        /**
         * Returns liveFragment when castContext.isLiveStream() is true and vodFragment otherwise.
         */
        fun getExpandedFragment(castContext: CastContext): CastControllerFragment {
            return if (castContext.isLiveStream()) liveFragment else vodFragment
        }
    }

    class DefaultExpandedChooser : ExpandedFragmentChooser {
        /**
         * Both fragments are built once, when the chooser is built, so every getExpandedFragment
         * call returns one of these same two instances.
         */
        override val vodFragment = CastControllerVodFragment()
        override val liveFragment = CastControllerLiveFragment()

        override fun performOnActivityCreate(activity: Activity) {
            // No action by default
        }
    }
}
