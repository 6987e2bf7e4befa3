/*
 * Sets the deep-link handler field on a BaseApplication instance for Dagger: injectMembers pulls
 * one IBrazeDeeplinkHandler from the provider and hands it to the static setter, which writes the
 * field directly.
 */
package com.evtetec.datg.android.abc;

import com.braze.IBrazeDeeplinkHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
    private final Provider<IBrazeDeeplinkHandler> customBrazeNavigatorProvider;

    public BaseApplication_MembersInjector(Provider<IBrazeDeeplinkHandler> provider) {
        this.customBrazeNavigatorProvider = provider;
    }

    public static MembersInjector<BaseApplication> create(Provider<IBrazeDeeplinkHandler> provider) {
        return new BaseApplication_MembersInjector(provider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(BaseApplication baseApplication) {
        // Calls get() once per injection; whether that returns a shared or a fresh handler depends
        // on how the provider is bound.
        injectCustomBrazeNavigator(baseApplication, this.customBrazeNavigatorProvider.get());
    }

    @InjectedFieldSignature("com.evtetec.datg.android.abc.BaseApplication.customBrazeNavigator")
    public static void injectCustomBrazeNavigator(BaseApplication baseApplication, IBrazeDeeplinkHandler iBrazeDeeplinkHandler) {
        baseApplication.customBrazeNavigator = iBrazeDeeplinkHandler;
    }
}
