package com.evtetec.datg.novacorps.auth

import com.adobe.adobepass.accessenabler.models.Mvpd
import io.reactivex.Single

/**
 * What sign-in telemetry reads of the AccessEnabler: the provider the user chose last (set when
 * the AccessEnabler reports the selected provider, dropped when the provider is forgotten on
 * sign-out) and whether the user signed in through home-based authentication (the "hba_status"
 * user metadata, "true" or "false").
 */
object AccessEnablerManager {

    private const val HBA_STATUS = "hba_status"

    @Volatile
    private var selectedProvider: Mvpd? = null

    @JvmStatic
    fun getCurrentProvider(): Mvpd? = selectedProvider

    internal fun setCurrentProvider(mvpd: Mvpd?) {
        selectedProvider = mvpd
    }

    /**
     * True when the user's provider signed them in by their home network; false when not, when
     * nobody is signed in or the AccessEnabler is not set up.
     */
    @JvmStatic
    fun getMetaDataIsHba(): Single<Boolean> =
            AccessEnablerAuthenticationWorkflow.userMetadata(HBA_STATUS)
                    .map { it.equals("true", ignoreCase = true) }
                    .onErrorReturnItem(false)
}
