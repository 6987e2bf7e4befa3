/*
 * Fills three fields of an AboutFragment for Dagger: the presenter, the app config repository and
 * the geo status repository. injectMembers pulls one value from each provider in that order and
 * passes it to a matching static setter. Each setter assigns the field directly, so those fields
 * must stay visible to this package.
 */
package com.evtetec.datg.android.abc.about;

import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;
    private final Provider<GeoStatusRepository> geoRepositoryProvider;
    private final Provider<About.Presenter> presenterProvider;

    /**
     * The parameter order is presenter, app config, geo, which differs from the field declaration
     * order; create and its callers must pass providers in this order.
     */
    public AboutFragment_MembersInjector(Provider<About.Presenter> provider, Provider<AppConfigRepository> provider2, Provider<GeoStatusRepository> provider3) {
        this.presenterProvider = provider;
        this.appConfigRepositoryProvider = provider2;
        this.geoRepositoryProvider = provider3;
    }

    public static MembersInjector<AboutFragment> create(Provider<About.Presenter> provider, Provider<AppConfigRepository> provider2, Provider<GeoStatusRepository> provider3) {
        return new AboutFragment_MembersInjector(provider, provider2, provider3);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AboutFragment aboutFragment) {
        // A provider that throws stops injection here, leaving the later fields unset.
        injectPresenter(aboutFragment, this.presenterProvider.get());
        injectAppConfigRepository(aboutFragment, this.appConfigRepositoryProvider.get());
        injectGeoRepository(aboutFragment, this.geoRepositoryProvider.get());
    }

    /**
     * The annotation names the target field, so renaming the field in AboutFragment means both
     * this string and the assignment must change with it.
     */
    @InjectedFieldSignature("com.evtetec.datg.android.abc.about.AboutFragment.appConfigRepository")
    public static void injectAppConfigRepository(AboutFragment aboutFragment, AppConfigRepository appConfigRepository) {
        aboutFragment.appConfigRepository = appConfigRepository;
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.about.AboutFragment.geoRepository")
    public static void injectGeoRepository(AboutFragment aboutFragment, GeoStatusRepository geoStatusRepository) {
        aboutFragment.geoRepository = geoStatusRepository;
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.about.AboutFragment.presenter")
    public static void injectPresenter(AboutFragment aboutFragment, About.Presenter presenter) {
        aboutFragment.presenter = presenter;
    }
}
