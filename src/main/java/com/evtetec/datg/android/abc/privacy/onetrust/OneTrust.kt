/*
 * Implements MarketingPrivacy on top of the headless OneTrust SDK. Both SDK-backed operations
 * first subscribe to the Completable from cacheableInitializer, which wraps startSdk, so the SDK
 * is started before its consent script is read or its preference center is shown.
 * showMarketingPrivacySettings stores its emitter in dismissalEmitter. The listener registered on
 * the SDK completes that emitter once all SDK views are dismissed. It answers with
 * shouldSellPersonalData, which reads the US privacy string from SharedPreferences.
 */
package com.evtetec.datg.android.abc.privacy.onetrust

import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity

import com.evtetec.datg.android.abc.common.extensions.safeOnComplete
import com.evtetec.datg.android.abc.common.extensions.safeOnError
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustConstants.UsPrivacy
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.android.utility.media.CachedInitializer
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

class OneTrust constructor(
    private val params: OneTrustParams,
    private val sdkInstance: OTPublishersHeadlessSDK,
    private val sharedPreferences: SharedPreferences,
) : MarketingPrivacy {

    /**
     * Created lazily, so startSdk is not wrapped until a caller first needs the SDK.
     */
    private val cacheableInitializer by lazy {
        CachedInitializer(false) { startSdk() }
    }

    /**
     * Holds the emitter of the pending settings request, if any. It is set by
     * showMarketingPrivacySettings and cleared by the listener or on disposal, so it is volatile
     * to keep writes visible across threads.
     */
    @Volatile
    private var dismissalEmitter: SingleEmitter<Boolean>? = null

    /**
     * The lazy delegate adds the listener to the SDK only once, on first access.
     */
    private val dismissalListener by lazy {
        object : AbstractOTEventListener() {
            override fun allSDKViewsDismissed(dismissedCDBView: String) {
                dismissalEmitter?.let {
                    // Clearing the field before emitting means a later dismissal with no new
                    // request emits nothing.
                    dismissalEmitter = null
                    it.onSuccess(shouldSellPersonalData())
                }
            }
        }.also { sdkInstance.addEventListener(it) }
    }

    private fun buildDarkModeConfiguration(): OTConfiguration {
        return OTConfiguration.OTConfigurationBuilder.newInstance()
            .shouldEnableDarkMode("true")
            .build()
    }

    private fun buildSdkParams(): OTSdkParams {
        val sdkParamsBuilder = OTSdkParams.SdkParamsBuilder.newInstance()

        // For example, "us" becomes "US"; an empty code skips setOTCountryCode, so no country is
        // set on the builder.
        val countryCode = params.countryCode.uppercase()
        if (countryCode.isNotEmpty()) sdkParamsBuilder.setOTCountryCode(countryCode)

        return sdkParamsBuilder
            .shouldCreateProfile("true")
            .build()
    }

    override fun consentInjectableCode(): Single<String> {
        return cacheableInitializer.getInitializer()
            .andThen(
                Single.create { emitter ->
                    try {
                        // A null script from the SDK becomes an empty string, which
                        // passConsentInjectableCodeTo treats as nothing to inject.
                        emitter.onSuccess(sdkInstance.otConsentJSForWebView.orEmpty())
                    } catch (exception: Exception) {
                        emitter.onError(exception)
                    }
                }
            )
    }

    override fun shouldSellPersonalData(): Boolean {
        // Only the exact opt-out value gives false. A missing key reads as the empty default and,
        // like any other stored value, gives true.
        val shouldSellPersonalData =
            sharedPreferences.getString(UsPrivacy.IAB_US_PRIVACY_PREF_KEY, "")
                .equals(UsPrivacy.US_PRIVACY_PERSONAL_DATA_OPT_OUT).not()

        Groot.debug(OneTrustConstants.TAG, "Should sell personal information? Result = $shouldSellPersonalData")

        return shouldSellPersonalData
    }

    override fun showMarketingPrivacySettings(activity: FragmentActivity): Single<Boolean> {
        return cacheableInitializer.getInitializer()
            .andThen(
                Single.create<Boolean> { emitter ->
                    try {
                        // The listener is registered once, before the UI is first shown, so the
                        // dismissal callback cannot fire first. The result is read from preferences
                        // at dismissal time.
                        dismissalEmitter = emitter
                        // On disposal the field is cleared only if it still holds this emitter, so
                        // a newer request's emitter is kept.
                        emitter.setCancellable {
                            if (dismissalEmitter === emitter) dismissalEmitter = null
                        }
                        // Reading the property forces the lazy listener to be built and registered
                        // before the UI is shown.
                        dismissalListener

                        sdkInstance.showPreferenceCenterUI(activity, buildDarkModeConfiguration())
                    } catch (exception: Exception) {
                        emitter.onError(exception)
                    }
                }
            )
    }

    override fun startSdk(): Completable {
        return Completable
            .create { emitter ->
                Groot.debug(OneTrustConstants.TAG, "Initializing OneTrust SDK with params: $params")
                // The callback built below ends the Completable. On failure, retry(1) subscribes
                // again, so startSDK runs at most twice per subscription.
                sdkInstance.startSDK(
                    params.domainUrl,
                    params.domainId,
                    params.languageCode,
                    buildSdkParams(),
                    buildSdkInitializationListener(emitter)
                )
            }
            .retry(1)
    }

    /**
     * Maps the SDK result onto the emitter; a failure becomes a Throwable carrying the response
     * message and code.
     */
    private fun buildSdkInitializationListener(emitter: CompletableEmitter): OTCallback {
        return object : OTCallback {
            override fun onFailure(response: OTResponse) {
                emitter.safeOnError(Throwable("Error when trying to initialize OneTrust SDK: ${response.responseMessage} - Error code: ${response.responseCode}"))
            }

            override fun onSuccess(response: OTResponse) { emitter.safeOnComplete() }
        }
    }
}
