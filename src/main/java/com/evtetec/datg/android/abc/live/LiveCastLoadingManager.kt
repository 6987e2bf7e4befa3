/*
 * Gives the cast layer what it needs to describe and load the live stream. Title and subtitle are
 * read once from resources at construction. The other values are getters, so they query the
 * affiliate and channel selection each time they are read.
 */
package com.evtetec.datg.android.abc.live

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.Cast
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout
import io.reactivex.Single

/* Cast.LiveLoader implementation to load live content information for casting */
class LiveCastLoadingManager(context: Context,
                             private val appBrand: Brand,
                             private val contentManager: Content.Manager,
                             private val affiliatesManager: AffiliatesManager,
                             private val userConfigRepository: UserConfigRepository) : Cast.LiveLoader {

    override val metadataTitle: String = context.getString(R.string.cast_live_stream_title)
    override val metadataSubtitle: String = context.getString(R.string.cast_live_streaming_subtitle)

    /**
     * With no selection, the affiliate id falls back to "-1" and the brand to the app brand; each
     * read builds a new Single.
     */
    override val liveLayoutSingle: Single<Layout> get() =
        contentManager.loadChannel(userConfigRepository.selectedAffiliateId ?: "-1",
                userConfigRepository.getSelectedChannelBrand() ?: appBrand)

    /**
     * Takes the first listed affiliate, or null when the list is empty.
     */
    override val affiliateId: String? get() = affiliatesManager.affiliates.firstOrNull()?.id

    /**
     * Prefers the selected affiliate's logo and otherwise uses the selected channel logo.
     */
    override val ratioImage: String? get() = affiliatesManager.selectedAffiliateLogo
            ?: userConfigRepository.getSelectedChannelLogo()
}
