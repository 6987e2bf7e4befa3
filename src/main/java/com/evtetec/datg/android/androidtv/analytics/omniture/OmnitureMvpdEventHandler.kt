/*
 * Sends Omniture analytics for the provider (MVPD) sign-in flow: picker page load, provider
 * selection, sign-in click and sign-in success. Each tracker turns the destination screen into a
 * layout title and pairs it with an "mvpd picker" module. Page load and provider selection build a
 * fresh MVPD event carrying the video's metadata. Sign-in click and success reuse the page and
 * MVPD event instances held by this singleton.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmnitureMvpdEvent
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.groot.omniture.OmnitureUtil
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.presentation.model.Distributor

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OmnitureMvpdEventHandler @Inject constructor(
        private val earlyAuthCheck: EarlyAuthCheck
) {
    private val omnitureMvpdEvent = OmnitureMvpdEvent()
    private val omniturePageEvent = OmniturePageEvent()

    /**
     * The subtitles default to their titles. For example, layoutTitle "live" with moduleTitle
     * "mvpd picker" gives layout (live, live) and module (mvpd picker, mvpd picker, 0).
     */
    private fun buildLayoutAndModule(
            layoutTitle: String?,
            layoutSubTitle: String? = layoutTitle,
            moduleTitle: String? = null,
            moduleSubTitle: String? = moduleTitle,
            moduleIndex: Int = 0
    ): Pair<OmnitureLayout, OmnitureModule?> {
        return OmnitureLayout(title = OmnitureUtil.valueOrNone(layoutTitle), type = OmnitureUtil.valueOrNone(layoutSubTitle)) to
                buildModule(moduleTitle, moduleSubTitle, moduleIndex)
    }

    /**
     * Returns null when either module value is null or empty, so the event then carries no module.
     */
    private fun buildModule(moduleTitle: String?, moduleSubTitle: String?, moduleIndex: Int) =
            if (!moduleTitle.isNullOrEmpty() && !moduleSubTitle.isNullOrEmpty()) {
                OmnitureModule(moduleTitle, moduleSubTitle, moduleIndex)
            } else {
                null
            }

    /**
     * Show-level fields are null when the video has no show; authProvided records whether
     * EarlyAuthCheck says the video needs authentication.
     */
    private fun createMvpdEvent(video: Video): OmnitureMvpdEvent {
        return OmnitureMvpdEvent(
                show = video.show?.title,
                showPrefix = video.show?.showPrefix,
                authProvided = earlyAuthCheck.requiresAuthN(video),
                mediaGuid = video.id,
                digitalOnly = video.isDigitalOnly,
                videoType = video.type.toString(),
                dayPart = video.show?.daypart,
                airTime = video.airTime,
                availableDate = video.availableDate,
                videoLength = video.duration,
                episodeName = ContentUtils.analyticsFormat(video.title),
                genre = video.show?.genre
        )
    }

    fun trackMvpdPickerPageLoad(video: Video? = null, destinationScreen: DestinationScreen?) {
        // Without a video, a blank event is used, so the page load is still tracked but without
        // content fields.
        val mvpdEvent = video?.let { createMvpdEvent(video) } ?: OmnitureMvpdEvent()
        val (layout, module) = buildLayoutAndModule(
                layoutTitle = resolveSignInPageLayoutTitle(destinationScreen),
                moduleTitle = "mvpd picker"
        )
        mvpdEvent.appear(layout, module)
    }

    fun trackProviderSelected(video: Video?, destinationScreen: DestinationScreen?, providerInfo: Pair<Int, Distributor>) {
        val mvpdEvent = video?.let { createMvpdEvent(video) } ?: OmnitureMvpdEvent()
        val (layout, module) = buildLayoutAndModule(
                layoutTitle = resolveSignInPageLayoutTitle(destinationScreen),
                moduleTitle = "mvpd picker"
        )
        // providerInfo.first is the provider's position in the picker and second is the
        // distributor; a missing mvpdId is sent as an empty string.
        mvpdEvent.click(layout = layout, module = module, providerName = providerInfo.second.name, providerIndexPosition = providerInfo.first, providerId = providerInfo.second.mvpdId.orEmpty())
    }

    /**
     * The module subtitle is the layout title, so LiveTV gives module ("mvpd picker", "live",
     * itemNumber). itemNumber is used both as the module position and as contentIndex.
     */
    fun trackSignInClick(ctaText: String, destinationScreen: DestinationScreen?, itemNumber: Int = 0) {
        val layoutTitle = resolveSignInPageLayoutTitle(destinationScreen)
        val (layout, module) = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                moduleTitle = "mvpd picker",
                moduleSubTitle = layoutTitle,
                moduleIndex = itemNumber
        )
        omniturePageEvent.simpleClick(
                layout = layout,
                module = module,
                ctaText = ctaText,
                contentIndex = itemNumber
        )
    }

    /**
     * Builds the layout and module directly rather than through buildLayoutAndModule, so a module
     * is always sent, and its type comes from layoutSubTitle.
     */
    fun trackSignInSuccess(layoutTitle: String?, layoutSubTitle: String?, moduleIndex: Int, videoNetwork: String) {
        val layout = OmnitureLayout(title = OmnitureUtil.valueOrNone(layoutTitle), type = OmnitureUtil.valueOrNone(layoutSubTitle))
        val module = OmnitureModule(title = "mvpd picker", type = OmnitureUtil.valueOrNone(layoutSubTitle), position = moduleIndex)
        omnitureMvpdEvent.success(layout, module)
    }

    /**
     * LiveTV maps to "live" and VideoPlayer to "shows"; any other screen, or null, maps to "menu".
     */
    private fun resolveSignInPageLayoutTitle(destinationScreen: DestinationScreen?): String {
        return when (destinationScreen) {
            DestinationScreen.LiveTV -> "live"
            DestinationScreen.VideoPlayer -> "shows"
            else -> "menu"
        }
    }
}
