/*
 * Supplies a KylnInternalStorage by passing a Context, fetched from its provider on every get
 * call, to AnalyticsModule.provideOmnitureConfigKyln, and the module method runs once per call.
 */
package com.evtetec.datg.android.abc.analytics;

import android.content.Context;

import com.evtetec.datg.kyln.KylnInternalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideOmnitureConfigKylnFactory implements Factory<KylnInternalStorage> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the provider, and the Context is not requested until get runs.
   */
  public AnalyticsModule_ProvideOmnitureConfigKylnFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module; this.contextProvider = contextProvider;
  }

  @Override
  public KylnInternalStorage get() {
    return provideOmnitureConfigKyln(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideOmnitureConfigKylnFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideOmnitureConfigKylnFactory(module, contextProvider);
  }

  public static KylnInternalStorage provideOmnitureConfigKyln(AnalyticsModule instance,
      Context context) {
    // A null storage object from the module becomes a NullPointerException with the quoted
    // message.
    return Preconditions.checkNotNull(instance.provideOmnitureConfigKyln(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
