/*
 * Builds OnNowInteractor in two steps. First, constructor injection of the AffiliatesManager,
 * Content.Manager and HardwareLocationManager. Then field injection of EarlyAuthCheck through
 * OnNowInteractor_MembersInjector. Each get call produces a new interactor.
 */
package com.evtetec.datg.android.abc.common.rows.onnow;

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnNowInteractor_Factory implements Factory<OnNowInteractor> {
  private final Provider<AffiliatesManager> affiliatesManagerProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<HardwareLocationManager> hardwareLocationManagerProvider;

  /**
   * Kept apart from the other three because EarlyAuthCheck is not a constructor parameter; it
   * reaches the instance only in get, after construction.
   */
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public OnNowInteractor_Factory(Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.affiliatesManagerProvider = affiliatesManagerProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.hardwareLocationManagerProvider = hardwareLocationManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public OnNowInteractor get() {
    // The constructor runs before earlyAuthCheck is assigned, so code in the OnNowInteractor
    // constructor cannot see the injected EarlyAuthCheck.
    OnNowInteractor instance = newInstance(affiliatesManagerProvider.get(), contentManagerProvider.get(), hardwareLocationManagerProvider.get());
    // Must come after construction and before the return; without it the interactor would leave
    // this factory with earlyAuthCheck never set here.
    OnNowInteractor_MembersInjector.injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    return instance;
  }

  public static OnNowInteractor_Factory create(
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new OnNowInteractor_Factory(affiliatesManagerProvider, contentManagerProvider, hardwareLocationManagerProvider, earlyAuthCheckProvider);
  }

  public static OnNowInteractor newInstance(AffiliatesManager affiliatesManager,
      Content.Manager contentManager, HardwareLocationManager hardwareLocationManager) {
    // Covers only the three constructor dependencies. Callers using newInstance directly must set
    // earlyAuthCheck themselves, for example with
    // OnNowInteractor_MembersInjector.injectEarlyAuthCheck.
    return new OnNowInteractor(affiliatesManager, contentManager, hardwareLocationManager);
  }
}
