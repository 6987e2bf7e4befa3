package com.evtetec.datg.android.androidtv.contentdetails.content

import com.evtetec.datg.android.androidtv.content.Content

/**
 * The content page of a show or collection: a content page that also shows the show's logo, or
 * the collection's banner and logo above its rows.
 */
interface ContentDetailsContent {

    interface View : Content.View {
        /** Shows the show logo, or [showName] when it can't be loaded; the network logo beside it. */
        fun loadLogo(networkLogoUrl: String?, showLogoUrl: String?, showName: String)

        /** The fraction of its size the show logo shrinks to while the rows scroll. */
        fun setShowLogoChangePercentage(percentage: Float)
        fun showCollectionBanner(bannerUrl: String?)
        fun showCollectionLogo(logoUrl: String?)

        /** The text shown in place of a collection banner that can't be loaded. */
        fun setCollectionFallback(fallbackText: String?)
    }
}
