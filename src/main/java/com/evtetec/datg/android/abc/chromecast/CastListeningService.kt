/*
 * A service with no binding support that wires the Cast framework into the app while it runs. In
 * onCreate it stops itself if Google Play Services is missing. Otherwise it initializes Cast, and
 * the success callback stores the CastContext, registers the shared CastListeningSubject and
 * ChromecastManager as listeners, and subscribes session-start analytics. If initialization fails,
 * the service stops itself. onDestroy undoes those registrations through the same nullable fields,
 * so it does nothing for any step that never ran.
 */
package com.evtetec.datg.android.abc.chromecast

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.evtetec.datg.android.abc.BaseApplication
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.chromecast.ChromecastManager
import com.evtetec.datg.novacorps.player.chromecast.ReceiverAnalyticsConfig
import com.evtetec.datg.novacorps.player.chromecast.isGooglePlayServicesAvailable
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import io.reactivex.disposables.Disposable

class CastListeningService : Service() {

    companion object {
        private const val TAG = "CastListeningService"
    }

    private val analyticsConfig = ReceiverAnalyticsConfig()
    private var analyticsDisposable: Disposable? = null
    private var castContext: CastContext? = null
    private var castListeningSubject: CastListeningSubject? = null

    /**
     * Returning null means clients cannot bind, so the service only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // This returns before any field is set, so the onDestroy that follows stopSelf finds
        // everything null.
        if (!application.isGooglePlayServicesAvailable()) {
            Groot.debug(TAG, "Google Play Services unavailable")
            stopSelf()
            return
        }

        Groot.debug(TAG, "Cast service starting up...")
        applicationContext.initializeChromeCast(onSuccess = { context ->
            castContext = context
            castListeningSubject = (application as BaseApplication).applicationComponent.castListeningSubject()
            castListeningSubject?.let {
                // The same subject instance receives both cast state and session events, so
                // onDestroy must remove that exact reference from both places.
                castContext?.addCastStateListener(it)
                castContext?.sessionManager?.addSessionManagerListener(it, CastSession::class.java)
            }
            castContext?.sessionManager?.addSessionManagerListener(ChromecastManager, CastSession::class.java)
            analyticsDisposable = analyticsConfig.subscribeToCastSessionStarted(
                    context = applicationContext,
                    geoWorkflow = NonLbsGeoWorkflow,
                    authWorkflow = AccessEnablerAuthenticationWorkflow)
            Groot.debug(TAG, "Cast service successfully started")
        }, onError = { exception ->
            Groot.error(TAG, exception.message ?: "", exception)
            stopSelf()
        })
    }

    override fun onDestroy() {
        // The removals mirror the registrations made in the onSuccess callback and use the stored
        // fields, so no new instances are fetched here.
        castListeningSubject?.let {
            castContext?.removeCastStateListener(it)
            castContext?.sessionManager?.removeSessionManagerListener(it, CastSession::class.java)
        }
        castContext?.sessionManager?.removeSessionManagerListener(ChromecastManager, CastSession::class.java)
        // This ends the analytics subscription created on success; it stays null if initialization
        // failed.
        analyticsDisposable?.dispose()
        super.onDestroy()
    }
}
