package com.evtetec.datg.novacorps.player.ext.openmeasurement

import android.view.View
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.extension.getAdBreakForAd
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.disposables.a
import io.reactivex.w
import java.util.concurrent.TimeUnit

/**
 * The constructor is private; instances come only from create().
 */
class OpenMeasurementMediaPlayer private constructor(player: MediaPlayer, private val adView: View,
                                                     private val friendlyObstructions: List<View>? = null, private val openMeasurementTracker: OpenMeasurementTracker) :
        DecoratorMediaPlayer(player) {

    /**
     * Holds every tracking subscription so that release() can dispose of them together.
     */
    private val compositeDisposable = a()

    override fun prepare(): w<MediaPlayer> {
        return super.prepare()
                .m {
                    val adStarted = ads.adStartedObservable()
                            .Z {
                                val ad = it.component1()

                                // Session is created on the main thread, result handled on the io scheduler
                                openMeasurementTracker
                                        .createAdSession(ad)
                                        .P(io.reactivex.android.schedulers.a.a())
                                        .C(io.reactivex.schedulers.a.c())
                                        .y { getAdBreakForAd(ad, ads) to ad.duration }
                            }
                            .H0({
                                val adBreak = it.component1()
                                val duration = it.component2()

                                // This order is kept for each ad: obstructions, session start,
                                // loaded, impression, then start.
                                openMeasurementTracker.registerFriendlyObstructions(adView, friendlyObstructions)
                                openMeasurementTracker.trackSessionStart()
                                openMeasurementTracker.trackAdLoaded(adBreak)
                                openMeasurementTracker.trackAdImpression()
                                // Converting milliseconds to seconds truncates, so 15500 ms
                                // becomes 15.
                                openMeasurementTracker.trackAdStart(TimeUnit.SECONDS.convert(duration.toLong(), TimeUnit.MILLISECONDS), 1.0f)
                            }, {
                                // A null message is logged as an empty string.
                                Groot.error(TAG, it.message ?: "")
                            })
                    val adFirstQuartile = ads.adFirstQuartileObservable()
                            .G0 {
                                openMeasurementTracker.firstQuartile()
                            }
                    val adMidPoint = ads.adMidpointObservable()
                            .G0 {
                                openMeasurementTracker.midpoint()
                            }
                    val adThirdQuartile = ads.adThirdQuartileObservable()
                            .G0 {
                                openMeasurementTracker.thirdQuartile()
                            }
                    val adComplete = ads.adCompletedObservable()
                            .G0 {
                                // Completion and session finish happen in one call.
                                openMeasurementTracker.adCompleteAndSessionFinish()
                            }
                    val stalling = stallingObservable()
                            .G0 {
                                // Any stalling event other than STARTED is treated as the end of
                                // buffering.
                                if (it == StallingEvent.STARTED) {
                                    openMeasurementTracker.bufferStart()
                                } else {
                                    openMeasurementTracker.bufferFinish()
                                }
                            }
                    val error = errorObservable()
                            .G0 {
                                // The message may be null.
                                openMeasurementTracker.error(it.message)
                            }

                    // All seven subscriptions share one container, so they are disposed of
                    // together.
                    compositeDisposable.d(stalling, adStarted, adFirstQuartile, adMidPoint, adThirdQuartile, adComplete, error)
                }
                .y { this }
    }

    /**
     * The wrapped player is released first, then the session is finished, then the subscriptions
     * are disposed of.
     */
    override fun release() {
        super.release()

        openMeasurementTracker.sessionFinish()
        compositeDisposable.e()
    }

    companion object {

        private const val TAG = "OpenMeasurementMediaPlayer"

        /**
         * JvmStatic lets Java call OpenMeasurementMediaPlayer.create directly. The result is typed
         * only as MediaPlayer.
         */
        @JvmStatic
        fun create(mediaPlayer: MediaPlayer, adView: View, friendlyObstructions: List<View>? = null, openMeasurementTracker: OpenMeasurementTracker): MediaPlayer {
            return OpenMeasurementMediaPlayer(mediaPlayer, adView, friendlyObstructions, openMeasurementTracker)
        }

    }
}
