/*
 * Defines the contract between the live channel screen and its presenter. The View takes display
 * commands for the player, landing page, program guide, loading state, permission prompts, dialogs
 * and casting. The Presenter takes user actions and lifecycle calls and holds the current channel.
 * Guide calls come in pairs, one for ScheduleBase lists and one for legacy ScheduleRow lists, so a
 * View implementation serves both guide forms.
 */
package com.evtetec.datg.android.abc.live

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.Lifecycle
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelTile
import com.evtetec.datg.android.abc.common.ui.PagePresenterWithData
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.dtci.guardians.ui.schedule.ScheduleBase
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import io.reactivex.Observable
import java.util.Date

/**
 * MVP contract for live channel programming
 */
interface Live {

    interface View : PageView {
        fun showLivePlayer(playType: PlayType, isFromResume: Boolean)
        fun showLandingPage()
        fun hideLandingPage()
        fun addGuidePage(guides: List<ScheduleBase>)
        fun addGuidePageLegacy(rows: List<ScheduleRow>)
        fun resetGuide(guides: List<ScheduleBase>, start: Long)
        fun resetGuideLegacy(rows: List<ScheduleRow>, start: Long)
        /**
         * Unlike populateGuideLegacy, which takes start and end times and button labels, this
         * variant takes progress, a day step, the channel brand, a title and a bar color as
         * strings.
         */
        fun populateGuide(guides: List<ScheduleBase>, currentProgress: Long, dayIncrement: Long, selectedChannelBrand: String, title: String, barColor: String)
        fun populateGuideLegacy(rows: List<ScheduleRow>, startTimeMs: Long, endTimeMs: Long, watchButtonText: String, restartButtonText: String, moreButtonText: String)
        fun showPreLiveIndicator()
        fun hidePreLiveIndicator()
        fun showLoading()
        fun hideLoading()
        fun removePlayer()
        fun updateNowPlaying(content: String, offset: Int)
        fun clearNowPlaying()
        fun setChannelSelectLoadingStart(channelBrandName: String)
        fun setChannelSelectLoadingComplete()
        /**
         * Exposes loading as a stream of Booleans, so the presenter can subscribe to changes
         * instead of asking once.
         */
        fun getLoadingState(): Observable<Boolean>
        fun showToastMessage(message: String)
        fun showPermissionRationale()
        fun requestPermission()
        fun showPermissionSettingsDialog()
        fun showLocationSettingsDialog()
        fun dismissSchedule()
        fun showDistributorNotAvailableError(distributorUrl: String)
        fun showCasting(deviceName: String?)
        fun prepareReloadSchedule()
        fun removePromptDialog()
        /**
         * Every parameter has a default: the standard prompt layout, null texts and no-op click
         * handlers. Callers pass only what they use, and in Kotlin an implementing class inherits
         * these defaults and cannot redeclare them.
         */
        fun showPromptDialog(layoutId: Int = R.layout.fragment_prompt_dialog, title: String? = null, message: String? = null,
                             positive: String? = null, negative: String? = null, neutral: String? = null,
                             onPositiveClicked: () -> Unit = {}, onNegativeClicked: () -> Unit = {}, onNeutralClicked: () -> Unit = {})

        fun isTablet(): Boolean

        fun showErrorDialog(message: String, title: String?)

        fun provideFeaturedChannelsLayoutModule(layoutModule: LayoutModule, layout: Layout)
    }

    /**
     * Adds the live screen actions below to the shared lifecycle and page data presenter
     * contracts.
     */
    interface Presenter : Lifecycle.Presenter, PagePresenterWithData {
        fun watchChannel(channelId: Int)
        fun changeChannelFromOnNowTile(index: Int)
        fun changeChannelFromFeaturedChannelTile(tile: FeaturedChannelTile, position: Int, layoutData: AnalyticsLayoutData?, totalChannels: Int)
        fun restartChannel()
        /**
         * Both properties are mutable, so the view can read and set them; currentChannel is
         * nullable.
         */
        var isLiveFragmentShowing: Boolean
        var currentChannel: Channel?
        fun init()
        fun watchNow(channelId: String)
        fun requestGuidePage(date: Date, timeZone: Long)
        fun goToShowDetails(show: Show)
        fun scheduleCollapsed()
        fun scheduleExpanded()
        fun trackPageError(throwable: Throwable?)
        fun trackLiveGenericError(errorMessage: String, throwable: Throwable)
        fun enableLocation()
        fun goToLocationSettings()
        fun handlePermissionChange(enabled: Boolean)
        fun goToPermissionSettings()
        fun reloadGuideToAnotherStartDate(startDate: Date)
        fun getCountry(): String
        fun getLocale(): String
        fun getCurrentAiring(): Airing?
        fun isCastModeOn(): Boolean
    }
}
