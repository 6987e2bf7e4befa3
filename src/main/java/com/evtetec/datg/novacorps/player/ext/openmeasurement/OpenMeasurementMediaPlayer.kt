/*
 * Decorates a MediaPlayer so that, once preparation succeeds, its ad, stall and error streams
 * drive an OpenMeasurementTracker. Each ad start first creates an OM ad session. Only if that
 * succeeds does it register obstructions and report session start, load, impression and start.
 * Quartile, completion, buffering and error callbacks are forwarded as they arrive. All
 * subscriptions live in one CompositeDisposable, which release disposes after finishing the
 * session. Instances are built only through create.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

import android.view.View
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.extension.getAdBreakForAd
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class OpenMeasurementMediaPlayer private constructor(player: MediaPlayer, private val adView: View,
                                                     private val friendlyObstructions: List<View>? = null, private val openMeasurementTracker: OpenMeasurementTracker) :
        DecoratorMediaPlayer(player) {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Resolves to this decorator rather than the wrapped player, so callers keep the tracking
     * layer.
     */
    override fun prepare(): Single<MediaPlayer> {
        return super.prepare()
                .doOnSuccess {
                    val adStarted = ads.adStartedObservable()
                            .flatMapMaybe {
                                // Only the first component of each started emission is used.
                                val ad = it.component1()

                                // Session is created on the main thread, result handled on the io scheduler
                                openMeasurementTracker
                                        .createAdSession(ad)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(Schedulers.io())
                                        .map { getAdBreakForAd(ad, ads) to ad.duration }
                                        .toMaybe()
                                        .doOnError { e -> Groot.error(TAG, e.message ?: "") }
                                        .onErrorComplete()
                            }
                            .subscribe({
                                // This runs on the io scheduler because of the observeOn above,
                                // and only after the session was created.
                                val adBreak = it.component1()
                                val duration = it.component2()

                                // The order matters: obstructions are registered and the session
                                // is started before any load, impression or start event is
                                // reported.
                                openMeasurementTracker.registerFriendlyObstructions(adView, friendlyObstructions)
                                openMeasurementTracker.trackSessionStart()
                                openMeasurementTracker.trackAdLoaded(adBreak)
                                openMeasurementTracker.trackAdImpression()
                                // Duration is treated as milliseconds and converted to whole
                                // seconds by truncation, for example 15500 ms gives 15.0f.
                                openMeasurementTracker.trackAdStart(TimeUnit.SECONDS.convert(duration.toLong(), TimeUnit.MILLISECONDS).toFloat(), 1.0f)
                            }, {
                                Groot.error(TAG, it.message ?: "")
                            })
                    val adFirstQuartile = ads.adFirstQuartileObservable()
                            .subscribe {
                                openMeasurementTracker.firstQuartile()
                            }
                    val adMidPoint = ads.adMidpointObservable()
                            .subscribe {
                                openMeasurementTracker.midpoint()
                            }
                    val adThirdQuartile = ads.adThirdQuartileObservable()
                            .subscribe {
                                openMeasurementTracker.thirdQuartile()
                            }
                    val adComplete = ads.adCompletedObservable()
                            .subscribe {
                                openMeasurementTracker.adCompleteAndSessionFinish()
                            }
                    val stalling = stallingObservable()
                            .subscribe {
                                // Any stalling event other than STARTED is reported as the end of
                                // buffering.
                                if (it == StallingEvent.STARTED) {
                                    openMeasurementTracker.bufferStart()
                                } else {
                                    openMeasurementTracker.bufferFinish()
                                }
                            }
                    val error = errorObservable()
                            .subscribe {
                                // The message may be null and is passed to the tracker unchanged.
                                openMeasurementTracker.error(it.message)
                            }

                    compositeDisposable.addAll(stalling, adStarted, adFirstQuartile, adMidPoint, adThirdQuartile, adComplete, error)
                }
                .map { this }
    }

    override fun release() {
        super.release()

        // The session is finished here whether or not an ad started or completed.
        openMeasurementTracker.sessionFinish()
        // Stops all forwarding. A disposed CompositeDisposable immediately disposes anything added
        // later, so preparing this player again would track nothing.
        compositeDisposable.dispose()
    }

    companion object {

        private const val TAG = "OpenMeasurementMediaPlayer"

        /**
         * JvmStatic lets Java call OpenMeasurementMediaPlayer.create directly. The result is typed
         * as a plain MediaPlayer.
         */
        @JvmStatic
        fun create(mediaPlayer: MediaPlayer, adView: View, friendlyObstructions: List<View>? = null, openMeasurementTracker: OpenMeasurementTracker): MediaPlayer {
            return OpenMeasurementMediaPlayer(mediaPlayer, adView, friendlyObstructions, openMeasurementTracker)
        }

    }
}
