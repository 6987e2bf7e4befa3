/*
 * Shows a TV-provider registration code fetched from the activation manager and polls until that
 * code is activated. initialize fetches the code and fills the view's text, and prepare starts
 * polling. A successful poll records analytics and starts a pre-authorization and distributor
 * check. When that check ends, the flow finishes by closing the view, after a geo and live-status
 * refresh for the LiveTV destination. Code-fetch and polling subscriptions live in the inherited
 * licensePlateDisposables, while post-activation work lives in compositeDisposable, and every Rx
 * chain runs on the io scheduler and delivers on the main thread.
 */
package com.evtetec.datg.android.androidtv.tvprovider

import android.content.Context

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.auth.util.Activation
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlatePresenter
import com.evtetec.datg.android.androidtv.live.LiveManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.presentation.param.DistributorParams

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import io.reactivex.Single

class TvProviderLicensePlatePresenter(
    view: LicensePlate.View,
    private val context: Context,
    private val destinationScreen: DestinationScreen,
    private val brand: Brand,
    private val activationManager: Activation.Manager,
    private val authenticationManager: Authentication.Manager,
    private val distributorProvider: DistributorProvider,
    private val geoRepository: GeoStatusRepository,
    private val deeplinkHandler: DeeplinkHandler,
    private val liveManager: LiveManager,
    private val messageHandler: MessageHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val layoutTitle: String?,
    private val layoutType: String?,
    private val videoEventInfo: VideoEventInfo?
) : LicensePlatePresenter(view), TvProviderLicensePlate.Presenter {

    companion object {
        private const val TAG = "TvProviderLicensePresenter"
        /**
         * Sent as the distributor tier value.
         */
        private const val NO_TIER = "-1"
    }

    /**
     * Null until a non-blank code is fetched, and passed to sign-in success analytics.
     */
    private var code: String? = null
    /**
     * Thirty minutes, and refreshIntervalDuration mirrors the same number.
     */
    override val refreshIntervalTimerDuration = 30L
    override val refreshIntervalTimerUnit = TimeUnit.MINUTES
    override val refreshIntervalDuration = refreshIntervalTimerDuration
    override val refreshIntervalName: String = messageHandler.tvProviderLicensePlateRefreshIntervalTimeUnit

    override val codeLength = 7

    /**
     * Kept apart from licensePlateDisposables so that clearing in refreshCode or stop leaves the
     * post-activation work running; it is disposed only in destroy.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Called from doFinally, so it runs whether the pre-auth check succeeds or fails.
     */
    private fun finishAuthFlow() {
        when(destinationScreen) {
            DestinationScreen.LiveTV -> refreshGeoAndCheckLiveStatus()
            else -> view.close()
        }
    }

    // Start polling
    private fun pollActivation() {
        // Held in licensePlateDisposables, so refreshCode and stop cancel the poll.
        licensePlateDisposables.add(activationManager.pollActivation(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { authentication ->
                    Groot.debug(TAG, "Authentication result: $authentication")
                    deeplinkHandler.sendAmazonCapabilities(context, true)
                    // Loading stays on while the pre-auth and distributor check runs, until
                    // finishAuthFlow closes the view.
                    view.toggleLoading(true)
                    requestPreAuthAndDistributors()
                    // With videoEventInfo, its module fields and brand.analyticsId are sent.
                    // Without it, LiveTV sends the LIVE layout type as both title and type, and
                    // other destinations send layoutTitle and layoutType. Both of those fallbacks
                    // use index 0 and brand.id.
                    videoEventInfo?.let {
                        analyticsTracker.trackMvpdSignInSuccess(it.layoutModuleTitle,
                          it.layoutType, it.moduleIndex, brand.analyticsId, authentication.mvpd, code)
                    } ?: if (destinationScreen == DestinationScreen.LiveTV) {
                        analyticsTracker.trackMvpdSignInSuccess(LayoutType.LIVE.toString(), LayoutType.LIVE.toString(), 0, brand.id, authentication.mvpd, code)
                    } else {
                        analyticsTracker.trackMvpdSignInSuccess(layoutTitle, layoutType, 0, brand.id, authentication.mvpd, code)
                    }
                },
                { error ->
                    val oopsError = error as? Oops
                      ?: Oops("Poll activation error", error, Component.NOVA_CORPS_AUTH, Element.CLIENTLESS_AUTHN, ErrorCode.DEFAULT)
                    // Errors that are not Oops are wrapped with the CLIENTLESS_AUTHN element
                    // before tracking, and the view is left unchanged.
                    analyticsTracker.trackMvpdError(oopsError)
                    Groot.error(TAG, "pollActivation.onError", error)
                }
            )
        )
    }

    /**
     * The view closes after the refresh whether it succeeds or fails, and the returned status is
     * not read.
     */
    private fun refreshGeoAndCheckLiveStatus() {
        val subscription = liveManager
            .refreshGeoAndCheckLiveAvailableStatus(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { liveAvailableStatus -> view.close() },
                {
                    throwable ->
                        Groot.error(TAG, "Error refreshing Geo and getting Live Available Status", throwable)
                        view.close()
                }
            )
        compositeDisposable.add(subscription)
    }

    private fun requestPreAuthAndDistributors() {
        val distributorParams = DistributorParams()
        val affiliates = geoRepository.affiliates.filter { it.id != "no_abc" }
        distributorParams.brandId = brand.legacyId
        distributorParams.deviceId = Guardians.getDevice()
        distributorParams.affiliate = affiliates.joinToString(",")
        distributorParams.tier = NO_TIER
        distributorParams.isp = geoRepository.geoStatus?.geo?.isp
        // checkPreauthorizedResources is a completion signal, so toSingleDefault turns it into a
        // Single of Unit that zip can pair. The zip emits only when both sources succeed, and
        // either failure goes to the error handler.
        val subscription = Single
            .zip(
                // Distributor availability is emitted only after the pre-authorized resources check completes
                authenticationManager.checkPreauthorizedResources().toSingleDefault(Unit),
                authenticationManager.checkDistributorAvailability()
            ) { _, distribList -> distribList }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { finishAuthFlow() }
            .subscribe(
                { authResult ->
                    Groot.info(TAG, "checkDistributorAvailability.onNext: $authResult")
                },
                { error ->
                    val oopsError = error as? Oops
                      ?: Oops("Pre-auth or distributors error", error, Component.NOVA_CORPS_AUTH, Element.CLIENTLESS_AUTHN, ErrorCode.DEFAULT)
                    analyticsTracker.trackMvpdError(oopsError)
                    Groot.error(TAG, "Pre-auth or distributors onError", error)
                }
            )
        compositeDisposable.add(subscription)
    }

    // region LicensePlatePresenter overrides
    override fun destroy() {
        // Base teardown runs before the post-activation subscriptions are disposed.
        super.destroy()
        compositeDisposable.dispose()
    }

    /**
     * The context parameter shadows the constructor field here, so the footer formatting below
     * uses the argument.
     */
    override fun initialize(context: Context?) {
        // Null when the common config is missing or has no entry for the default language locale.
        val helpWebsiteText = Guardians.getCommon()
            ?.helpWebsiteByLanguage?.get(geoRepository.defaultLanguageLocale)
        // The code request starts before any view text is loaded, and the view shows code loading
        // as soon as it subscribes.
        refreshCode()
        view.loadHeader(messageHandler.tvProviderLicensePlateHeader)
        view.loadSteps(
            messageHandler.tvProviderLicensePlateStepOne,
            messageHandler.tvProviderLicensePlateStepTwo,
            messageHandler.tvProviderLicensePlateStepThree,
            R.drawable.icon_computer,
            R.drawable.icon_tv)
        view.loadButton(messageHandler.tvProviderLicensePlateButton)

        // If there is no help website text, the fixed footer message is used. Otherwise the string
        // resource is formatted with that text, and a null context gives an empty footer.
        if (helpWebsiteText.isNullOrEmpty()) {
            view.loadFooter(messageHandler.tvProviderLicensePlateFooterMessage)
        } else {
            view.loadFooter(context?.getString(R.string.tv_provider_license_plate_footer, helpWebsiteText) ?: "")
        }
    }

    override fun prepare() {
        super.prepare()
        // Polling starts only after the base prepare.
        pollActivation()
    }

    override fun refreshCode() {
        // Clearing cancels any earlier code request and also any running poll, because both share
        // this container.
        licensePlateDisposables.clear()
        licensePlateDisposables.add(activationManager.getRegistrationCode(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.toggleCodeLoading(true) }
            .map { registrationCode ->
                val code: String? = registrationCode.code
                // A null or blank code becomes an Oops, so it follows the same error path as a
                // failed request and shows the error message.
                if (code.isNullOrBlank()) {
                    throw Oops("Empty MVPD license plate code", null, Component.NOVA_CORPS_AUTH, Element.DEFAULT, ErrorCode.DEFAULT)
                }
                code
            }
            .subscribe(
                { code ->
                    this.code = code
                    setupCode(code, messageHandler.tvProviderLicensePlateErrorMessage)
                    // The distributor name is whatever distributorProvider holds at this moment.
                    analyticsTracker.trackMvpdLoginAttempt(distributorProvider.signedInDistributorName)
                },
                { error ->
                    val oopsError = error as? Oops
                      ?: Oops("MVPD license plate code error", error, Component.NOVA_CORPS_AUTH, Element.CLIENTLESS_AUTHN, ErrorCode.DEFAULT)
                    analyticsTracker.trackMvpdError(oopsError)
                    Groot.error(TAG, "getRegistrationCode.onError", error)
                    // The same error message text is passed to setupCode above for its own use.
                    showError(messageHandler.tvProviderLicensePlateErrorMessage)
                }
            )
        )
    }

    override fun showExpiredMessage() {
        configureExpiredMessage(messageHandler.tvProviderLicensePlateExpiredMessage)
    }

    override fun stop() {
        // Only the code and poll subscriptions stop here, so an in-flight pre-auth check or live
        // refresh continues until destroy.
        licensePlateDisposables.clear()
    }
    // endregion
}
