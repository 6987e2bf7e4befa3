/*
 * Defines the contract between the About details screen and its presenter. The presenter handles
 * setup, teardown and tracking. The view only renders a title, a description, images, a background
 * color and an optional content rating.
 */
package com.evtetec.datg.android.abc.details.about

import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView

interface ContentDetailsAbout {

    interface Presenter : PagePresenter {

        val country: String?

        fun onCreate()

        fun onDestroy()

        /**
         * The activity passes the displayRating boolean resource here.
         */
        fun setupRatingInfo(displayStatus: Boolean)

        fun trackBackArrow()

    }

    interface View : PageView {

        fun hideContentRating()

        fun setDescription(description: String?)

        fun setTitle(title: String?)

        fun showBackground(url: String?)

        fun showBrandLogo(url: String?, brandLogoContentDescription: String?)

        fun showContentRating(id: Int, titleRating: String)

        fun showLogo(url: String?)

        fun setBackgroundColor(color: Int)

    }

}
