/*
 * Contract for an authentication flow built on RxJava types. It covers initialization as a
 * Completable, country lookup and selection, provider selection, and starting authentication
 * through a WebView or a Chrome tab. It also covers cancellation, status and metadata queries, and
 * sign-out.
 */
package com.evtetec.datg.android.abc.authentication.service;

import android.webkit.WebView;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.evtetec.datg.nebula.presentation.model.Country;
import com.evtetec.datg.novacorps.auth.AccessEnablerResult;
import com.evtetec.datg.novacorps.auth.AuthenticationStatus;
import com.evtetec.datg.novacorps.auth.models.Metadata;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface AuthenticationService {

    Completable initialize();

    Single<List<Country>> getAvailableCountries();

    /**
     * selectCountry and selectMvpd return void, so a selection gives the caller no result to wait
     * on.
     */
    void selectCountry(Country selected);

    Observable<Country> getCountryNameObservable();

    Single<? extends AccessEnablerResult> providerSelection();

    Single<? extends AccessEnablerResult> startAuthentication();

    /**
     * Returns an Observable, while startAuthentication and authenticateWith return a Single.
     */
    Observable<? extends AccessEnablerResult> authenticateWithChromeTab();

    Single<? extends AccessEnablerResult> authenticateWith(WebView webView);

    void selectMvpd(Mvpd selected);

    /**
     * Cancelling resolves to a String rather than an AccessEnablerResult.
     */
    Single<String> cancelAuthentication();

    Single<? extends AuthenticationStatus> checkAuthenticationStatus();

    Single<Metadata> getMetadata();

    /**
     * Sign-out resolves to a Boolean instead of completing without a value.
     */
    Single<Boolean> signOut();
}
