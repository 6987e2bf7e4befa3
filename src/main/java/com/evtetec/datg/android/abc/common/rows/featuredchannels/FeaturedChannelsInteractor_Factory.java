/*
 * Supplies FeaturedChannelsInteractor to Dagger from three providers: affiliates manager, content
 * manager and hardware location manager. get() resolves all three in that order and passes them to
 * newInstance, which builds a new interactor each time; create only wraps the providers in a
 * factory.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels;

import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedChannelsInteractor_Factory implements Factory<FeaturedChannelsInteractor> {
  private final Provider<AffiliatesManager> affiliatesManagerProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<HardwareLocationManager> hardwareLocationManagerProvider;

  public FeaturedChannelsInteractor_Factory(
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider) {
    this.affiliatesManagerProvider = affiliatesManagerProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.hardwareLocationManagerProvider = hardwareLocationManagerProvider;
  }

  @Override
  public FeaturedChannelsInteractor get() {
    // The three providers are resolved left to right on every call, so if an earlier one throws,
    // the later ones are never reached.
    return newInstance(affiliatesManagerProvider.get(), contentManagerProvider.get(), hardwareLocationManagerProvider.get());
  }

  public static FeaturedChannelsInteractor_Factory create(
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider) {
    return new FeaturedChannelsInteractor_Factory(affiliatesManagerProvider, contentManagerProvider, hardwareLocationManagerProvider);
  }

  /**
   * Static so that code already holding the three instances can build an interactor without
   * providers; argument order must match the constructor's.
   */
  public static FeaturedChannelsInteractor newInstance(AffiliatesManager affiliatesManager,
      Content.Manager contentManager, HardwareLocationManager hardwareLocationManager) {
    return new FeaturedChannelsInteractor(affiliatesManager, contentManager, hardwareLocationManager);
  }
}
