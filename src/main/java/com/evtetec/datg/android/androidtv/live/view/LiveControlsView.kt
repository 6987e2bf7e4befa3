/*
 * Declares what the live player's controls overlay must offer: a Boolean visibility stream, flags
 * for showing, focus and error or parental control state, setup from a LiveViewController and a
 * channel list, and key handling. Its other methods fill or update the metadata, on-now tiles,
 * schedule pages, error prompts, user access messages, parental PIN entry, content rating and
 * captions.
 */
package com.evtetec.datg.android.androidtv.live.view

import android.view.KeyEvent
import com.evtetec.datg.android.androidtv.live.LiveMetadata
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.android.androidtv.live.schedule.GuideData
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import io.reactivex.Observable

interface LiveControlsView {
    val visibilityChangedObservable: Observable<Boolean>
    var isShowing: Boolean
    val isErrorOrParentalControlVisible: Boolean
    val controlsInFocus: Boolean

    fun initialize(liveViewController: LiveViewController, hasBackground: Boolean)
    fun initializeChannelObservers(channels: List<Channel>)
    fun shouldHide(): Boolean
    fun onKeyUp(keyCode: Int, keyEvent: KeyEvent): Boolean
    fun updateLiveMetadataInfo(metadataInfo: Pair<String, String?>)
    fun applyControlsChange()
    fun hideError()
    fun displayUserAccessMessaging(message: String)
    fun hideUserAccessMessaging()
    /**
     * Both parameters are optional: url defaults to null and animate to true.
     */
    fun showBackground(url: String? = null, animate: Boolean = true)
    fun updateEqualizers(runningEquals: Int)
    fun scrollToTop()
    fun requestFocus(showControlBar: Boolean = false)
    /**
     * Only title is required; the other texts default to null and both actions to empty lambdas,
     * so a caller can leave out either button handler.
     */
    fun showError(title: String, message: String? = null, buttonText: String? = null, secondaryButtonText: String? = null, detail: String? = null, primaryAction: () -> Unit = { }, secondaryAction: () -> Unit = { })
    fun showResetPinSentConfirmation()
    fun errorResetPinRequest()
    fun showContentRating(rating: Int)
    fun updateOnNowRow(channel: Channel, onNowRowTile: OnNowRowTile)
    fun initializeOnNowRow(channelList: List<Channel>, tiles: List<OnNowRowTile>, dateString: String)
    fun addSchedulePage(scheduleRows: List<ScheduleRow>)
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int)
    fun setMetadataButton(text: String, isVisible: Boolean, onClickListener: () -> Unit = { })
    fun hideContentRating()
    fun collapseSchedule(): Boolean
    fun updateSchedules(guideData: GuideData)
    /**
     * liveMetadata, startTimeText and endTimeText are required; badgeText, episodeTitle and
     * seriesName default to null, so a caller that skips any of them must pass the later required
     * times as named arguments.
     */
    fun displayLiveMetadata(liveMetadata: LiveMetadata, badgeText: String? = null, episodeTitle: String? = null, startTimeText: String, endTimeText: String, seriesName: String? = null)
    /**
     * onPinEntered receives the entered PIN as a String and defaults to a no-op, so a call such as
     * showParentalPin(false) needs no callback.
     */
    fun showParentalPin(showPin: Boolean, onPinEntered: (String) -> Unit = {})
    fun hideParentalPin()
    fun setCaptionsButtonVisible(isVisible: Boolean)
    fun toggleClosedCaptions()
}
