package com.evtetec.datg.android.abc.startup

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.yearOnly
import com.evtetec.datg.android.abc.common.extensions.getMainLogoUrl
import com.evtetec.datg.android.abc.common.extensions.UserAction
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln
import com.evtetec.datg.android.abc.reboarding.ReboardingManager
import com.evtetec.datg.android.abc.startup.steps.ForceUpdateNeeded
import com.evtetec.datg.android.abc.startup.steps.StartupStatus
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.Oops

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SplashScreenPresenter(
    override val view: SplashScreen.View,
    private val startupInteractor: SplashScreen.Interactor,
    val navigator: Navigator,
    private val deepLink: DeepLink?,
    private val deepLinkManager: DeepLinkManager,
    private val userConfigRepository: UserConfigRepository,
    private val reboardingManager: ReboardingManager,
    override val analyticsTracker: AnalyticsTracker,
    private val geoStatusRepository: GeoStatusRepository,
    private val onboardingRepositoryKyln: OnboardingRepositoryKyln,
    private val distributorRepository: DistributorRepository,
    private val fromNotification: Boolean = false
) : SplashScreen.Presenter {

    override var shouldTrackPageView: Boolean = false

    private val TAG = "SplashScreenPresenter"

    /**
     * Captured when the presenter is built, so navigateToHome can log the total time from
     * construction to reaching home.
     */
    private val globalStartTime = System.currentTimeMillis()

    private val disposables = CompositeDisposable()

    /**
     * Once set, updateResponse returns true for any URL without acting again, so the store is not
     * opened twice.
     */
    private var hasChosenUpdateOption = false

    /**
     * Runs before startup begins; with no deep link the campaign id is not saved and the tracker's
     * deepLinkUri becomes null.
     */
    init {
        deepLink?.let {
            deepLinkManager.saveCampaignId(it)
        }
        analyticsTracker.deepLinkUri = deepLink?.toString()
    }

    // START Workflow

    private fun done(status: StartupStatus) {
        Groot.debug(TAG, "Startup has finished. Status: $status")

        // Tracked for every status, including those that lead to no navigation below.
        analyticsTracker.trackAppInitialized()

        // A warning holds navigation until the user confirms the dialog. An optional update waits
        // for updateResponse. Any other status stops here with no navigation.
        if (status is StartupStatus.Warning) {
            view.showMessage(message = status.message, onConfirm = { handleSuccess() })
        } else if (status is StartupStatus.Success) {
            handleSuccess()
        } else if (status is StartupStatus.OptionalUpdate) {
            handleOptionalUpdate()
        }
    }

    private fun getNavigationDisposable(): Disposable? {
        // A link held by the deep link manager wins over the one passed to the constructor.
        val deepLink: DeepLink? = deepLinkManager.deepLink ?: this.deepLink
        return when {
            deepLink != null -> {
                navigateToDeepLink(deepLink)
            }
            reboardingManager.shouldReboard -> {
                navigateToReboarding()
            }
            // Onboarding runs only while the repository's flag is still null. Marking it seen
            // before navigating means later launches take the plain home branch.
            reboardingManager.shouldOnboard && onboardingRepositoryKyln.hasUserSeeingOnboarding == null -> {
                onboardingRepositoryKyln.userHasSeenOnboarding()
                navigateToHome(null, false, shouldInitOnboardingAfterHomePage = true)
            }
            else -> {
                navigateToHome(null, false)
            }
        }
    }

    /**
     * A forced update shows its page and skips error tracking. Other errors are tracked and shown
     * in a dialog that closes the screen: Oops passes its instrumentation code with no message,
     * and everything else passes the optional title and the exception message.
     */
    private fun handleError(e: Throwable, title: String? = null) {
        when (e) {
            is ForceUpdateNeeded -> handleForcedUpdate()
            else -> {
                when (e) {
                    is Oops -> view.showMessage(message = null, instrumentationCode = e.instrumentationCode(), onConfirm = { view.close() })
                    else -> view.showMessage(title, e.message) { view.close() }
                }
                analyticsTracker.trackError(e)
            }
        }

    }

    private fun handleForcedUpdate() {
        analyticsTracker.trackForcedUpdate()
        // This persists that the forced-update page was shown before the page appears.
        userConfigRepository.saveForcedUpdateBeenDisplayed(true)

        view.showForcePage()
    }

    private fun handleOptionalUpdate() {
        analyticsTracker.trackOptionalUpdate()

        view.showOptionalPage()
    }

    private fun initStartupFlow() {
        val startTime = System.currentTimeMillis()
        // The steps run on the io scheduler, but results are observed on the main thread because
        // done and handleError touch the view.
        val disposable = startupInteractor.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                done(status)
                Groot.info("StartupSteps", "Completed startup steps in ${System.currentTimeMillis() - startTime}")
            }, { e ->
                if (e is StartupError) {
                    // A StartupError's header becomes the dialog title; other errors show no
                    // title.
                    handleError(e, e.header)
                } else {
                    handleError(e)
                }
            })

        disposables.add(disposable)
    }
    // END Workflow

    private fun navigateToDeepLink(link: DeepLink): Disposable? {
        // Only the first emission is taken. Completion closes the splash screen, and an error is
        // tracked as a deep-link failure before clearing the task and going home.
        return deepLinkManager.handleDeepLink(deepLink = link, allowDeepLinkWithNotification = fromNotification)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Groot.debug(TAG, "On next")
            }, { e ->
                trackGenericError("Problem navigating to deeplink, falling back to home.", e, Element.DEEPLINK_FAILURE)
                navigateToHome(null, true)
            }, {
                view.close()
            })
    }

    /**
     * clearTask is false on the normal path and true on the deep-link and reboarding fallbacks.
     * The screen closes only on completion; an error goes to handleError.
     */
    private fun navigateToHome(link: DeepLink?, clearTask: Boolean, shouldInitOnboardingAfterHomePage: Boolean = false): Disposable? {
        val startTime = System.currentTimeMillis()
        return navigator.goToHome(link, clearTask, shouldInitOnboardingAfterHomePage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe({
                Groot.info(TAG, "--- Navigated to home (${System.currentTimeMillis() - startTime} ms)")
            }, { e ->
                Groot.error(TAG, "Error while navigating to home screen.", e)
                handleError(e)
            }, {
                Groot.info("StartupSteps", "---Completed SplashScreenPresenter:navigateToHome() in ${System.currentTimeMillis() - startTime} -- global ${System.currentTimeMillis() - globalStartTime}")
                view.close()
            })
    }

    private fun navigateToReboarding(): Disposable? {
        val startTime = System.currentTimeMillis()
        return navigator.goToReboarding()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .doOnComplete { view.close() }
            .subscribe({
                Groot.info(TAG, "--- Navigated to reboarding (${System.currentTimeMillis() - startTime} ms)")
            }, { e ->
                trackGenericError("Error while navigating to reboarding screen.", e)
                // The failure is tracked with the default element, then home is opened with the
                // task cleared.
                navigateToHome(null, true)
            })
    }

    private fun trackGenericError(message: String, e: Throwable, element: Element = Element.DEFAULT) {
        analyticsTracker.trackGenericError(e, message, element = element)
        Groot.error(TAG, message, e)
    }

    /**
     * This clears the collected subscriptions and cancels the navigator's pending work, so no
     * callback reaches the view after teardown.
     */
    override fun destroy() {
        disposables.clear()
        navigator.cancelPendingOperations()
        analyticsTracker.trackSplashScreenExit()
    }

    override fun handleDialogTracking(action: UserAction, title: String, text: String?) {
        when (action) {
            UserAction.DIALOG_APPEAR -> {
                analyticsTracker.trackSimplePageView(title)
            }
            UserAction.DIALOG_EXIT -> {
                analyticsTracker.trackSimplePageExit(title)
            }
            UserAction.CLICK -> {
                // A click with null text is not tracked.
                text?.let { trackSimpleClick(title, text) }
            }
            UserAction.DIALOG_ERROR -> {
                // init reads this flag on the next launch, reports it as a page error, then resets
                // it.
                userConfigRepository.saveForcedUpdateError(true)
            }
            else -> {
            }
        }
    }

    /**
     * This is reached from a Success status, from confirming a Warning, or from choosing "later"
     * on the update dialog.
     */
    override fun handleSuccess() {
        analyticsTracker.trackSplashScreenView()
        getNavigationDisposable()?.let { disposables.add(it) }
    }

    override fun init() {
        // populate distributor logo early
        val distributor = distributorRepository.getSignedInDistributor()
        val logoUrl = distributor?.getMainLogoUrl()
        // With no signed-in distributor or no logo URL, an empty string is passed to the view.
        view.showDistributorLogo(logoUrl ?: "")

        Groot.info("StartupSteps", "Starting startup steps")
        // The flow is asynchronous, so the lines below run before any startup step finishes.
        this.initStartupFlow()

        if (userConfigRepository.getForcedUpdateError()) {
            analyticsTracker.trackPageError(Throwable("Error with Forced Update"))
            userConfigRepository.saveForcedUpdateError(false)
        }

        view.updateCopyrightYear(geoStatusRepository.serverTime.yearOnly)
    }

    override fun updateResponse(url: String): Boolean {
        return when {
            hasChosenUpdateOption -> true
            url.equals("update://now", true) or url.equals("update://force", true) -> {
                hasChosenUpdateOption = true
                navigator.goToStore()
                view.close()
                true
            }
            // "Later" resumes normal navigation and dismisses the dialog without setting
            // hasChosenUpdateOption.
            url.equals("update://later", true) -> {
                handleSuccess()
                view.dismissUpdateDialog()
                true
            }
            else -> false
        }
    }

    /*
     ********************************************************************************
     * Analytics tracking
     ********************************************************************************/

    // Clicks are not tracked on the splash screen
    override fun trackClick(ctaText: String) {
    }

    private fun trackSimpleClick(title: String, text: String) {
        analyticsTracker.trackSimpleScreenClick(title, text)
    }
}
