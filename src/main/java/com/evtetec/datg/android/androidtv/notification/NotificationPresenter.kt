package com.evtetec.datg.android.androidtv.notification

import android.content.Context
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.continuousPlaybackSfDuration
import com.evtetec.datg.android.androidtv.common.extensions.continuousPlaybackSfTiming
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.action.RefreshAction
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.NotificationAnalyticsContent
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository
import com.evtetec.datg.android.uicomponents.notification.NotificationButtonContent
import com.evtetec.datg.android.uicomponents.notification.NotificationContent
import com.evtetec.datg.android.uicomponents.notification.NotificationImageContent
import com.evtetec.datg.android.uicomponents.notification.NotificationText
import com.evtetec.datg.android.uicomponents.notification.NotificationView
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.dtci.product.models.Action
import com.evtetec.dtci.product.models.ActionType
import com.evtetec.dtci.product.models.Analytics
import com.evtetec.dtci.product.models.Item
import com.evtetec.dtci.product.models.ItemTemplate
import com.evtetec.dtci.product.models.Layout
import com.evtetec.dtci.product.models.Module
import com.evtetec.dtci.product.models.ModuleTemplate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * NotificationPresenter prepares the notification content from layouts and listens to certain application events
 * such as the player position [MediaPlayer.positionUpdatedObservable], completion and ads, together with the
 * CONTINUOUS_PLAYBACK_SF [Guardians.continuousPlaybackSfTiming] metadata.
 * It requests breaking news information and, if present, shows that content in the UI.
 */
class NotificationPresenter(
    context: Context,
    private var notificationView: Notification.View? = null,
    private val mediaPlayer: MediaPlayer,
    private val ads: Ads? = null,
    private val resourcePlaylist: String? = null,
    private var nowPlayingNotificationContent: NotificationAnalyticsContent? = null,
    var breakingNewsLayout: Layout? = null
) {

    var notificationType = NotificationType.NONE
    private var lastValidNotificationShown = NotificationType.NONE

    private var upNextNotificationContent: NotificationAnalyticsContent? = null
    private var breakingNewsNotificationContent: NotificationAnalyticsContent? = null

    private var scheduleNowPlayingDismissDisposable: Disposable? = null
    private var periodicUpdateProgressBarDisposable: Disposable? = null

    @Inject lateinit var notificationRepository: Notification.Repository
    @Inject lateinit var notificationService: Notification.Service
    @Inject lateinit var analyticsTracker: AnalyticsTracker
    @Inject lateinit var actionHandler: ActionHandler
    @Inject lateinit var messageHandler: MessageHandler
    @Inject lateinit var mediaPlayerRepository: MediaPlayerRepository

    // Notification integer setup
    private var notificationDisplayTime = Guardians.continuousPlaybackSfTiming
    private val notificationTimeInterval: Long = Guardians.continuousPlaybackSfDuration
    private val buttonResources = listOf(R.id.notificationPrimaryButton, R.id.notificationSecondaryButton)

    private val disposables: CompositeDisposable = CompositeDisposable()

    // Getters
    private val lastShownNotification: NotificationContent?
        get() = when (notificationType) {
            NotificationType.NOW_PLAYING -> nowPlayingNotificationContent?.content
            NotificationType.BREAKING_NEWS -> breakingNewsNotificationContent?.content
            NotificationType.UP_NEXT -> upNextNotificationContent?.content
            else -> null
        }

    private val shouldShowNowPlaying: Boolean
        get() = shouldShowDefaultNotification && notificationType == NotificationType.NONE

    /**
     * Breaking news does not require the slot to be NONE, so it can replace now playing or up
     * next. It is skipped while the current video has the same id as the breaking news item.
     */
    private val shouldShowBreakingNews: Boolean
        get() = shouldShowDefaultNotification && notificationRepository.isBreakingNewsEnabled &&
                mediaPlayer.videoEvent.videoId != breakingNewsNotificationContent?.content?.id

    /**
     * Up next needs an empty slot, a non-live video that is playing, and the user setting enabled.
     */
    private val shouldShowUpNext: Boolean
        get() = (shouldShowDefaultNotification
                && notificationType == NotificationType.NONE
                && !mediaPlayer.videoEvent.live
                && notificationRepository.isUpNextEnabled
                && mediaPlayer.isPlaying)

    /**
     * No notification is shown during an ad; callers defer through tryAndPersistUntilAdEnds
     * instead.
     */
    private val shouldShowDefaultNotification: Boolean
        get() = !mediaPlayer.isInAd

    init {
        // Injection must run before any getter or method here touches the lateinit fields.
        AndroidTvApplication.get(context).applicationComponent.inject(this)
    }

    /**
     * Parse the notification block from [item] and fill the [NotificationContent] with the
     * necessary information.
     */
    private fun notificationParsing(
        item: Item,
        content: NotificationContent,
        type: NotificationType
    ): NotificationAnalyticsContent {
        // The passed content is mutated in place, so buttons already assigned on the same object
        // are kept.
        var newContent = content
        newContent.id = item.id
        newContent.header =
            NotificationText(R.id.notificationHeader, item.line1?.first, item.line1?.second)
        newContent.title = NotificationText(R.id.notificationTitle, item.line2?.first, item.line2?.second)
        newContent.displayTime = NotificationText(R.id.notificationDuration, item.duration?.first, item.duration?.second)
        newContent.thumbnailInfo = NotificationImageContent(
                R.id.notificationImage,
                item.mainImage?.first,
                type == NotificationType.BREAKING_NEWS
        )
        newContent.backgroundColor = Pair(R.id.notificationLayout, item.theme?.backgroundColor)

        val itemAnalytics = item.analytics
        // Breaking news analytics are tagged CLICK and all others PAGE_VIEW. A null analytics list
        // gives null analyticsData, which trackNotificationEvent skips.
        val analytics = itemAnalytics?.toAnalyticsData(
            if (type == NotificationType.BREAKING_NEWS) AnalyticsData.Type.CLICK else AnalyticsData.Type.PAGE_VIEW
        )

        return NotificationAnalyticsContent(newContent, analytics)
    }

    /**
     * Parse the [item] and use the information to add buttons to the [NotificationContent] object
     */
    private fun buttonParsing(
        item: Item,
        content: NotificationContent,
        i: Int
            ): NotificationAnalyticsContent {

        // Beyond the second button the id is null, so the button is built but assigned to no slot.
        val id = getButtonResource(i)
        val analytics = item.analytics
        val eventTrackInfo = analytics?.toAnalyticsData(AnalyticsData.Type.CLICK)

        // Create Button
        val button =
            NotificationButtonContent(
                id = id,
                text = item.text?.first,
                subtitle = item.text?.second,
                focusColor = item.theme?.focusColor,
                buttonColor = item.theme?.backgroundColor,
                onClick = { item.onClickAction?.let { clickAction(it, eventTrackInfo) } },
                accessibilityLabel = item.onClickAction?.let { formatAnnouncement(content,it) }
        )

        // Button assigning to a button
        when (id) {
            R.id.notificationPrimaryButton -> content.primaryButton = button
            R.id.notificationSecondaryButton -> content.secondaryButton = button
        }
        // The returned wrapper carries no analytics; button click analytics live only in the
        // onClick closure.
        return NotificationAnalyticsContent(content)
    }

    /**
     * The label reads header and title as parsed so far. A button listed before the notification
     * item therefore gets a label built from unset header and title.
     */
    private fun formatAnnouncement(content: NotificationContent, action: Action): String? {
        return when(action.type) {
            ActionType.SHOW_VIDEO -> "${content.header?.accessibilityLabel}: ${content.title?.accessibilityLabel}"
            else -> null
        }
    }

    private fun getButtonResource(i: Int): Int? {
        if (i >= buttonResources.size) {
            return null // Max amount
        }
        return buttonResources[i]
    }

    /**
     * Based on the [action], takes the necessary steps. If
     * [ActionType.DISMISS], clear the [NotificationPresenter.breakingNewsLayout]
     */
    internal fun clickAction(action: Action, list: List<AnalyticsData>?) {
        // Types other than SHOW_VIDEO and DISMISS return early and are not tracked.
        when (action.type) {

            ActionType.SHOW_VIDEO -> {
                // The playback type here is always BREAKING_NEWS. The post also reaches
                // subscribeToShowVideoAction, which clears the notification.
                actionHandler.post(
                    ShowVideoAction(
                        null,
                        action.value,
                        PlaybackType.BREAKING_NEWS
                    )
                )
            }
            ActionType.DISMISS -> {
                // Clear breaking news and hide UI
                breakingNewsLayout = null
                clearNotificationState()
            }
            else -> return
        }

        // Track event
        trackNotificationEvent(list)
    }

    private fun trackNotificationEvent(list: List<AnalyticsData>?) {
        if (list != null)
            analyticsTracker.track(list)
    }

    /**
     * Parse [NotificationContent] on the stored [breakingNewsLayout]
     */
    private fun parseBreakingNewsNotificationFromPrevious() {
        breakingNewsNotificationContent =
            breakingNewsLayout?.parseToNotificationContent(NotificationType.BREAKING_NEWS) { content ->
                validateBreakingNewsNotification(
                    content
                )
            }
    }

    /**
     * If a valid [NotificationContent] is found, update the UI to reflect new information and
     * update the presenter.
     */
    private fun setupBreakingNewsNotifications() {
        disposables += notificationService.requestBreakingNews()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Send refresh content request
                actionHandler.post(RefreshAction)

                // parse new information and update UI accordingly
                val breakingNewsContent =
                        it.parseToNotificationContent(NotificationType.BREAKING_NEWS) { content ->
                            validateBreakingNewsNotification(content)
                        }
                breakingNewsLayout = it
                breakingNewsNotificationContent = breakingNewsContent
                // The layout and wrapper are stored even when validation fails. An invalid update
                // also clears a breaking news notification already on screen.
                if (breakingNewsContent?.content != null) {
                    tryAndPersistUntilAdEnds {

                        if (shouldShowBreakingNews) {
                            // Resetting to NONE first is needed because verifyNotificationType
                            // returns null when the requested type equals the current one. Without
                            // it, a newer breaking news item would not replace one already on
                            // screen.
                            notificationType = NotificationType.NONE
                            showNotification(NotificationType.BREAKING_NEWS)
                        }
                    }
                } else if (notificationType == NotificationType.BREAKING_NEWS) {
                    clearNotificationState()
                }
            }, { error ->
                Groot.error(NotificationPresenter::class.java.simpleName, "Error requesting breaking news", error)
            })
    }

    /**
     * Request information for the playlist through [Notification.Service.requestPlaylist] and store
     * the parsed [NotificationType.UP_NEXT] content
     */
    private fun requestPlaylistNotifications(resourcePlaylist: String?) {
        if (resourcePlaylist.isNullOrEmpty()){
            return
        }

        // Request playlist for new information if user has the setting enabled
        if (notificationRepository.isUpNextEnabled) {
            disposables += notificationService.requestPlaylist(resourcePlaylist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    upNextNotificationContent = it.parseToNotificationContent(NotificationType.UP_NEXT) { content ->
                        validateUpNextNotification(
                            content
                        )
                    }
                }, { error ->
                    Groot.error(NotificationPresenter::class.java.simpleName, "Error requesting Playlist", error)
                })
        }
    }

    /**
     * Schedule delayed dismiss action for [NotificationType.NOW_PLAYING] using [scheduleNowPlayingDismissDisposable].
     */
    private fun scheduleNowPlayingDismiss() {
        scheduleNowPlayingDismissDisposable =
            Observable.timer(notificationTimeInterval + NOW_PLAYING_DELAY_ANIMATION, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { nowPlayingNotificationContent = null }
                .subscribe { t: Long? ->
                    if (notificationType == NotificationType.NOW_PLAYING) {

                        // clear UI to show default UI
                        clearNotificationState()
                    }
                }
    }

    /**
     * Based on the current position in the stream determine display or hide notification
     */
    private fun handlePositionChange(position: Int) {
        val duration = mediaPlayer.duration
        val timeLeftToUpdate = duration - position.toLong()

        // The window is inclusive on both ends. Example: duration 600000, position 592000 and a
        // display time of 10000 leave 8000 ms, so up next is shown (a no-op if already shown) and
        // the progress bar is refreshed on every position update. Seeking back out of the window
        // while up next is showing clears it. A negative value (position past duration) neither
        // shows nor clears.
        if (timeLeftToUpdate in 0..notificationDisplayTime) {
            showNotification(NotificationType.UP_NEXT)
            updateProgressBarPeriodically(timeLeftToUpdate)
        } else if (notificationType == NotificationType.UP_NEXT && position < duration) {

            //clear notification UI
            clearNotificationState()
        }
    }

    /**
     * Initialize the notifications by subscribing to video observables and
     * requesting breaking news and playlist information
     */
    fun initialize() {
        // This runs before the show calls below so that a breaking news layout passed in at
        // construction is parsed and ready for showNotification(BREAKING_NEWS) without waiting for
        // the request.
        parseBreakingNewsNotificationFromPrevious()

        // Subscribe to events
        subscribeToPositionUpdate(mediaPlayer)
        subscribeToCompletionUpdate(mediaPlayer)

        setupBreakingNewsNotifications()
        requestPlaylistNotifications(resourcePlaylist)
        subscribeToShowVideoAction()
        subscribeToAdsEvents()
        // Breaking news is tried before now playing on purpose. Once it is shown, notificationType
        // is no longer NONE, so shouldShowNowPlaying fails and the now-playing notification is
        // skipped.
        tryAndPersistUntilAdEnds { showNotification(NotificationType.BREAKING_NEWS) }
        tryAndPersistUntilAdEnds { showNotification(NotificationType.NOW_PLAYING) }
    }

    /**
     *  Convert[NotificationType.UP_NEXT] to [NotificationType.NOW_PLAYING]
     *  to be used on the next video playback
     */
    fun prepareNowPlayingNotification(playbackType: PlaybackType): NotificationAnalyticsContent? {
        return when {
            playbackType == PlaybackType.PLAYLIST &&
                    notificationRepository.isUpNextEnabled && lastValidNotificationShown == NotificationType.UP_NEXT -> {
                //copy UI to now playing state
                upNextNotificationContent.toNowPlayingFormat()
            }
            playbackType == PlaybackType.BREAKING_NEWS &&
                    notificationRepository.isBreakingNewsEnabled && lastValidNotificationShown == NotificationType.BREAKING_NEWS -> {
                //copy UI to now playing state
                breakingNewsNotificationContent.toNowPlayingFormat()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Show the notification of [notificationType] if it is valid. For [NotificationType.NOW_PLAYING]
     * use [scheduleNowPlayingDismiss] to automatically dismiss it, otherwise track the notification event.
     */
    private fun showNotification(notificationType: NotificationType) {
        val notificationToShow =
            verifyNotificationType(notificationType) ?: return

        this.notificationType = notificationType
        // Unlike notificationType, this is never reset by clearNotificationState. That lets
        // prepareNowPlayingNotification still tell which notification was last shown after it has
        // been dismissed, for example by a posted ShowVideoAction.
        lastValidNotificationShown = notificationType

        notificationView?.let { view ->
            view.updateNotificationUI(notificationType)
            view.show(notificationToShow, notificationType, getShowAnimationType(notificationType))

            when (notificationType) {
                NotificationType.NOW_PLAYING -> scheduleNowPlayingDismiss()
                // Now playing is never tracked. State is updated even with no view attached, but
                // tracking happens only when a view is present.
                NotificationType.BREAKING_NEWS -> trackNotificationEvent(breakingNewsNotificationContent?.analyticsData)
               NotificationType.UP_NEXT -> trackNotificationEvent(upNextNotificationContent?.analyticsData)
                else -> {
                }
            }
        }
    }

    private fun getShowAnimationType(type: NotificationType): NotificationView.AnimationType {
        return when (type) {
            NotificationType.BREAKING_NEWS,
            NotificationType.UP_NEXT ->
                NotificationView.AnimationType.FROM_RIGHT_TO_LEFT
            else ->
                NotificationView.AnimationType.NONE
        }
    }

    private fun verifyNotificationType(type: NotificationType): NotificationContent? {
        return when {
            // Requesting the type already on screen is a no-op. It also means NONE can never be
            // shown: NONE either matches here or falls to the else branch and yields null.
            type == notificationType -> {
                null
            }
            type == NotificationType.UP_NEXT -> {
                // Check if the type is the same and if can show
                if (shouldShowUpNext) upNextNotificationContent?.content else null
            }
            type == NotificationType.BREAKING_NEWS -> {
                // Check if the type is the same and if can show
                if (shouldShowBreakingNews) breakingNewsNotificationContent?.content else null
            }
            else -> {
                if (type == NotificationType.NOW_PLAYING && shouldShowNowPlaying) {
                    nowPlayingNotificationContent?.content
                } else null
            }
        }
    }

    /**
     * Listen to position changes of the [MediaPlayer] using [MediaPlayer.positionUpdatedObservable].
     * So notifications can be shown and hidden at the correct times.
     */
    private fun subscribeToPositionUpdate(player: MediaPlayer) {
        disposables += player.positionUpdatedObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handlePositionChange(it)
            }, {
                Groot.error(NotificationPresenter::class.java.simpleName, "Error MediaPlayer position update", it)
            })
    }

    /**
     * Release the view and dispose all subscriptions
     */
    fun destroy() {
        notificationView = null
        disposables.dispose()
        // These two are held outside disposables, so they are disposed separately.
        scheduleNowPlayingDismissDisposable?.dispose()
        periodicUpdateProgressBarDisposable?.dispose()
    }

    /**
    * Determine the animation used for [type] to dismiss out of screen.
    */
    private fun getHideAnimationType(type: NotificationType?): NotificationView.AnimationType =
        when (type) {
            NotificationType.NOW_PLAYING ->
                NotificationView.AnimationType.FROM_LEFT_TO_RIGHT
            else ->
                NotificationView.AnimationType.NONE
        }

    /**
     * Subscribe to [MediaPlayer.completionObservable] to hide any notification
     * that was presented once playback completes
     */
    private fun subscribeToCompletionUpdate(player: MediaPlayer) {
        disposables += player.completionObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                clearNotificationState()
            }, {
                Groot.error(NotificationPresenter::class.java.simpleName, "Error MediaPlayer completion update", it)
            })
    }

    /**
     * If [ads] is available, hide any notification when an ad break starts
     * and show the last notification again when the ad break completes.
     */
    private fun subscribeToAdsEvents() {
        ads?.let { adObj ->

            // Hide UI on ad started
            disposables += adObj
                .adBreakStartedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // pause timer while ad is shown and dismiss the notification
                    if (notificationType == NotificationType.NOW_PLAYING) {
                        // Disposing the timer keeps it from dismissing during the ad. The content
                        // dropped through doOnDispose is restored so it can be shown again.
                        val nowPlayingContent = nowPlayingNotificationContent
                        scheduleNowPlayingDismissDisposable?.dispose()
                        nowPlayingNotificationContent = nowPlayingContent
                    }
                    // Only the view is hidden. notificationType is kept so the completion handler
                    // can find the same content through lastShownNotification.
                    notificationView?.hide()
                }, {
                    Groot.error(NotificationPresenter::class.java.simpleName, "Error Ads started update", it)
                })

            // Resume display on ad completed
            disposables += adObj
                .adBreakCompletedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                   // This is read once into a local because the getter resolves the content from
                   // the current notificationType on each access.
                   val lastShownNotification = lastShownNotification

                   // continue presenting notifications
                    if (lastShownNotification != null) {
                        notificationView?.show(lastShownNotification, notificationType)

                        //reschedule now playing dismissal
                        if (notificationType == NotificationType.NOW_PLAYING) {
                            scheduleNowPlayingDismiss()
                        }
                    }
                }, {
                    Groot.error(NotificationPresenter::class.java.simpleName, "Error Ads completed update", it)
                })
        }
    }

    /**
     * Update the progress bar several times within [duration] in order to display a smooth progression indication,
     * while keeping track of CONTINUOUS_PLAYBACK_SF timing
     */
    private fun updateProgressBarPeriodically(timeLeft: Long, timeDivisions: Long = 20, duration: Long = 200) {
        if (!mediaPlayer.isPlaying) return

        periodicUpdateProgressBarDisposable?.dispose()

        // We will send an update X times within "duration" milliseconds.
        val timeInterval: Long = duration / timeDivisions

        // Only one interval runs at a time because the previous one is disposed above. With the
        // defaults, 200 / 20 gives a 10 ms period and ticks 0 to 19. Each tick subtracts 10 ms
        // from timeLeft, so timeLeft 5000 against a display time of 10000 moves the bar from 500
        // to 519.
        periodicUpdateProgressBarDisposable =
            Observable.interval(
                /*initialDelay=*/ 0,
                /*period=*/ timeInterval,
                /*timeUnit=*/ TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(timeDivisions)
                .map { tick ->
                    formatProgressToScale(
                        timeLeftMs = timeLeft - timeInterval * tick,
                        durationMs = notificationDisplayTime
                    )
                }.subscribe { progress ->
                    if (mediaPlayer.isPlaying && notificationType == NotificationType.UP_NEXT) {
                        notificationView?.updateProgressBar(R.id.notificationProgressBar, progress)
                    } else {
                        // The interval stops itself once playback pauses or the slot is no longer
                        // up next, so it never draws over another notification.
                        periodicUpdateProgressBarDisposable?.dispose()
                    }
                }
    }

    /**
     * Instruct the presentation to clear any UI and set the [NotificationType] as [NotificationType.NONE]
     */
    fun clearNotificationState() {
        // The hide animation is chosen from the type before it is reset. Swapping these two lines
        // would always hide with the NONE animation.
        notificationView?.hide(getHideAnimationType(notificationType))
        notificationType = NotificationType.NONE
    }

    /**
     * If no ad is playing execute the [block] right away, else execute it
     * once the current ad completes.
     */
    private fun tryAndPersistUntilAdEnds(block: () -> Unit) {
        // While in an ad with no ads object, the block is dropped. A deferred block runs on the
        // first ad completion only. If that stream completes without emitting, singleOrError fails
        // and just an error is logged. The blocks passed here go through showNotification, which
        // re-checks its conditions when run and may still show nothing.
        if (!mediaPlayer.isInAd) {
            block()
        } else {
            ads?.let {
                // run the block once the ad completes
                disposables += it
                    .adCompletedObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .singleOrError()
                    .subscribe({
                        block()
                    }, {
                        Groot.error(
                            NotificationPresenter::class.java.simpleName,
                            "Error retrying when Ads update completed",
                            it
                        )
                    })
            }
        }
    }

    /**
     * Validate a [NotificationContent] based on the following condition
     * [NotificationContent.primaryButton] text is empty or null
     * [NotificationContent.secondaryButton] text is empty or null
     * returning null if [NotificationContent] is not valid
     */
    private fun validateBreakingNewsNotification(content: NotificationContent): NotificationContent? {
        return when {
            // Both buttons need non-empty text; any other content is rejected.
            content.primaryButton?.text.isNullOrEmpty() -> {
                null
            }
            content.secondaryButton?.text.isNullOrEmpty() -> {
                null
            }
            else -> {
                content
            }
        }
    }

    /**
     * Validate a [NotificationContent]  based on the following condition
     * [NotificationContent.header] text is empty or null
     * [NotificationContent.title] text is empty or null
     * returning null if [NotificationContent] is not valid
     */
    private fun validateUpNextNotification(content: NotificationContent): NotificationContent? {
        return when {
            // Both header and title need non-empty text.
            content.header?.text.isNullOrEmpty() -> {
                null
            }
            content.title?.text.isNullOrEmpty() -> {
                null
            }
            else -> {
                content
            }
        }
    }

    /**
      * Parse data coming from a Product layout response to an [NotificationType]
     **/
    private fun Layout.parseToNotificationContent(type: NotificationType, validator: (NotificationContent) -> NotificationContent?): NotificationAnalyticsContent? {
        val template = modules?.firstOrNull()
        // Only the first module of the layout is used. The wrapper is kept even when the validator
        // rejects the content, so callers check content rather than the wrapper, and the analytics
        // data survives.
        return template?.toNotificationContent(type)?.apply {
            content = content?.let(validator)
        }
    }

    /**
     * Parse a union of [NotificationType.UP_NEXT] and [NotificationType.BREAKING_NEWS] layout types to NotificationContent
     **/
    private fun Module.toNotificationContent(type: NotificationType): NotificationAnalyticsContent? {
        // Items are applied in order onto one mutable NotificationContent. Analytics come from the
        // last NOTIFICATION item, and only BUTTON items advance the button index.
        if (template == ModuleTemplate.NOTIFICATION) {
            var content = NotificationContent()
            var index = 0
            var analyticsData: List<AnalyticsData>? = null

            this.items?.forEach { item ->

                when (item.template) {
                    ItemTemplate.NOTIFICATION -> {
                        val result = notificationParsing(item, content, type)
                        content = result.content ?: content
                        analyticsData = result.analyticsData
                    }
                    ItemTemplate.BUTTON -> {
                        content = buttonParsing(item, content, index).content ?: content
                        // track the button position
                        index++
                    }
                    ItemTemplate.PROGRESSBAR -> {
                        // The progress bar length is the player duration at parse time, not at
                        // display time.
                        content.progressBarInfo =
                            Pair(R.id.notificationProgressBar, mediaPlayer.duration)
                    }
                    else -> {
                    }
                }
            }

            return NotificationAnalyticsContent(content, analyticsData)
        }

        return null
    }

    private fun NotificationAnalyticsContent?.toNowPlayingFormat(): NotificationAnalyticsContent? {
        val nowPlaying = messageHandler.notificationNowPlayingHeader
        // The header is replaced on the stored content and the same instance is returned, so the
        // up-next or breaking news content itself now carries the now-playing header. A null
        // header stays null.
        this?.content?.apply {
            header = this@toNowPlayingFormat?.content?.header?.copy(text= nowPlaying,
                accessibilityLabel = nowPlaying)
        }
        return this
    }

    /**
     * Converts ms to a scale of 0-1000
     * @param timeLeftMs indicates the time left in ms. Can be passed as the mapping result in the chain
     * @param durationMs indicates the total duration in ms. Can be passed as a predefined const in the chain
     * @param scale indicates the scale interval. Default value is 1000(1sec = 1000ms) and can be passed as a static value over the chain
     */
    private fun formatProgressToScale(timeLeftMs: Long, durationMs: Long, scale: Long = 1000): Int {
        val scaleDecimal = scale.toDouble()
        val leftToDur = timeLeftMs.toDouble() / durationMs
        val leftToScale = leftToDur * scaleDecimal
        // This returns the elapsed share, not the remaining one. Example: 2500 ms left of 10000
        // gives 1000 - 250 = 750. A negative timeLeftMs gives more than scale.
        return (scaleDecimal - leftToScale).toInt()
    }

    private fun List<Analytics>.toAnalyticsData(type: AnalyticsData.Type): List<AnalyticsData> {
        // Entries without data are dropped, so the result can be empty but never null.
        return mapNotNull { analytics ->
            analytics.data?.let {
                AnalyticsData(
                    type = type,
                    suite = AnalyticsData.Suite.toSuiteEnum(analytics.suite),
                    data = it.toMutableMap()
                )
            }
        }
    }

    /**
     * Clear the notification whenever a [ShowVideoAction] is posted
     */
    private fun subscribeToShowVideoAction() {
        disposables += actionHandler.registerFor(ShowVideoAction::class)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { clearNotificationState() }
    }

    enum class NotificationType {
        UP_NEXT,
        BREAKING_NEWS,
        NOW_PLAYING,
        NONE
    }

    private companion object {
        const val NOW_PLAYING_DELAY_ANIMATION = 1200L
    }
}
