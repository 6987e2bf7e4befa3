/*
 * Supplies an ExternalDisplayChecker to Dagger by passing a Context from the injected provider
 * into ApplicationModule.provideExternalDisplayChecker. Each get() fetches the Context from the
 * provider and calls the module again, and nothing is cached between calls. A null from the module
 * becomes a NullPointerException instead of reaching the caller.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideExternalDisplayCheckerFactory implements Factory<ExternalDisplayChecker> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideExternalDisplayCheckerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExternalDisplayChecker get() {
    return provideExternalDisplayChecker(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideExternalDisplayCheckerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideExternalDisplayCheckerFactory(module, contextProvider);
  }

  public static ExternalDisplayChecker provideExternalDisplayChecker(ApplicationModule instance,
      Context context) {
    // Fails fast: if the module returns null, checkNotNull throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideExternalDisplayChecker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
