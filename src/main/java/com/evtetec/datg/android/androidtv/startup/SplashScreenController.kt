/*
 * Runs app startup behind a splash screen: it plays a splash video, runs the startup flow, and
 * sends the outcome to the view. launchStartupFlow starts the video and the flow together. On a
 * first launch, the flow's success is zipped with an AsyncSubject that the video listener
 * completes when the first splash clip ends or playback fails. Success leads to finishStartup,
 * which fetches the menu layout to choose the initial navigation item before calling
 * view.startupFinished. Errors lead to update screens, error screens or a fallback finish, and
 * destroy releases every Rx subscription held here.
 */
package com.evtetec.datg.android.androidtv.startup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.common.extensions.getYearOnly
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.common.extensions.getStoreLink
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.main.NavigationItem.Account
import com.evtetec.datg.android.androidtv.main.NavigationItem.Browse
import com.evtetec.datg.android.androidtv.main.NavigationItem.Home
import com.evtetec.datg.android.androidtv.main.NavigationItem.Live
import com.evtetec.datg.android.androidtv.main.NavigationItem.News
import com.evtetec.datg.android.androidtv.main.NavigationItem.Search
import com.evtetec.datg.android.androidtv.navigation.Navigator
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager
import com.evtetec.datg.android.androidtv.startup.exceptions.NoInternetException
import com.evtetec.datg.android.androidtv.startup.exceptions.StartupException
import com.evtetec.datg.android.androidtv.startup.exceptions.UpdateAvailable
import com.evtetec.datg.android.androidtv.util.assetExists
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.rocket.Rocket
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.AsyncSubject
import com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorker

/**
 * Subclasses can override finishStartup, setupDeepLink and the two splash asset paths. All other
 * behaviour is fixed here.
 */
@Suppress("TooManyFunctions")
open class SplashScreenController(
    private val context: Context,
    protected val view: StartupView,
    deepLinkUri: String?,
    private val messageHandler: MessageHandler,
    private val deeplinkHandler: DeeplinkHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val launchNumberRepository: LaunchNumberRepository,
    private val geoStatusRepository: GeoStatusRepository,
    private val apiProxy: ApiProxy,
    private val reboardingManager: ReboardingManager,
    private val startupFlow: StartupFlow,
    private val authenticationManager: Authentication.Manager,
    private val heroIndexRepository: HeroIndexRepository,
    private val navigator: Navigator,
    private val distributorProvider: DistributorProvider,
    private val activationRouter: ActivationRouter? = null
) {

    companion object {
        private const val TAG = "SplashScreenController"

        private const val ASSETS_PATH = "asset:///"
        /**
         * The loop asset repeats this many times after the first clip, so playback has an end: 1
         * splash clip plus 100 loop clips.
         */
        private const val SPLASH_LOOP_COUNT = 100
    }

    /**
     * Kept apart from the composite so beginStartupFlow can dispose an earlier run before starting
     * a new one, without cancelling menu, reboarding or deep link requests.
     */
    private var startupFlowDisposable: Disposable? = null
    /**
     * An AsyncSubject hands its last value to subscribers only after onComplete, and it also
     * replays that value to late subscribers. So the zip still gets Unit if the video ended before
     * the flow subscribed.
     */
    private val baseVideoSubject = AsyncSubject.create<Unit>()
    private val disposables = CompositeDisposable()

    init {
        // Stores the launch deep link on the tracker when the controller is built, before any
        // tracking call this controller makes.
        analyticsTracker.deepLinkUri = deepLinkUri
    }

    private fun beginStartupFlow() {
        var startTime: Long = 0

        // A launch number of 0 or 1 counts as a first launch. The zip succeeds only when both
        // sources succeed, and an error from either source fails it.
        val startupObservable = if (launchNumberRepository.retrieveLaunchNumber() <= 1) {
            // First app launch: also wait for the base splash video to end
            Single.zip(
                startupFlow.start(),
                baseVideoSubject.firstOrError(),
                BiFunction<Unit, Unit, Unit> { _, _ -> Unit }
            )
        } else {
            startupFlow.start()
        }

        // Taken just before subscribing, so the logged duration covers the whole flow, including
        // any wait for the video.
        startTime = System.currentTimeMillis()

        startupFlowDisposable?.dispose()
        // The flow runs on the computation scheduler, while both callbacks run on the main thread
        // because they touch the view.
        startupFlowDisposable = startupObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Groot.debug("StartupSteps", "---Startup Completed - Duration: ${System.currentTimeMillis() - startTime}---")
                    finishStartup()
                },
                { throwable ->
                    val updateAvailable = throwable is UpdateAvailable
                    if (updateAvailable) {
                        Groot.debug(SplashScreenController::class.java.simpleName,
                            "Startup finished in update available: ${throwable.javaClass.simpleName}")
                    } else {
                        // Any throwable that is not an Oops is wrapped in one, so
                        // trackGenericError always gets an Oops with default component, element
                        // and code.
                        val errorThrowable = throwable as? Oops
                            ?: Oops("Startup finished in error", throwable, Component.APPLICATION, Element.DEFAULT,
                                ErrorCode.DEFAULT)
                        analyticsTracker.trackGenericError(errorThrowable)
                        Groot.error(SplashScreenController::class.java.simpleName, "Startup finished in error: $throwable")
                    }
                    // App initialization is tracked here on error paths that do not go through
                    // finishStartup, which tracks it itself.
                    if (updateAvailable || throwable is CompositeException || throwable is StartupException) {
                        analyticsTracker.trackAppInitialized()
                    }
                    // A forced update shows the blocking screen and any other update shows the
                    // optional one. CompositeException and StartupException go to handleError. Any
                    // other error still ends in finishStartup, so startup goes on as if it had
                    // succeeded, with the error tracked first.
                    if (updateAvailable) {
                        if ((throwable as UpdateAvailable).forced) view.showForceUpdateScreen()
                        else view.showOptionalUpdateScreen()
                    } else if (throwable is CompositeException || throwable is StartupException) handleError(throwable)
                    else finishStartup()
                }
            )
    }

    /**
     * Builds one timeline: the splash clip once, then the loop clip. If splash_loop.mp4 is not
     * bundled, splash.mp4 plays 101 times in a row.
     */
    private fun getSplashMediaSource(dataSourceFactory: DefaultDataSourceFactory): MediaSource {
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory).setExtractorsFactory(DefaultExtractorsFactory())

        val splashSource: MediaSource = factory.createMediaSource(Uri.parse(ASSETS_PATH + splashPath))
        // Fall back to the main splash asset when no loop asset is bundled
        val loopSource: MediaSource = factory.createMediaSource(Uri.parse(ASSETS_PATH +
            (splashLoopPath.takeIf { assetExists(context, it) } ?: splashPath))
        )

        // The move from splashSource into this looping source is the period transition that
        // startSplashVideo treats as the end of the base video.
        val repeatingSplash = LoopingMediaSource(loopSource, SPLASH_LOOP_COUNT)
        return ConcatenatingMediaSource(splashSource, repeatingSplash)
    }

    /**
     * NoInternetException is checked before unwrapping. For a CompositeException, only its first
     * inner exception is looked at, and if that is not a StartupException no screen is started
     * here.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is NoInternetException) {
            startNoInternetConnectionErrorScreen()
        } else {
            var exception = throwable
            if (exception is CompositeException) {
                exception = exception.exceptions[0]
            }

            if (exception is StartupException) {
                startErrorScreen(exception)
            }
        }
    }

    /**
     * The layout request runs on the computation scheduler, and its result is handled on the main
     * thread.
     */
    private fun requestMenu() {
        disposables += apiProxy.getMenuLayoutModuleParams()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ menuLayout ->
                val optionAsset =
                    if (menuLayout.items != null) {
                        // If no menu item is marked selected, Home is opened with an empty
                        // title.
                        val selectedScreen = menuLayout.items.firstOrNull { it.selected }
                        // A null title on the selected item, or no selected item at all, becomes
                        // an empty title.
                        val title = selectedScreen?.title.orEmpty()

                        // The link type is compared with string resources in order. For example,
                        // an item whose type equals live_type and whose title is "Live" gives
                        // Live("Live"), and a null or unmatched type falls back to Home.
                        when (selectedScreen?.link?.type) {
                            context.getString(R.string.home_type) -> Home(title)
                            context.getString(R.string.live_type) -> Live(title)
                            context.getString(R.string.browse_type) -> Browse(title)
                            context.getString(R.string.search_type) -> Search(title)
                            context.getString(R.string.account_type) -> Account(title)
                            // News is the only case that also carries the menu item's id, with a
                            // null id passed as an empty string.
                            context.getString(R.string.news) -> News(title, selectedScreen?.id.orEmpty())
                            else -> Home(title)
                        }
                    } else {
                        Home("")
                    }

                view.startupFinished(menuLayout, optionAsset)
            }, {
                Groot.debug(SplashScreenController::class.java.simpleName, "Error in menu service $it")
                val home = context.getString(R.string.home)
                // On failure, startup still finishes, with a null layout and Home titled with the
                // home string resource.
                view.startupFinished(null, Home(home))
            })
    }

    private fun startNoInternetConnectionErrorScreen() {
        view.startErrorScreen(messageHandler.noInternetErrorMessage, messageHandler.noInternetErrorHeader)
    }

    private fun startSplashVideo() {
        // The data source factory is built with Rocket's default user agent and is passed to
        // getSplashMediaSource.
        val dataSourceFactory = DefaultDataSourceFactory(context, Rocket.getDefaultUserAgent())
        val splashMediaSource = getSplashMediaSource(dataSourceFactory)

        // The listener is registered before the video is started, and it only watches for the end
        // of the first clip.
        view.addVideoEventListener(object : Player.EventListener {

            // onNext before onComplete is needed so the AsyncSubject has a value to release to the
            // zip. The listener removes itself because every later loop iteration is also a period
            // transition.
            private fun baseVideoComplete() {
                baseVideoSubject.onNext(Unit)
                baseVideoSubject.onComplete()
                view.removeVideoEventListener(this)
            }

            // A playback error counts as completion, so a failed video cannot hold up a first
            // launch startup.
            override fun onPlayerError(error: ExoPlaybackException) {
                baseVideoComplete()
            }

            override fun onPositionDiscontinuity(reason: Int) {
                // Only period transitions count here. Seeks and other discontinuity reasons are
                // ignored.
                if (reason == Player.DISCONTINUITY_REASON_PERIOD_TRANSITION) {
                    baseVideoComplete()
                }
            }
        })

        view.startVideo(splashMediaSource)
    }

    /**
     * This also runs for unrecognised startup errors, not only on success, and it is the only
     * place those paths get trackAppInitialized.
     */
    protected open fun finishStartup() {
        deeplinkHandler.sendAmazonCapabilities(context, authenticationManager.isAuthenticated)
        // The Android TV home channel and Watch Next are refreshed in the background from now on.
        RefreshDefaultChannelWorker.scheduleRefresh(context)
        // Resets the hero index to 0.
        heroIndexRepository.setNewIndex(0)
        analyticsTracker.trackAppInitialized()
        requestMenu()
    }

    /**
     * The store intent is started only when the package manager is present and some activity
     * resolves the link. Otherwise the call does nothing.
     */
    fun goToMarketPlace() {
        val goToMarket = Intent(Intent.ACTION_VIEW).setData(Uri.parse(Guardians.getStoreLink()))
        val packageManager: PackageManager? = context.packageManager
        if (packageManager != null && goToMarket.resolveActivity(packageManager) != null) {
            context.startActivity(goToMarket)
        }
    }

    fun launchStartupFlow() {
        view.updateCopyrightYear(geoStatusRepository.serverTime.getYearOnly())
        startSplashVideo()
        beginStartupFlow()

        view.showDistributorLogo(distributorProvider.signedInDistributorLogo ?: "")
    }

    /**
     * If the reboarding layout fails to load, the error is logged and the app opens the menu at
     * the given item instead.
     */
    fun requestReboarding(menuItemSelected: NavigationItem) {
        disposables += apiProxy.requestReboarding()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reboardingItems ->
                view.startReboardingScreen(reboardingItems)
            }, {
                Groot.error(SplashScreenController::class.java.simpleName, "Error requesting the Reboarding layout", it)
                view.startWithMenu(menuItemSelected)
            })
    }

    /**
     * Returns without doing anything when the intent has no data or Guardians is not configured.
     * The activity parameter is not read.
     */
    open fun setupDeepLink(activity: Activity, intent: Intent, menuItemSelected: NavigationItem = Home("")): Unit =
        with(intent) {
            val uri = data ?: return
            if (!Guardians.isConfigured) return

            // && binds tighter than ||, so the handler is used for a browsable intent or any host
            // other than "home". For example, a non-browsable "home" link goes straight to the
            // menu, while a "show" host is always resolved.
            if (categories?.isNotEmpty() == true && hasCategory(Intent.CATEGORY_BROWSABLE) || uri.host != "home") {
                disposables += deeplinkHandler.handleDeepLinkUri(uri)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ deepLinkTarget ->
                        navigator.goToDeeplink(context, deepLinkTarget, uri)
                    }, {
                        // A link that cannot be resolved falls back to the menu at the given item.
                        Groot.error(SplashScreenController::class.java.simpleName, "Error opening a deep link", it)
                        view.startWithMenu(menuItemSelected)
                    })
            } else {
                view.startWithMenu(menuItemSelected)
            }
        }

    private fun startErrorScreen(exception: StartupException) {
        view.startErrorScreen(exception.errorMessage)
    }

    /**
     * Only records the launch event and does not start any part of startup.
     */
    fun appLaunchStarted() {
        analyticsTracker.trackAppLaunched()
    }

    /**
     * clear() disposes current subscriptions but, unlike dispose(), leaves the composite able to
     * take new ones. The startup flow subscription is disposed on its own.
     */
    fun destroy() {
        disposables.clear()
        startupFlowDisposable?.dispose()
    }

    open val splashPath = "splash.mp4"
    open val splashLoopPath = "splash_loop.mp4"

    /**
     * Only reads the flag from ReboardingManager and does not request anything.
     */
    fun shouldReboard(): Boolean {
        return reboardingManager.shouldReboard
    }
}
