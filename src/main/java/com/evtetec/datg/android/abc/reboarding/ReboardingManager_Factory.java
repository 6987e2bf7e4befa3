/*
 * Dagger factory that builds a ReboardingManager from a Brand, a Context and a
 * OneIdSessionDelegate. get() resolves the three providers and passes the values to newInstance,
 * which calls the constructor with them in that order.
 */
package com.evtetec.datg.android.abc.reboarding;

import android.content.Context;

import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReboardingManager_Factory implements Factory<ReboardingManager> {
  private final Provider<Brand> brandProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  public ReboardingManager_Factory(Provider<Brand> brandProvider, Provider<Context> contextProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    this.brandProvider = brandProvider;
    this.contextProvider = contextProvider;
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
  }

  @Override
  public ReboardingManager get() {
    // Builds a new manager on each call; any single shared instance would come from a scope
    // applied around this factory.
    return newInstance(brandProvider.get(), contextProvider.get(), oneIdSessionDelegateProvider.get());
  }

  public static ReboardingManager_Factory create(Provider<Brand> brandProvider,
      Provider<Context> contextProvider, Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    return new ReboardingManager_Factory(brandProvider, contextProvider, oneIdSessionDelegateProvider);
  }

  public static ReboardingManager newInstance(Brand brand, Context context,
      OneIdSessionDelegate oneIdSessionDelegate) {
    // Usable directly when the three values are already at hand, skipping the providers.
    return new ReboardingManager(brand, context, oneIdSessionDelegate);
  }
}
