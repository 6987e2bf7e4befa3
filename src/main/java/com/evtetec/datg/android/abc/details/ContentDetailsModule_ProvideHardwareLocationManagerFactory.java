/*
 * Supplies a HardwareLocationManager by taking a Context from its provider and passing it to
 * ContentDetailsModule. The instance get method, static create and static provide method all lead
 * to the same module call, and its result is checked for null before it is returned.
 */
package com.evtetec.datg.android.abc.details;

import android.content.Context;

import com.evtetec.datg.android.abc.live.HardwareLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentDetailsModule_ProvideHardwareLocationManagerFactory
    implements Factory<HardwareLocationManager> {
  private final ContentDetailsModule module;

  private final Provider<Context> contextProvider;

  public ContentDetailsModule_ProvideHardwareLocationManagerFactory(
      ContentDetailsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HardwareLocationManager get() {
    // Fetches a Context and calls the module on every get; this factory caches nothing.
    return provideHardwareLocationManager(module, contextProvider.get());
  }

  public static ContentDetailsModule_ProvideHardwareLocationManagerFactory create(
      ContentDetailsModule module, Provider<Context> contextProvider) {
    return new ContentDetailsModule_ProvideHardwareLocationManagerFactory(module, contextProvider);
  }

  public static HardwareLocationManager provideHardwareLocationManager(
      ContentDetailsModule instance, Context context) {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of returning it.
    return Preconditions.checkNotNull(
        instance.provideHardwareLocationManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
