/*
 * Supplies OmnitureClientProperties by fetching DefaultOmnitureClientProperties from its provider
 * and passing it to the stored module's provideOmnitureClientProperties. The call goes through the
 * module instance. So if a subclass of the open OmnitureClientModule is passed to create, its
 * override decides what get returns.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.analytics.omniture.DefaultOmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the default client properties as the Omniture client properties.
 */
public final class OmnitureClientModule_ProvideOmnitureClientPropertiesFactory implements Factory<OmnitureClientProperties> {
  private final OmnitureClientModule module;

  /**
   * This provider supplies the default properties, but the module decides whether they are what
   * get returns.
   */
  private final Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider;

  public OmnitureClientModule_ProvideOmnitureClientPropertiesFactory(OmnitureClientModule module, Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider) {
    this.module = module;
    this.defaultOmnitureClientPropertiesProvider = defaultOmnitureClientPropertiesProvider;
  }

  @Override
  public OmnitureClientProperties get() {
    // Both the provider and the module are consulted on every call, and nothing is cached in this
    // class.
    return provideOmnitureClientProperties(module, defaultOmnitureClientPropertiesProvider.get());
  }

  public static OmnitureClientModule_ProvideOmnitureClientPropertiesFactory create(OmnitureClientModule module, Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider) {
    return new OmnitureClientModule_ProvideOmnitureClientPropertiesFactory(module, defaultOmnitureClientPropertiesProvider);
  }

  public static OmnitureClientProperties provideOmnitureClientProperties(OmnitureClientModule instance, DefaultOmnitureClientProperties defaultOmnitureClientProperties) {
    // A null result is rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideOmnitureClientProperties(defaultOmnitureClientProperties), "Cannot return null from a non-@Nullable @Provides method");
  }
}
