/*
 * Drives a TV pairing screen that shows a code from OneIdManager and reacts when sign-in or
 * registration finishes. initialize sets things up in order: a one-shot listener that resets the
 * profile and closes the view when the auth status changes; header and step texts chosen by
 * requestAuthType; and a subscription to the view's activation completable that records success
 * analytics. It then fills the button and footer and calls refreshCode. refreshCode replaces any
 * pending request in licensePlateDisposables, rejects blank codes and passes a valid one to
 * setupCode, or logs the failure and shows an error. destroy disposes the two subscriptions this
 * class owns after the base cleanup.
 */
package com.evtetec.datg.android.androidtv.oneid.presenter

import android.content.Context

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.oneIdRefreshLicensePlateInterval
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlatePresenter
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.android.androidtv.profile.ProfileManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.oneid.Authenticated
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.milano.auth.oneid.OneIdParams
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class OneIdLicensePlatePresenter(
    view: LicensePlate.View,
    private val oneIdManager: OneIdManager,
    private val profileManager: ProfileManager,
    private val messageHandler: MessageHandler,
    private val requestAuthType: RequestAuthType?,
    private val analyticsTracker: AnalyticsTracker,
    private val geoStatusRepository: GeoStatusRepository,
    private val layout: Layout?
) : LicensePlatePresenter(view) {

    /**
     * Read from config and, per refreshIntervalTimerUnit, taken as milliseconds.
     */
    override val refreshIntervalTimerDuration = Guardians.oneIdRefreshLicensePlateInterval
    override val refreshIntervalTimerUnit = TimeUnit.MILLISECONDS
    /**
     * toMinutes truncates, so 300000 ms gives 5 and 90000 ms gives 1.
     */
    override val refreshIntervalDuration = refreshIntervalTimerUnit.toMinutes(refreshIntervalTimerDuration)
    override val refreshIntervalName = messageHandler.oneIdLicensePlateRefreshIntervalTimeUnit
    override val codeLength = 6

    companion object {
        private const val TAG = "OneIdLicensePresenter"
    }

    /**
     * Both subscriptions stay null until initialize runs, so the ?. calls in destroy simply skip
     * them if destroy comes first.
     */
    private var activationDisposable: Disposable? = null
    private var authDisposable: Disposable? = null

    /**
     * firstOrError reacts to the first status change only. If the stream completes without
     * emitting, the error branch runs instead.
     */
    private fun setupAuthStatusChangedDisposable() {
        authDisposable = oneIdManager.authStatusChanged
            .firstOrError()
            .flatMapCompletable {
                // The view is closed only after this Completable finishes, so the profile is reset
                // before the screen goes away.
                profileManager.resetProfile()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Runs on the main thread because of observeOn above.
                    view.close()
                },
                { throwable ->
                    val appError = throwable as? Oops ?: Oops(
                        "One ID auth status change error",
                        throwable,
                        Component.NOVA_CORPS_ONE_ID,
                        Element.DEFAULT,
                        ErrorCode.DEFAULT
                    )
                    analyticsTracker.trackGenericError(appError)

                    Groot.error(
                        TAG,
                        "Error getting the one id auth status change",
                        throwable
                    )
                }
            )
    }

    /**
     * The caller passes the presenter's own view, and its activation completable is subscribed
     * here.
     */
    private fun setupFragmentCompletedDisposable(view: LicensePlate.View) {
        activationDisposable = view.activationCompletable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // Success is recorded only if the status is Authenticated when activation
                    // completes. Completing in any other state records nothing.
                    if (oneIdManager.authStatus is Authenticated) {
                        // A null requestAuthType falls into else and tracks nothing.
                        when (requestAuthType) {
                            RequestAuthType.REGISTRATION -> {
                                analyticsTracker.trackOneIdRegistrationSuccess("One Id")
                            }
                            RequestAuthType.LOGIN -> {
                                analyticsTracker.trackOneIdSignInSuccess("One Id")
                                analyticsTracker.trackAccountState()
                            }
                            else -> {
                            }
                        }
                    }
                },
                {
                    // This failure is only logged, without the throwable and without analytics
                    // tracking.
                    Groot.error(
                        TAG,
                        "Error on LicensePlate completing authentication."
                    )
                }
            )
    }

    /**
     * Any value other than REGISTRATION, including LOGIN and null, gets the sign-in texts. Both
     * variants use the same two icons.
     */
    private fun setupLicensePlateTypeInformation() {
        if (requestAuthType == RequestAuthType.REGISTRATION) {
            view.loadHeader(messageHandler.oneIdLicensePlateCreateAccountHeader)
            view.loadSteps(
                messageHandler.oneIdLicensePlateCreateAccountStepOne,
                messageHandler.oneIdLicensePlateCreateAccountStepTwo,
                messageHandler.oneIdLicensePlateCreateAccountStepThree,
                R.drawable.icon_computer,
                R.drawable.icon_account
            )
        } else {
            view.loadHeader(messageHandler.oneIdLicensePlateSignInHeader)
            view.loadSteps(
                messageHandler.oneIdLicensePlateSignInStepOne,
                messageHandler.oneIdLicensePlateSignInStepTwo,
                messageHandler.oneIdLicensePlateSignInStepThree,
                R.drawable.icon_computer,
                R.drawable.icon_account
            )
        }
    }

    /**
     * Base cleanup runs first, then the subscriptions created in setupAuthStatusChangedDisposable
     * and setupFragmentCompletedDisposable are released.
     */
    override fun destroy() {
        super.destroy()
        authDisposable?.dispose()
        activationDisposable?.dispose()
    }

    override fun initialize(context: Context?) {
        // The result is null if the common config, the language map or the entry for the default
        // locale is missing.
        val oneIdHelpLink = Guardians.common?.helpWebsiteByLanguage?.get(geoStatusRepository.getDefaultLanguageLocale())

        // The auth listener and the activation subscription are both set up before refreshCode
        // requests the first code.
        setupAuthStatusChangedDisposable()
        setupLicensePlateTypeInformation()
        setupFragmentCompletedDisposable(view)

        view.loadButton(messageHandler.oneIdLicensePlateButton)

        // A null or empty link falls back to the plain configured footer. Otherwise the string
        // resource is formatted with the link, and a null context leaves the footer empty.
        if (oneIdHelpLink.isNullOrEmpty()) {
            view.loadFooter(messageHandler.oneIdLicensePlateFooterMessage)
        } else {
            view.loadFooter(
                context?.getString(R.string.one_id_license_plate_footer, oneIdHelpLink) ?: ""
            )
        }

        refreshCode()
    }

    override fun onRefreshClick() {
        // Compares the layout's type string with the enum's toString. A null layout never matches,
        // so nothing is tracked.
        if (layout?.type == LayoutType.REBOARDING.toString()) {
            analyticsTracker.trackReboardRefreshClick(layout)
        }
    }

    override fun onSignIn() {
        if (layout?.type == LayoutType.REBOARDING.toString()) {
            analyticsTracker.trackReboardSignInPageView(layout)
        }
        // Account state is tracked on every sign-in, whatever the layout.
        analyticsTracker.trackAccountState()
    }

    override fun refreshCode() {
        // Drops earlier code requests held in licensePlateDisposables, so only the newest request
        // can update the view.
        licensePlateDisposables.clear()
        val params = OneIdParams(OneIdParams.Operation.LICENSE_PLATE)
        // A null requestAuthType uses REGISTRATION's button type here, while
        // setupLicensePlateTypeInformation shows sign-in texts for null.
        params.buttonType = (requestAuthType ?: RequestAuthType.REGISTRATION).getButtonType()
        licensePlateDisposables.add(
            oneIdManager.getLicencePlate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The loading indicator is turned on as soon as the request is subscribed.
                    view.toggleCodeLoading(true)
                }
                .map {
                    val pairingCode = it.pairingCode
                    // A null, empty or whitespace-only code such as "  " throws here. The error
                    // reaches the consumer below already as an Oops.
                    if (pairingCode.isNullOrBlank()) {
                        throw Oops(
                            "Empty One ID license plate code", null,
                            Component.NOVA_CORPS_ONE_ID,
                            Element.ONE_ID_WEB_SOCKET_REQUEST,
                            ErrorCode.DEFAULT
                        )
                    }
                    // The checked, non-blank code is what reaches the success consumer.
                    pairingCode
                }
                .subscribe(
                    { setupCode(it, messageHandler.oneIdLicensePlateServiceErrorMessage) },
                    { throwable ->
                        val appError = throwable as? Oops ?: Oops(
                            "Error refreshing the license plate",
                            throwable,
                            Component.NOVA_CORPS_ONE_ID,
                            Element.ONE_ID_WEB_SOCKET_REQUEST,
                            ErrorCode.DEFAULT
                        )
                        // Every failure, whether a blank code or a request error, is tracked,
                        // logged and shown with the same service error message.
                        analyticsTracker.trackGenericError(appError)

                        Groot.error(
                            TAG,
                            "Error refreshing the license plate",
                            throwable
                        )
                        // Uses the same configured message that the success path hands to
                        // setupCode.
                        showError(messageHandler.oneIdLicensePlateServiceErrorMessage)
                    }
                )
        )
    }

    override fun showExpiredMessage() {
        // The expired state uses its own configured message, separate from the service error
        // message.
        configureExpiredMessage(messageHandler.oneIdLicensePlateExpiredMessage)
    }
}
