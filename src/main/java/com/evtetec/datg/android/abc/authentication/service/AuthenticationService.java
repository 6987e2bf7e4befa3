package com.evtetec.datg.android.abc.authentication.service;

import android.webkit.WebView;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.evtetec.datg.nebula.presentation.model.Country;
import com.evtetec.datg.novacorps.auth.AccessEnablerResult;
import com.evtetec.datg.novacorps.auth.AuthenticationStatus;
import com.evtetec.datg.novacorps.auth.models.Metadata;

import io.reactivex.a;
import io.reactivex.q;
import io.reactivex.w;

import java.util.List;

/**
 * Country and MVPD choices come in through the void selectCountry and selectMvpd. The other steps
 * return io.reactivex types.
 */
public interface AuthenticationService {

    a initialize();

    w<List<Country>> getAvailableCountries();

    void selectCountry(Country selected);

    q<Country> getCountryNameObservable();

    w<? extends AccessEnablerResult> providerSelection();

    w<? extends AccessEnablerResult> startAuthentication();

    /**
     * Returns q, while startAuthentication and authenticateWith return w.
     */
    q<? extends AccessEnablerResult> authenticateWithChromeTab();

    w<? extends AccessEnablerResult> authenticateWith(WebView webView);

    void selectMvpd(Mvpd selected);

    w<String> cancelAuthentication();

    w<? extends AuthenticationStatus> checkAuthenticationStatus();

    w<Metadata> getMetadata();

    w<Boolean> signOut();
}
