/*
 * Adapts the AuthenticationService contract to AccessEnablerAuthenticationWorkflow. Apart from the
 * three country methods, each method hands its call straight to a workflow call and passes the
 * context where the workflow takes one. Country handling stays local: the service reports one
 * fixed country, never emits country changes and ignores selections.
 */
package com.evtetec.datg.android.abc.authentication.service

import android.content.Context
import android.webkit.WebView

import com.adobe.adobepass.accessenabler.models.Mvpd
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.presentation.model.Country
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AccessEnablerResult
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.models.Metadata

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class AccessEnablerAuthenticationService(private val context: Context) : AuthenticationService {
    companion object {
        /**
         * The only country this service reports. getAvailableCountries wraps it in a one-element
         * list.
         */
        private val USA = Country(fullName = "US", shortName = "USA")
    }

    /**
     * Passes string resource ids, not resolved strings, for the software statement and redirect
     * URI. The auth URL is null when Guardians.auth is null.
     */
    override fun initialize(): Completable =
            AccessEnablerAuthenticationWorkflow.initialize(context,
                    softwareStatement = R.string.software_statement,
                    redirectUri = R.string.redirect_uri, authUrl =
                    Guardians.auth?.authUrl)

    override fun authenticateWith(webView: WebView): Single<out AccessEnablerResult>
            = AccessEnablerAuthenticationWorkflow.mvpdLoginObservable(webView)

    override fun authenticateWithChromeTab(): Observable<out AccessEnablerResult>
            = AccessEnablerAuthenticationWorkflow.mvpdChromeTabLoginObservable()

    override fun cancelAuthentication(): Single<String>
            = AccessEnablerAuthenticationWorkflow.cancelAuthentication()

    override fun checkAuthenticationStatus(): Single<AuthenticationStatus>
            = AccessEnablerAuthenticationWorkflow.checkStatus(context)

    /**
     * Completes at once with the fixed list, so callers always see exactly one country.
     */
    override fun getAvailableCountries(): Single<List<Country>> = Single.just(listOf(USA))

    /**
     * Observable.never emits nothing and never completes, so subscribers keep waiting and never
     * receive a country.
     */
    override fun getCountryNameObservable(): Observable<Country> = Observable.never()

    override fun getMetadata(): Single<Metadata>
            = AccessEnablerAuthenticationWorkflow.getMetadata(context)

    override fun providerSelection(): Single<out AccessEnablerResult>
            = AccessEnablerAuthenticationWorkflow.mvpdProviderSelectionObservable()

    /**
     * Does nothing, because the country list cannot change.
     */
    override fun selectCountry(country: Country) { }

    override fun selectMvpd(mvpd: Mvpd)
            = AccessEnablerAuthenticationWorkflow.selectMvpd(mvpd)

    override fun signOut(): Single<Boolean>
            = AccessEnablerAuthenticationWorkflow.signOut(context)

    override fun startAuthentication(): Single<AccessEnablerResult>
            = AccessEnablerAuthenticationWorkflow.startAuthentication()
            
}
