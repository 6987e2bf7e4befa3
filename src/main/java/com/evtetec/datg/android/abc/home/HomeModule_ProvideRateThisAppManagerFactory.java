/*
 * Builds a RateThisAppManager for a Dagger graph from an AuthenticationManager, a
 * UserConfigRepository and an app build number string, handing all three to
 * HomeModule.provideRateThisAppManager. Nothing is cached here: each get() resolves all three
 * providers and calls the module again. A null result becomes an exception instead of a value.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideRateThisAppManagerFactory implements Factory<RateThisAppManager> {
    private final HomeModule module;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<UserConfigRepository> userConfigRepositoryProvider;
    /**
     * Supplies the build number as a plain String, which is passed through unchanged to the module
     * method.
     */
    private final Provider<String> appBuildNumberProvider;

    public HomeModule_ProvideRateThisAppManagerFactory(HomeModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<String> appBuildNumberProvider) {
        this.module = module;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.userConfigRepositoryProvider = userConfigRepositoryProvider;
        this.appBuildNumberProvider = appBuildNumberProvider;
    }

    @Override
    public RateThisAppManager get() {
        // Arguments are evaluated left to right, so the authentication provider is asked first and
        // the build number provider last.
        return provideRateThisAppManager(module, authenticationManagerProvider.get(), userConfigRepositoryProvider.get(), appBuildNumberProvider.get());
    }

    public static HomeModule_ProvideRateThisAppManagerFactory create(HomeModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<String> appBuildNumberProvider) {
        return new HomeModule_ProvideRateThisAppManagerFactory(module, authenticationManagerProvider, userConfigRepositoryProvider, appBuildNumberProvider);
    }

    /**
     * Static entry point that skips the providers so callers can pass ready instances; it still
     * enforces a non-null result.
     */
    public static RateThisAppManager provideRateThisAppManager(HomeModule instance, AuthenticationManager authenticationManager, UserConfigRepository userConfigRepository, String appBuildNumber) {
        return Preconditions.checkNotNull(instance.provideRateThisAppManager(authenticationManager, userConfigRepository, appBuildNumber), "Cannot return null from a non-@Nullable @Provides method");
    }
}
