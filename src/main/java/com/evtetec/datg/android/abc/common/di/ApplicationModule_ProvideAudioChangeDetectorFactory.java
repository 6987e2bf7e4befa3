/*
 * Supplies an AudioChangeDetector by giving the module's provideAudioChangeDetector the Context
 * from its provider. The factory holds no detector, so each get() calls the module again.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAudioChangeDetectorFactory implements Factory<AudioChangeDetector> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAudioChangeDetectorFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public AudioChangeDetector get() {
    // The Context is fetched fresh on each call. Whether the same detector comes back each time
    // depends on the module and any scoping around this factory.
    return provideAudioChangeDetector(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAudioChangeDetectorFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAudioChangeDetectorFactory(module, contextProvider);
  }

  public static AudioChangeDetector provideAudioChangeDetector(ApplicationModule instance,
      Context context) {
    // A null result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAudioChangeDetector(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
