/*
 * Dagger factory that obtains the RxJava Completable for a debug settings environment toggle from
 * AbcModule, given the OneIdSessionDelegate supplied by a provider.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbcModule_ProvideDebugSettingsOnEnvironmentToggleFactory implements Factory<io.reactivex.Completable> {
  private final AbcModule module;

  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  public AbcModule_ProvideDebugSettingsOnEnvironmentToggleFactory(AbcModule module,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    this.module = module;
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
  }

  @Override
  public io.reactivex.Completable get() {
    return provideDebugSettingsOnEnvironmentToggle(module, oneIdSessionDelegateProvider.get());
  }

  public static AbcModule_ProvideDebugSettingsOnEnvironmentToggleFactory create(AbcModule module,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    return new AbcModule_ProvideDebugSettingsOnEnvironmentToggleFactory(module, oneIdSessionDelegateProvider);
  }

  public static io.reactivex.Completable provideDebugSettingsOnEnvironmentToggle(AbcModule instance,
      OneIdSessionDelegate oneIdSessionDelegate) {
    // Unlike the module-backed factories that call checkNotNull, this method hands back whatever
    // the module returns, null included, without a check.
    return instance.provideDebugSettingsOnEnvironmentToggle(oneIdSessionDelegate);
  }
}
