/*
 * Supplies InteractiveAdsManager by taking a BrightlineInteractiveAdsManager from its provider and
 * passing it through InteractiveAdsModule.provideInteractiveAdsManager, which returns it unchanged
 * under the interface type. The constructor and create only store the module and the provider, so
 * nothing is built until get is called.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.ads.brightline.BrightlineInteractiveAdsManager;
import com.evtetec.datg.android.androidtv.ads.brightline.InteractiveAdsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the Brightline manager as the interactive ads manager.
 */
public final class InteractiveAdsModule_ProvideInteractiveAdsManagerFactory implements Factory<InteractiveAdsManager> {
  private final InteractiveAdsModule module;

  /**
   * This provider is read lazily: get is the only place it is asked, once per call.
   */
  private final Provider<BrightlineInteractiveAdsManager> brightlineInteractiveAdsManagerProvider;

  public InteractiveAdsModule_ProvideInteractiveAdsManagerFactory(InteractiveAdsModule module, Provider<BrightlineInteractiveAdsManager> brightlineInteractiveAdsManagerProvider) {
    this.module = module;
    this.brightlineInteractiveAdsManagerProvider = brightlineInteractiveAdsManagerProvider;
  }

  @Override
  public InteractiveAdsManager get() {
    // Each call repeats the provider lookup and the module call, and this class keeps no result.
    return provideInteractiveAdsManager(module, brightlineInteractiveAdsManagerProvider.get());
  }

  public static InteractiveAdsModule_ProvideInteractiveAdsManagerFactory create(InteractiveAdsModule module, Provider<BrightlineInteractiveAdsManager> brightlineInteractiveAdsManagerProvider) {
    return new InteractiveAdsModule_ProvideInteractiveAdsManagerFactory(module, brightlineInteractiveAdsManagerProvider);
  }

  public static InteractiveAdsManager provideInteractiveAdsManager(InteractiveAdsModule instance, BrightlineInteractiveAdsManager brightlineInteractiveAdsManager) {
    // Throws NullPointerException with this message if the module method yields null.
    return Preconditions.checkNotNull(instance.provideInteractiveAdsManager(brightlineInteractiveAdsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
