/*
 * Handles a video tile being chosen. It records the click, builds a VideoEventInfo describing
 * where the click came from, and then either opens the player, shows a time-to-live dialog or
 * starts activation. All collaborators are injected from the application component in init, so the
 * lateinit fields are set before any method can run. It also loads watch progress off the main
 * thread, records the selected row and tile on MainActivity, and exposes an authorization check
 * for a video.
 */
package com.evtetec.datg.android.androidtv.content.video

import android.app.Activity
import android.content.Intent
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.ContentPageType
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.AnalyticsUtil
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.event.VideoStartSource
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.util.ttl.view.TimeToLiveView
import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import io.reactivex.Single

class VideoTilePresenter(private val activity: Activity) {

    @Inject lateinit var activationRouter: ActivationRouter
    @Inject lateinit var analyticsTracker: AnalyticsTracker
    @Inject lateinit var authenticationManager: Authentication.Manager
    @Inject lateinit var distributorProvider: DistributorProvider
    @Inject lateinit var earlyAuthCheck: EarlyAuthCheck
    @Inject lateinit var messageHandler: MessageHandler
    @Inject lateinit var videoProgressManager: VideoProgressManager

    init {
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
    }

    fun getVideoProgress(video: Video): Single<VideoProgress>
        = videoProgressManager.getVideoProgressSingle(video).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun selectVideo(videoTile: VideoTile,
                    tileGroup: TileGroup,
                    positionInModule: Int,
                    moduleIndex: Int,
                    layout: Layout,
                    contentPageType: ContentPageType,
                    pageName: String?,
                    videoSource: String?) {
        // A tile without a video is ignored, with no analytics and no navigation.
        val video = videoTile.video ?: return

        analyticsTracker.trackPlaylistVideoClick(video, positionInModule, layout, tileGroup)

        val videoEventInfo = VideoEventInfo(video)
        // setOrigin runs before layoutModuleTitle is read in the start-source branches below.
        videoEventInfo.setOrigin(layout, moduleIndex)
        videoEventInfo.initiationType = InitiationType.GENERAL_CLICK

        // On show pages, a collection layout joins "collection", the collection title and the tile
        // group title; any other show-page layout joins the browse analytics name, the page name,
        // "showpage" and the module title. Every other page type joins the layout type and the
        // module title. For example, a show page with a collection layout titled A and a group
        // titled B gives composeAndJoin("collection", "A", "B").
        val startSourceDetail = if (contentPageType == ContentPageType.SHOW) {
            if (layout.type == LayoutType.COLLECTION.toString()) {
                AnalyticsUtil.composeAndJoin("collection", layout.collection?.title, tileGroup.title)
            } else {
                AnalyticsUtil.composeAndJoin(NavigationItem.NavigationItemType.BROWSE.analyticsName, pageName, "showpage", videoEventInfo.layoutModuleTitle)
            }
        } else {
            AnalyticsUtil.composeAndJoin(layout.type, videoEventInfo.layoutModuleTitle)
        }

        videoEventInfo.videoStartSource = VideoStartSource(OmnitureVideoStartSource.MANUAL, startSourceDetail)
        videoEventInfo.videoSource = videoSource
        videoEventInfo.playlistId = tileGroup.playlistId
        videoEventInfo.playlistName = tileGroup.title
        videoEventInfo.collectionName = layout.collection?.title
        videoEventInfo.collectionId = layout.collection?.id
        videoEventInfo.moduleIndex = moduleIndex
        videoEventInfo.positionInModule = positionInModule

        // If hasAccessAuthN passes, the filled event info goes straight to the player under the
        // "videoEventInfo" extra. Otherwise, an expired TTL on an activity that implements
        // TimeToLiveView shows the dialog with the signed-in distributor logo. In any other case,
        // activation starts with the player as its destination.
        if (earlyAuthCheck.hasAccessAuthN(video)) {
            val intent = Intent(activity, VideoPlayerActivity::class.java)
            intent.putExtra("videoEventInfo", videoEventInfo)
            activity.startActivity(intent)
        } else {
            if (authenticationManager.isTtlExpired && activity is TimeToLiveView) {
                activity.showTimeToLiveDialog(DestinationScreen.VideoPlayer, videoEventInfo, distributorProvider.signedInDistributorLogo)
            } else {
                activationRouter.startActivationForResult(activity, videoEventInfo, DestinationScreen.VideoPlayer)
            }
        }
    }

    fun setSelectionPosition(rowPosition: Int,
                             itemPosition: Int) {
        // Positions are written to MainActivity's companion fields only when hosted by
        // MainActivity; under any other activity the call does nothing.
        if (activity is MainActivity) MainActivity.selectedTilePosition = itemPosition
        if (activity is MainActivity) MainActivity.selectedRowPosition = rowPosition
    }

    /**
     * selectVideo uses hasAccessAuthN, whereas this uses hasAccessAuthZ.
     */
    fun isVideoAccessible(video: Video) = earlyAuthCheck.hasAccessAuthZ(video)
}
