/*
 * Supplies OneTrustParams to the dependency graph by asking MarketingPrivacyModule to build them
 * from a GeoStatusRepository. The injector can either hold an instance and call get(), or call the
 * static provideOneTrustConfig directly. Both paths end in the module method and a null check.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustParams;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPrivacyModule_ProvideOneTrustConfigFactory implements Factory<OneTrustParams> {
  private final MarketingPrivacyModule module;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public MarketingPrivacyModule_ProvideOneTrustConfigFactory(
      MarketingPrivacyModule module,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public OneTrustParams get() {
    // Each call pulls the repository from the provider and asks the module again. Nothing is
    // cached here, so any reuse depends on how the provider and module are scoped.
    return provideOneTrustConfig(module, geoStatusRepositoryProvider.get());
  }

  public static MarketingPrivacyModule_ProvideOneTrustConfigFactory create(
      MarketingPrivacyModule module, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new MarketingPrivacyModule_ProvideOneTrustConfigFactory(
        module, geoStatusRepositoryProvider);
  }

  public static OneTrustParams provideOneTrustConfig(
      MarketingPrivacyModule instance, GeoStatusRepository geoStatusRepository) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        instance.provideOneTrustConfig(geoStatusRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
